// Stand-in for Google Play Billing (com.android.billingclient:billing), which no registry serves.
package com.android.billingclient.api;

/** The product that a purchase flow is started for. */
public final class BillingFlowParams
{
	private SkuDetails skuDetails;

	private BillingFlowParams()
	{
	}

	public static Builder newBuilder()
	{
		return new Builder();
	}

	public SkuDetails getSkuDetails()
	{
		return skuDetails;
	}

	public static final class Builder
	{
		private final BillingFlowParams params = new BillingFlowParams();

		public Builder setSkuDetails(SkuDetails skuDetails)
		{
			params.skuDetails = skuDetails;
			return this;
		}

		public BillingFlowParams build()
		{
			return params;
		}
	}
}
