// Stand-in for Google Play Billing (com.android.billingclient:billing), which no registry serves.
package com.android.billingclient.api;

/** A response code of the billing service with its debug message. */
public final class BillingResult
{
	private final int responseCode;
	private final String debugMessage;

	public BillingResult(int responseCode, String debugMessage)
	{
		this.responseCode = responseCode;
		this.debugMessage = debugMessage;
	}

	public int getResponseCode()
	{
		return responseCode;
	}

	public String getDebugMessage()
	{
		return debugMessage;
	}
}
