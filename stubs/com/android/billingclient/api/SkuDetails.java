// Stand-in for Google Play Billing (com.android.billingclient:billing), which no registry serves.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** One product of the store, as the JSON the store gives for it. */
public final class SkuDetails
{
	private final String originalJson;
	private final JSONObject parsed;

	public SkuDetails(String jsonSkuDetails) throws JSONException
	{
		this.originalJson = jsonSkuDetails;
		this.parsed = new JSONObject(jsonSkuDetails);
	}

	public String getOriginalJson()
	{
		return originalJson;
	}

	public String getSku()
	{
		return parsed.optString("productId");
	}

	public String getType()
	{
		return parsed.optString("type");
	}

	public String getPrice()
	{
		return parsed.optString("price");
	}
}
