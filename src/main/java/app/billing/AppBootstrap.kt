/*
 * Sets up shared billing state and the screens that follow a purchase or a support request. The
 * constructor copies its arguments into companion-object fields, which the rest of the code reads
 * statically, then derives a device id and starts license housekeeping. When a purchase finishes,
 * Result shows the outcome on the PaymentAct held in ctx, stores or forwards each license, and
 * then calls the caller's callback. fetchLicense asks PaymentApi for support contacts;
 * ResultCallback then shows a sheet of contact options, or dials a built-in number if the request
 * fails. An AppBootstrap should be constructed before any companion lateinit field is read.
 */
package app.billing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import androidx.fragment.app.FragmentManager
import analytics.AnalyticsEvent
import app.billing2.AppStarter
import app.billing2.BillingManager
import app.product.fetch.PaymentApi
import app.resource.OptionsSheetDialog
import androidx.ads.identifier.AdvertisingIdClient
import androidx.ads.identifier.AdvertisingIdInfo
import app.util3.AppPreferences
import app.util3.AppUtils
import app.util3.CurrencyManager
import callbacks.PurchaseCallback
import callbacks.ResponseCallback
import com.google.common.util.concurrent.FutureCallback
import com.google.common.util.concurrent.Futures
import com.google.gson.Gson
import com.prirevo.x_payment3.views.PaymentAct
import features.AppFeature
import config.StoreType
import notification.NotificationHelper
import option.OptionItem
import org.json.JSONObject
import air.gamediesel.rasgir.R
import payment.ui.FeaturesBottomSheet
import payment.ui.ResultFragment
import connector.StoreServiceConnector
import java.util.Locale
import java.util.concurrent.Executors

/**
 * Each instance overwrites the shared companion state, so the most recent construction wins; debug
 * is copied into initialized and is not used otherwise.
 */
class AppBootstrap(
    private val mContext: Context,
    appLogo: Int,
    appId: String,
    appSource: StoreType,
    appVersion: String,
    appName: String,
    currBase64: String,
    featuresList: ArrayList<String>,
    locale: Locale,
    notificationUtils: NotificationHelper,
    private val debug: Boolean
) {

    companion object {
        lateinit var ctx: Context
        lateinit var notificationUtils: NotificationHelper
        var licenseStatus: BillingManager? = null
        var billingInfo: StoreServiceConnector? = null
        lateinit var xCurrency: CurrencyManager
        /**
         * The initializer assigns the backing field directly and does not run the setter, so
         * premiumEnabled stays false until locale is assigned.
         */
        var locale = Locale("fa")
            set(value) {
                // premiumEnabled is true only when the language is English and the store is
                // GooglePlay; for example, Locale("fa") gives false on any store.
                premiumEnabled = value.language == Locale.ENGLISH.language && appSource == StoreType.GooglePlay
                field = value
            }
        var appId = ""
            private set
        var appSource = StoreType.GooglePlay
            private set
        var appName = ""
            private set
        var appVersion = ""
            private set
        var appLogo = 0
            private set
        /**
         * Read once, when the companion is first loaded; later changes to the stored preference
         * are not picked up here.
         */
        var userNumber = AppPreferences.helper.getValue("TX_USER_NUMBER")
        var premiumEnabled = false
        var initialized = false
            private set
        lateinit var featuresList: ArrayList<String>
        var extraInfo = ""
            private set
        var deviceId = ""
        private var currBase64 = ""
        /**
         * Replaced by showModule before its license check.
         */
        var moduleType = AppFeature.APP_ACTIVATION
            private set
        /**
         * Assigned in showModule; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var purchaseResult: PurchaseCallback

        /**
         * onResponse runs on the UI thread on both success and failure, and always before the
         * support options or the dialer appear.
         */
        fun fetchLicense(mContext: Context, onResponse: () -> Unit) {
            val callback = ResultCallback(mContext, onResponse)
            PaymentApi.Companion.getSupportStatus(callback)
        }

        class ResultCallback(private val context: Context, private val yourTask: () -> Unit) : ResponseCallback() {
            override fun onSuccess(jsonResponse: JSONObject, status: Int) {
                runOnUiThreadSafe(context) {
                    yourTask()

                    // The "call" value is read from the response when the option is tapped, not
                    // when the sheet is built.
                    val callSupport = OptionItem(
                        context, context.getString(R.string.str_opt_call_support), {
                            val intent = Intent(Intent.ACTION_DIAL)
                            intent.data = Uri.parse("tel:" + jsonResponse.get("call"))
                            context.startActivity(intent)
                        }, color = R.color.divider_light
                    )
                    val whatsApp = OptionItem(
                        context, context.getString(R.string.str_opt_whatsapp), {
                            val url = "https://api.whatsapp.com/send?phone=" + jsonResponse.getString("whatsapp")
                            try {
                                // getPackageInfo throws NameNotFoundException when the package is
                                // absent, so this call serves as the install check before opening
                                // the chat link.
                                context.packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES)
                                val intent = Intent(Intent.ACTION_VIEW)
                                intent.data = Uri.parse(url)
                                context.startActivity(intent)
                            } catch (e: PackageManager.NameNotFoundException) {
                                // WhatsApp is not installed, fall back to the dialer
                                val intent = Intent(Intent.ACTION_DIAL)
                                intent.data = Uri.parse("tel:" + jsonResponse.get("call"))
                                context.startActivity(intent)
                            }
                        }, color = R.color.divider_light
                    )
                    val chatSupport = OptionItem(
                        context, context.getString(R.string.str_opt_chat_support), {
                            // Passes the userNumber that was read when the companion loaded.
                            AppUtils.impl.openChat(context, AppUtils.ChatCategory.PAYMENT, userNumber, "")
                        }, color = R.color.divider_light
                    )
                    // The options appear in this order: chat, call, WhatsApp.
                    val options = ArrayList(listOf(chatSupport, callSupport, whatsApp))

                    val sheet = OptionsSheetDialog(context, options, null)
                    sheet.setSheetTitle(context.getString(R.string.str_opt_request_support))
                    sheet.setSubtitleVisible(false)
                    sheet.setFooterVisible(false)
                    sheet.setCaptionVisible(false)
                    sheet.setFirstIconVisible(false)
                    sheet.setSecondIconVisible(false)
                    sheet.show()
                }
            }

            /**
             * Without server data, the dialer opens with the support number from the string
             * resources.
             */
            override fun onFailure(message: String) {
                runOnUiThreadSafe(context) {
                    yourTask()

                    val intent = Intent(Intent.ACTION_DIAL).apply {
                        data = Uri.parse("tel:" + context.getString(R.string.str_xsv_contact))
                    }
                    context.startActivity(intent)
                }
            }
        }

        /**
         * The task is dropped without notice if runOnUiThread throws IllegalStateException.
         */
        fun runOnUiThreadSafe(context: Context, yourTask: () -> Unit) {
            try {
                (context as Activity).runOnUiThread {
                    yourTask()
                }
            } catch (ex: IllegalStateException) {
            }
        }

        class Result(
            private val context: Context,
            private val callback: PurchaseCallback?
        ) : PurchaseCallback {

            /**
             * The order of work here is: schedule notifications, show the result screen, handle
             * each license, and only then call the caller's callback.
             */
            override fun onPurchaseSuccess(licenses: ArrayList<License>, product: Product?, userPaid: Boolean) {
                // Two success notifications are scheduled, one for each delay item.
                notificationUtils.scheduleItemNotification(NotificationHelper.NotificationItem.Payment_1H_Succ)
                notificationUtils.scheduleItemNotification(NotificationHelper.NotificationItem.Payment_1D_Succ)

                // Requires ctx to hold the PaymentAct that is showing the purchase flow.
                val act = (ctx as PaymentAct)
                // userPaid true shows the activation message and logs the analytics event; false
                // means an existing purchase was restored, so only the restored message is shown.
                val message = if (userPaid) context.getString(R.string.str_your_account_activated)
                else context.getString(R.string.str_purchase_retrieved_desc)
                act.showFragment(ResultFragment(true, message))
                if (userPaid) AppUtils.impl.logFirebaseEvent(context, AnalyticsEvent.xPaymentSucc)

                val gson = Gson()
                // Licenses for this app are saved locally. A license for another app is sent to
                // that app's provider URI as Gson JSON through ContentResolver.call, using the
                // login method name.
                for (license in licenses) {
                    if (license.appId == appId) {
                        License.featureFlags.saveLicense(license)
                        // Server verification needs the product id, so without a product the
                        // license is saved but not verified.
                        if (product != null) {
                            PaymentApi.Companion.verifyLicense(context, license.licenseId, userNumber, product.productId, deviceId)
                        }
                    } else {
                        // For example, a license whose appId equals the app_sms_sync string is
                        // sent to the sms_sync_platform URI.
                        val uri = when (license.appId) {
                            context.getString(R.string.app_caller_id) -> context.getString(R.string.caller_id_platform)
                            context.getString(R.string.app_sms_sync) -> context.getString(R.string.sms_sync_platform)
                            context.getString(R.string.app_momentum) -> context.getString(R.string.momentum_platform)
                            context.getString(R.string.app_messenger) -> context.getString(R.string.messenger_platform)
                            context.getString(R.string.app_telegram) -> context.getString(R.string.telegram_platform)

                            else -> continue // skip unrecognized apps
                        }

                        context.contentResolver.call(
                            Uri.parse(uri),
                            context.getString(R.string.method_login),
                            gson.toJson(license, License::class.java),
                            null
                        )
                    }
                }

                callback?.onPurchaseSuccess(licenses, product, userPaid)
            }

            /**
             * Schedules the failure notification and shows a failed ResultFragment before passing
             * the message on.
             */
            override fun onPurchaseFailed(message: String) {
                notificationUtils.scheduleItemNotification(NotificationHelper.NotificationItem.Payment_30Min_Fail)
                (ctx as PaymentAct).showFragment(ResultFragment(false, message))
                callback?.onPurchaseFailed(message)
            }
        }
    }

    init {
        // appId must be set before initDeviceId, because the device id is derived from its
        // uppercase form.
        Companion.appId = appId
        Companion.appSource = appSource
        Companion.appVersion = appVersion
        Companion.appName = appName
        Companion.appLogo = appLogo
        Companion.currBase64 = currBase64
        Companion.featuresList = featuresList
        // Assigned after appSource, so the locale setter computes premiumEnabled with the new
        // store value.
        Companion.locale = locale
        xCurrency = CurrencyManager(mContext)
        Companion.notificationUtils = notificationUtils
        Companion.initialized = debug
        initDeviceId()

        AppStarter(mContext)
        // Unverified licenses are reported only when the network is connected; otherwise they are
        // left for a later start.
        if (AppUtils.impl.isNetworkConnected(mContext)) License.featureFlags.notifyUnverifiedLicenses(mContext)
    }

    /**
     * When an advertising-id provider exists, deviceId is filled in later on a new single-thread
     * executor and keeps its previous value (empty at first) until then. Otherwise it is set at
     * once from the uppercase appId alone.
     */
    fun initDeviceId() {
        if (AdvertisingIdClient.isAdvertisingIdProviderAvailable(mContext)) {
            val id = AdvertisingIdClient.getAdvertisingIdInfo(mContext)
            Futures.addCallback(
                id,
                AdIdListener(),
                Executors.newSingleThreadExecutor()
            )
        } else {
            deviceId = AppUtils.impl.generateDeviceId(appId.uppercase(Locale.ROOT))
        }
    }

    /**
     * On failure, the listener only logs, and deviceId is left unchanged.
     */
    class AdIdListener : FutureCallback<AdvertisingIdInfo> {
        override fun onFailure(t: Throwable) {
            Log.i("AdsInfo", "Failed to connect to Advertising ID provider.")
        }

        override fun onSuccess(r: AdvertisingIdInfo?) {
            val id = r?.id
            if (id != null)
                // The result combines both parts, in the form "<generated id> ; <advertising id>";
                // a null id leaves deviceId unchanged.
                deviceId = AppUtils.impl.generateDeviceId(appId.uppercase(Locale.ROOT)) + " ; " + id
            val providerPackageName = r?.providerPackageName
            val limitAdTrackingEnabled = r?.isLimitAdTrackingEnabled
            Log.i("AdsInfo", "id: $id")
            Log.i("AdsInfo", "providerPackageName: $providerPackageName")
            Log.i("AdsInfo", "isLimitTrackingEnabled: $limitAdTrackingEnabled")
        }
    }

    /**
     * Records the module and a fresh Result wrapping purchaseCallback before the check, replacing
     * any earlier purchaseResult even when the module is not licensed.
     */
    fun showModule(context: Context, appModuleType: AppFeature, purchaseCallback: PurchaseCallback?, fragmentManager: FragmentManager) {
        moduleType = appModuleType
        Companion.purchaseResult = Result(context, purchaseCallback)

        // A licensed module shows the features sheet from featuresList; otherwise a centered toast
        // asks for activation.
        if (License.featureFlags.isModuleLicensed(moduleType)) {
            FeaturesBottomSheet(context, context.getString(R.string.features_title), featuresList).show()
        } else {
            AppUtils.showToast(context, "We need app activation license", AppUtils.ToastType.NORMAL, AppUtils.ToastGravity.CENTER)
        }
    }
}
