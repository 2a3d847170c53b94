// Stand-in for the app's connector to the Iranian stores' in-app billing services (Bazaar, Myket,
// CharKhoone), whose SDKs no registry serves. It answers as a store that is reachable but where
// nothing is bought: connecting succeeds, and a purchase ends cancelled (request code 1000,
// RESULT_CANCELED to the fragment), so no purchase token is ever handed back.
package connector

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.fragment.app.Fragment
import app.billing.Product

class StoreServiceConnector(
    private val context: Context,
    private val serviceConnection: ServiceConnection?,
    private val onServiceConnected: (() -> Unit)?
) {
    private val main = Handler(Looper.getMainLooper())

    init {
        main.post {
            serviceConnection?.onServiceConnected(ComponentName(context.packageName, STORE_SERVICE), null)
            onServiceConnected?.invoke()
        }
    }

    fun connect(onOk: () -> Unit, onFail: (String, String) -> Unit, onDisconnected: () -> Unit) {
        main.post { onOk() }
    }

    fun startPurchase(
        fragment: Fragment,
        activity: Activity?,
        sku: String,
        payload: String,
        dynamicPriceToken: String?,
        product: Product?,
        onToken: (String) -> Unit
    ) {
        Log.i("StoreServiceConnector", "purchase of $sku not made by the stand-in store")
        main.post {
            if (fragment.isAdded) fragment.onActivityResult(PURCHASE_REQUEST_CODE, Activity.RESULT_CANCELED, null)
        }
    }

    companion object {
        const val PURCHASE_REQUEST_CODE = 1000
        private const val STORE_SERVICE = "connector.StandInStoreService"
    }
}
