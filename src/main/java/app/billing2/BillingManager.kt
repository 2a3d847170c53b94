/*
 * Wraps a Play Billing client for the single one-time product "full_lifetime". startConnection
 * builds the client with this object as its purchase listener, so it must run before any other
 * method touches the lateinit client. querySkuDetails returns Product objects that carry the
 * SkuDetails launchPurchaseFlow needs. Purchase results arrive in onPurchasesUpdated, where each
 * new or already-owned purchase is acknowledged and then reported to the PurchaseCallback as a
 * License.
 */
package app.billing2

import air.gamediesel.rasgir.R
import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import callbacks.PurchaseCallback
import app.billing.License
import app.billing.Product
import org.json.JSONObject
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams

class BillingManager(val context: Context, val listener: PurchaseCallback?) : PurchasesUpdatedListener {
    /**
     * Assigned only in startConnection; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var billingClient: BillingClient
    /**
     * Holds the price string of the last SKU read in querySkuDetails; stays "0" until a query
     * returns at least one SKU.
     */
    var price = "0"
    override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
        // Codes follow BillingClient.BillingResponseCode: 0 is OK, 7 is ITEM_ALREADY_OWNED and 1
        // is USER_CANCELED; any other code returns without notifying the listener.
        when (billingResult.responseCode) {
            0 -> {
                if (list == null) {
                    return
                }
                for (purchase in list) {
                    // The raw JSON is passed on so acknowledgePurchase can read productId and
                    // purchaseTime from it.
                    val purchaseJSON = JSONObject(purchase.originalJson)
                    val purchaseToken = purchase.purchaseToken

                    acknowledgePurchase(purchaseJSON, purchaseToken)
                }
            }
            // The token here comes from the history record's JSON rather than from a Purchase in
            // list.
            7 -> {
                // 从购买历史中找回该商品的购买记录并确认
                queryPurchaseHistory(object : PurchaseHistoryListener {
                    override fun onHistoryLoaded(json: JSONObject?) {
                        if (json != null) {
                            val purchaseToken = json.getString("purchaseToken")
                            acknowledgePurchase(json, purchaseToken)
                        }
                    }
                })
            }
            // A user cancel is reported as a failure with a localized message.
            1 -> {
                listener?.onPurchaseFailed(context.getString(R.string.PURCHASE_FOR_GOOGLE_IAP))
            }
        }
    }

    fun querySkuDetails(fetchingProductsListener: FetchProductsListener) {
        val skuQueryParams = SkuDetailsParams.newBuilder()
            .setSkusList(listOf("full_lifetime"))
            .setType("inapp")
            .build()
        // The lambda's first parameter is a BillingResult, despite its name.
        billingClient.querySkuDetailsAsync(skuQueryParams) { responseCode, list ->
            if (responseCode.responseCode == 0) {
                Log.i("GooglePurchase", "querySkuDetailsAsync, responseCode: ${responseCode.debugMessage}")
                list?.let {
                    val products = ArrayList<Product>()
                    for (skuDetails in list) {
                        val skuJson = skuDetails.originalJson
                        val skuJsonObject = JSONObject(skuJson)
                        // Overwrites the shared price field on each pass, so with several SKUs the
                        // last one's price remains.
                        price = skuJsonObject.getString("price")
                        val productId = skuJsonObject.getString("productId")
                        val title = context.getString(R.string.PAY_BY_GOOGLE)
                        products.add(Product(productId, title, price, skuDetails))
                    }
                    // If the query succeeds but list is null, neither onSuccess nor onError is
                    // called.
                    fetchingProductsListener.onSuccess(products)
                }
            } else {
                fetchingProductsListener.onError("Can't querySkuDetailsAsync, responseCode: ${responseCode.debugMessage}")
            }
        }
    }

    fun launchPurchaseFlow(activity: Activity, skuDetail: SkuDetails) {
        val flowParams = BillingFlowParams
            .newBuilder()
            .setSkuDetails(skuDetail)
            .build()
        billingClient.launchBillingFlow(activity, flowParams)
    }

    fun queryPurchaseHistory(purchaseHistoryListener: PurchaseHistoryListener) {
        billingClient.queryPurchaseHistoryAsync("inapp") { responseCode, purchaseHistoryRecords ->
            if (responseCode.responseCode == 0 && purchaseHistoryRecords != null) {
                for (record in purchaseHistoryRecords) {
                    val json = JSONObject(record.originalJson)
                    // Only the first history record for full_lifetime is delivered; if none
                    // matches or the query fails, the listener is never called.
                    if (json.get("productId") == "full_lifetime") {
                        purchaseHistoryListener.onHistoryLoaded(json)
                        break
                    }
                }
            }
        }
    }

    fun startConnection(billingClientStateListener: BillingClientStateListener) {
        // Each call builds a new client and replaces any earlier one in billingClient.
        billingClient =
            BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases()
                .build()

        billingClient.startConnection(billingClientStateListener)
    }

    fun acknowledgePurchase(purchaseJSON: JSONObject, purchaseToken: String) {
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()

        // In the callback the purchase JSON becomes a License, sent to the listener with a default
        // Product() and false.
        billingClient.acknowledgePurchase(acknowledgePurchaseParams) {
            val license = License()
            license.productId = purchaseJSON.getString("productId")
            // purchaseTime in Play purchase JSON is epoch milliseconds.
            license.setCreatedAt(purchaseJSON.getLong("purchaseTime"))
            listener?.onPurchaseSuccess(arrayListOf(license), Product(), false)
        }
    }

    /**
     * Receives the result of querySkuDetails; onError carries the failed query's debug message.
     */
    interface FetchProductsListener {
        fun onError(message: String)

        /**
         * Called with the products returned by the query.
         */
        fun onSuccess(products: ArrayList<Product>)
    }

    /**
     * Called by queryPurchaseHistory with the JSON of the matching history record.
     */
    interface PurchaseHistoryListener {
        fun onHistoryLoaded(json: JSONObject?)
    }
}
