// Stand-in for Google Play Billing (com.android.billingclient:billing), which no registry serves.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** One past purchase, as the JSON the store gives for it. */
public final class PurchaseHistoryRecord
{
	private final String originalJson;

	public PurchaseHistoryRecord(String jsonPurchaseInfo, String signature) throws JSONException
	{
		this.originalJson = jsonPurchaseInfo;
		new JSONObject(jsonPurchaseInfo); // refused, as by the library, when it is not JSON
	}

	public String getOriginalJson()
	{
		return originalJson;
	}
}
