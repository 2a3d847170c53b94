// Stand-in for Google Play Billing (com.android.billingclient:billing), which no registry serves.
package com.android.billingclient.api;

/** The purchase token that an acknowledgement is sent for. */
public final class AcknowledgePurchaseParams
{
	private String purchaseToken;

	private AcknowledgePurchaseParams()
	{
	}

	public static Builder newBuilder()
	{
		return new Builder();
	}

	public String getPurchaseToken()
	{
		return purchaseToken;
	}

	public static final class Builder
	{
		private final AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();

		public Builder setPurchaseToken(String purchaseToken)
		{
			params.purchaseToken = purchaseToken;
			return this;
		}

		public AcknowledgePurchaseParams build()
		{
			return params;
		}
	}
}
