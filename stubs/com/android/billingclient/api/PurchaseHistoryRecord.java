// Stand-in for Google Play Billing (com.android.billingclient:billing), which no registry serves.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** One past purchase, as the JSON the store gives for it and its signature. */
public final class PurchaseHistoryRecord
{
	private final String originalJson;
	private final String signature;
	private final JSONObject parsed;

	public PurchaseHistoryRecord(String jsonPurchaseInfo, String signature) throws JSONException
	{
		this.originalJson = jsonPurchaseInfo;
		this.signature = signature;
		this.parsed = new JSONObject(jsonPurchaseInfo);
	}

	public String getOriginalJson()
	{
		return originalJson;
	}

	public String getSignature()
	{
		return signature;
	}

	public String getPurchaseToken()
	{
		return parsed.optString("token", parsed.optString("purchaseToken"));
	}
}
