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
import t2.a_2
import t2.c_2
import t2.e_2
import t2.f_2
import t2.g_2
import t2.j_2
import t2.k_2

class BillingManager(val context: Context, val listener: PurchaseCallback?) : j_2 {
    lateinit var billingClient: c_2
    var price = "0"
    override fun a(billingResult: g_2, list: MutableList<Purchase>?) {
        when (billingResult.b()) {
            0 -> {
                if (list == null) {
                    return
                }
                for (purchase in list) {
                    val purchaseJSON = JSONObject(purchase.a())
                    val purchaseToken = purchase.b()

                    acknowledgePurchase(purchaseJSON, purchaseToken)
                }
            }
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
            1 -> {
                listener?.showError(context.getString(R.string.PURCHASE_FOR_GOOGLE_IAP))
            }
        }
    }

    fun querySkuDetails(fetchingProductsListener: FetchProductsListener) {
        val skuQueryParams = k_2.c()
            .b(ee.j_2.b("full_lifetime"))
            .c("inapp")
            .a()
        billingClient.e(skuQueryParams) { responseCode, list ->
            if (responseCode.b() == 0) {
                Log.i("GooglePurchase", "querySkuDetailsAsync, responseCode: ${responseCode.a()}")
                list?.let {
                    val products = ArrayList<Product>()
                    for (skuDetails in list) {
                        val skuJson = skuDetails.a()
                        val skuJsonObject = JSONObject(skuJson)
                        price = skuJsonObject.getString("price")
                        val productId = skuJsonObject.getString("productId")
                        val title = context.getString(R.string.PAY_BY_GOOGLE)
                        products.add(Product(productId, title, price, skuDetails))
                    }
                    fetchingProductsListener.onSuccess(products)
                }
            } else {
                fetchingProductsListener.onError("Can't querySkuDetailsAsync, responseCode: ${responseCode.a()}")
            }
        }
    }

    fun launchPurchaseFlow(activity: Activity, skuDetail: SkuDetails) {
        val flowParams = f_2
            .a()
            .b(skuDetail)
            .a()
        billingClient.b(activity, flowParams)
    }

    fun queryPurchaseHistory(purchaseHistoryListener: PurchaseHistoryListener) {
        billingClient.d("inapp") { responseCode, purchaseHistoryRecords ->
            if (responseCode.b() == 0 && purchaseHistoryRecords != null) {
                for (record in purchaseHistoryRecords) {
                    val json = JSONObject(record.a())
                    if (json.get("productId") == "full_lifetime") {
                        purchaseHistoryListener.onHistoryLoaded(json)
                        break
                    }
                }
            }
        }
    }

    fun startConnection(billingClientStateListener: e_2) {
        billingClient =
            c_2.c(context)
                .c(this)
                .b()
                .a()

        billingClient.f(billingClientStateListener)
    }

    fun acknowledgePurchase(purchaseJSON: JSONObject, purchaseToken: String) {
        val acknowledgePurchaseParams = a_2.b()
            .b(purchaseToken)
            .a()

        billingClient.a(acknowledgePurchaseParams) {
            val license = License()
            license.productId = purchaseJSON.getString("productId")
            license.createdAt = purchaseJSON.getLong("purchaseTime")
            listener?.onPurchased(ee.k_2.c(arrayOf(license)), Product(), false)
        }
    }

    interface FetchProductsListener {
        fun onError(message: String)

        /**
         * Called with the products returned by the query.
         */
        fun onSuccess(products: ArrayList<Product>)
    }

    interface PurchaseHistoryListener {
        fun onHistoryLoaded(json: JSONObject?)
    }
}
