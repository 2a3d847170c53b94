// Stand-in for Google Play Billing (com.android.billingclient:billing), which no registry serves.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** One purchase, as the JSON the store gives for it. */
public final class Purchase
{
	private final String originalJson;
	private final JSONObject parsed;

	public Purchase(String jsonPurchaseInfo, String signature) throws JSONException
	{
		this.originalJson = jsonPurchaseInfo;
		this.parsed = new JSONObject(jsonPurchaseInfo);
	}

	public String getOriginalJson()
	{
		return originalJson;
	}

	public String getPurchaseToken()
	{
		return parsed.optString("token", parsed.optString("purchaseToken"));
	}
}
