/*
 * Shows a full-screen, title-less dialog that loads a payment URL in a WebView and waits for the
 * page to report the result. The dialog registers itself with the page's JavaScript as "Android",
 * so the page ends the flow by calling sendData with a JSON string. A status of 0 turns the
 * "licenses" array into a success callback. A negative status, or a back press, reports the
 * purchase as cancelled. Every dismiss reapplies the saved app locale, which needs the context to
 * be an Activity.
 */
package app.store.payment

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import app.billing.AppBootstrap
import app.billing.License
import app.billing.Product
import callbacks.PurchaseCallback
import air.gamediesel.rasgir.R
import app.util3.AppPreferences
import app.util3.AppUtils
import notification.NotificationHelper
import org.json.JSONException
import org.json.JSONObject

/**
 * When no callback is passed, results go to AppBootstrap.purchaseResult.
 */
class PurchaseDialog(
    mContext: Context,
    prd: Product,
    url: String,
    purchaseResult: PurchaseCallback = AppBootstrap.purchaseResult
) :
    Dialog(mContext) {

    private val context = mContext
    private val product = prd
    private val resultListener = purchaseResult


    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.payment_web_dialog)     // main window full screen

        // Setting the attributes to MATCH_PARENT with a transparent background makes the dialog
        // fill the screen.
        window!!.let { _window ->
            val params: ViewGroup.LayoutParams? = _window.attributes
            params?.width = ViewGroup.LayoutParams.MATCH_PARENT
            params?.height = ViewGroup.LayoutParams.MATCH_PARENT

            // Window attributes are WindowManager.LayoutParams, so the cast back succeeds.
            _window.attributes = params as WindowManager.LayoutParams
            _window.setBackgroundDrawableResource(android.R.color.transparent)
        }

        findViewById<WebView>(R.id.paymentWebView).settings.setSupportZoom(false)
        findViewById<WebView>(R.id.paymentWebView).settings.builtInZoomControls = true

        findViewById<WebView>(R.id.paymentWebView).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.paymentWebView).settings.domStorageEnabled = true

        // The interface is added before loadUrl, so the first page already sees
        // window.Android.sendData.
        findViewById<WebView>(R.id.paymentWebView).addJavascriptInterface(this, "Android")

        findViewById<WebView>(R.id.paymentWebView).loadUrl(url)

        findViewById<WebView>(R.id.paymentWebView).webChromeClient = WebChromeClient()

        findViewById<WebView>(R.id.paymentWebView).webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, bitmap: Bitmap?) {
                super.onPageStarted(view, url, bitmap)

                // A payment-failure notification is scheduled each time any page in the WebView
                // starts loading, including redirects.
                AppBootstrap.notificationUtils.scheduleItemNotification(NotificationHelper.NotificationItem.Payment_30Min_Fail)

                if (url!!.startsWith("https")) {
                    val spannable = SpannableString(url)
                    spannable.setSpan(
                        ForegroundColorSpan(Color.parseColor("#28C87D")),
                        0,
                        8,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    findViewById<EditText>(R.id.paymentUrl).setText(spannable)
                } else {
                    findViewById<EditText>(R.id.paymentUrl).setText(url)
                }
            }
        }
    }

    /**
     * The WebView calls this on a background thread, so both callbacks are posted to the main
     * looper. JSONException is thrown when data is not JSON or lacks "status".
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    fun sendData(data: String) {
        Log.i("Test", "sendData: ")
        // The dialog is dismissed before the status is read, so it closes whatever the payload
        // holds.
        dismiss()
        val jsonObject = JSONObject(data)
        var status = jsonObject.getInt("status")

        // A positive status matches neither branch, so no callback runs.
        if (status == 0) {
            Handler(Looper.getMainLooper()).post {
                val results = resultListener
                val licensesJArray = jsonObject.getJSONArray("licenses")
                results.onPurchaseSuccess(
                    License.featureFlags.parseLicenses(licensesJArray),
                    product,
                    true
                )
            }
        } else if (status < 0) {
            Handler(Looper.getMainLooper()).post {
                resultListener.onPurchaseFailed(context.getString(R.string.purchase_cancelled))
            }
        }
    }

    override fun dismiss() {
        // The context must be an Activity, or this cast throws ClassCastException.
        super.dismiss()
        AppUtils.impl.setAppLocale(
            context as Activity,
            AppPreferences.helper.getValue("APP_LOCALE")
        )
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Back closes the dialog and reports a cancellation, just like a negative status.
        resultListener.onPurchaseFailed(context.getString(R.string.purchase_cancelled))
    }
}
