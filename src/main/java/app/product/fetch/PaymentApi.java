/*
 * Sends the app's payment, license, SMS-pin, code and support requests to a REST backend through
 * the nested PaymentService, which callers reach as the shared PaymentApi.Companion instance. Most
 * methods put their parameters in a map, turn it into a JSONObject and hand it to postJson;
 * payByToken and getSupportStatus issue GET requests instead. Every request is enqueued on a newly
 * built OkHttp client with 10-second timeouts. Each method therefore returns at once, and its
 * result arrives only through the callback. getProducts and verifyLicense wrap caller listeners in
 * ProductsCallback and VerifyLicenseCallback; the other methods pass the caller's ResponseCallback
 * or Callback straight to OkHttp.
 */
package app.product.fetch;

import android.content.Context;

import app.billing.AppBootstrap;
import app.billing.Product;

import callbacks.ResponseCallback;

import features.AppFeature;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

import app.util3.AppPreferences;

/**
 * An REST client to fetch payment info from a remote server.
 */
public final class PaymentApi {

/**
 * Backend service facade for payment-related operations.
 */
public static final class PaymentService {
    /**
     * The API's address, followed by the given path. The system property rasgir.paymentApi, when
     * set, replaces the default address (for example with a test server on 127.0.0.1).
     */
    public String apiUrl(String path) {
        return System.getProperty("rasgir.paymentApi", "https://api.payment-service.example/v1") + path;
    }

    /**
     * Returns the builder rather than a client, so a caller can change settings before build().
     * callTimeout caps the whole call, while the other three cap the connect, read and write
     * phases. Every caller in this class passes 10 for all four.
     */
    public OkHttpClient.Builder buildHttpClient(long connectTimeoutSec, long readTimeoutSec, long writeTimeoutSec, long callTimeoutSec) {
        return new OkHttpClient.Builder()
                .connectTimeout(connectTimeoutSec, TimeUnit.SECONDS)
                .readTimeout(readTimeoutSec, TimeUnit.SECONDS)
                .writeTimeout(writeTimeoutSec, TimeUnit.SECONDS)
                .callTimeout(callTimeoutSec, TimeUnit.SECONDS);
    }

    public void getProducts(
            Context context,
            AppFeature appModule,
            Function1<? super ArrayList<Product>, Unit> responseListener,
            Function0<Unit> errorListener
    ) {
        var moduleOrFlag = appModule.getValue();

        var bps = new LinkedHashMap<String, Object>();
        bps.put("appid", AppBootstrap.Companion.getAppId());
        bps.put("app_module", moduleOrFlag);
        bps.put("source", AppBootstrap.Companion.getAppSource().getIdStr());
        bps.put("version", AppBootstrap.Companion.getAppVersion());
        String url = apiUrl("/payment/products");
        JSONObject jsonParams = new JSONObject(bps);
        // ProductsCallback turns the reply into a product list for responseListener, or calls
        // errorListener on failure or a non-zero status.
        postJson(jsonParams, url, new ProductsCallback(context, errorListener, responseListener));

    }

    /**
     * Unlike the other calls, this is a GET whose parameters travel in the query string built by
     * buildPayUrl, and the raw OkHttp Callback receives the response directly.
     */
    public void payByToken(String token, String thirdPartyTokenKey, boolean getRedirectUrl, Callback callback) {
        var qMap = new LinkedHashMap<String, String>();
        qMap.put("token", token);
        // Without this, string concatenation in buildPayUrl would write thirdparty_token=null.
        qMap.put("thirdparty_token", thirdPartyTokenKey != null ? thirdPartyTokenKey : "");
        // getRedirectUrl is sent as the text true or false.
        qMap.put("json_result_please", String.valueOf(getRedirectUrl));

        // building the url
        var payUrl = buildPayUrl(qMap);
        var request = new Request.Builder().url(payUrl).get().build();
        var client = buildHttpClient(10, 10, 10, 10).build();
        var call = client.newCall(request);

        call.enqueue(callback);
    }

    /**
     * Shorthand that sends json_result_please=false.
     */
    public void payByToken(String token, String thirdPartyTokenKey, Callback callback) {
        payByToken(token, thirdPartyTokenKey, false, callback);
    }

    /**
     * The received SMS text is sent under the key message together with the mobile number, and the
     * reply goes to the callback as is.
     */
    public void verifySmsPin(String sms, String mobile, ResponseCallback callback) {
        var bps = new LinkedHashMap<String, String>();
        bps.put("mobile", mobile);
        bps.put("message", sms);
        String url = apiUrl("/auth/sms/pin/verify");
        JSONObject jsonParams = new JSONObject(bps);
        postJson(jsonParams, url, callback);
    }


    /**
     * A GET with no body and no parameters.
     */
    public void getSupportStatus(ResponseCallback callback) {
        Request request =
                new Request.Builder().url(apiUrl("/support/status")).get().build();
        OkHttpClient client = buildHttpClient(10, 10, 10, 10).build();
        Call call = client.newCall(request);

        call.enqueue(callback);
    }

    public void
    generateSmsPin(String mobile, ResponseCallback callback) {
        var bps = new LinkedHashMap<String, String>();
        // The module name is fixed to payment3, the same tag the license actions log under.
        bps.put("module", "payment3");
        bps.put("appid", AppBootstrap.Companion.getAppId());
        bps.put("mobile", mobile);
        String url = apiUrl("/auth/sms/pin/generate");
        JSONObject jsonParams = new JSONObject(bps);
        postJson(jsonParams, url, callback);
    }

    public void checkLicense(String mobile, ResponseCallback callback) {
        var bps = new LinkedHashMap<String, String>();
        bps.put("mobile", mobile);
        bps.put("appid", AppBootstrap.Companion.getAppId());
        String url = apiUrl("/user/license/check");
        JSONObject jsonParams = new JSONObject(bps);
        postJson(jsonParams, url, callback);

    }

    public void verifyLicense(
            Context context,
            int licenseID,
            String mobile,
            String productID,
            String deviceID,
            Function1<? super String, Unit> errorListener,
            Function1<? super JSONObject, Unit> responseListener
    ) {
        var bps = new LinkedHashMap<String, Object>();
        bps.put("mobile", mobile);
        bps.put("product_id", productID);
        bps.put("license_id", licenseID);
        bps.put("device_id", deviceID);
        String url = apiUrl("/user/license/verify");
        JSONObject jsonParams = new JSONObject(bps);

        // VerifyLicenseCallback saves a verified license and calls responseListener when the
        // status is 0; otherwise it calls errorListener with a message.
        postJson(jsonParams, url, new VerifyLicenseCallback(context, errorListener, responseListener));
    }

    public void verifyLicense(
            Context context,
            int licenseID,
            String mobile,
            String productID,
            String deviceID,
            Function1<? super String, Unit> errorListener
    ) {
        // Fills in a no-op responseListener so the callback always has a listener to invoke.
        verifyLicense(context, licenseID, mobile, productID, deviceID, errorListener, NoOpJsonHandler.INSTANCE_);
    }

    public void verifyLicense(Context context, int licenseID, String mobile, String productID, String deviceID) {
        // Both listeners become no-op singletons, so the saving and logging done in
        // VerifyLicenseSuccessAction are the only effects left.
        verifyLicense(context, licenseID, mobile, productID, deviceID, NoOpStringHandler.INSTANCE_, NoOpJsonHandler.INSTANCE_);
    }

    /**
     * The device id comes from AppBootstrap.getDeviceId(), the same value createOrder sends as
     * "device_id".
     */
    public void reactivateLicense(int licenseId, String mobile, ResponseCallback callback) {
        var bps = new LinkedHashMap<String, Object>();

        bps.put("mobile", mobile);
        bps.put("license_id", licenseId);
        bps.put("device_id", AppBootstrap.Companion.getDeviceId());
        JSONObject jsonParams = new JSONObject(bps);
        String url = apiUrl("/user/license/reactivate");

        postJson(jsonParams, url, callback);

    }


    public void getActivationCode(String activationCode, String prdID, ResponseCallback callback) {
        var bps = new LinkedHashMap<String, String>();
        bps.put("activation_code", activationCode);
        bps.put("product_id", prdID);

        String url = apiUrl("/activationcode/get");
        JSONObject jsonParams = new JSONObject(bps);
        postJson(jsonParams, url, callback);
    }

    public void getDiscountCode(String discountCodeID, ResponseCallback callback) {
        var bps = new HashMap<String, String>();
        bps.put("discount_code", discountCodeID);

        String url = apiUrl("/discountcode/get");
        JSONObject jsonParams = new JSONObject(bps);
        postJson(jsonParams, url, callback);
    }

    public void createOrder(String prdID,
                     boolean useApprialGateway,
                     boolean isAppraiserPrice,
                     String activationCodeID,
                     String discountCodeID,
                     String userPhone,
                     ResponseCallback callback) {
        var bps = new LinkedHashMap<String, Object>();
        bps.put("mobile", userPhone);
        bps.put("product_id", prdID);
        bps.put("version", AppBootstrap.Companion.getAppVersion());
        bps.put("source", AppBootstrap.Companion.getAppSource().getIdStr());
        // The referrer is read from preferences under the key INSTALL_REFERRER.
        bps.put("install_referrer", AppPreferences.helper.getValue("INSTALL_REFERRER"));
        // These flags are boxed as Booleans, so they go into the JSON as true/false values rather
        // than as text, unlike payByToken's query flag.
        bps.put("needs_thirdparty_gateway", useApprialGateway);
        bps.put("is_thirdparty_dynamic_price", isAppraiserPrice);
        // Null code ids are sent as empty strings.
        bps.put("activation_code_id", activationCodeID != null ? activationCodeID : "");
        bps.put("discount_code_id", discountCodeID != null ? discountCodeID : "");
        bps.put("referral",  AppBootstrap.Companion.getExtraInfo());
        bps.put("device_id", AppBootstrap.Companion.getDeviceId());

        String url = apiUrl("/payment/order");
        JSONObject jsonParams = new JSONObject(bps);
        postJson(jsonParams, url, callback);

    }

    /**
     * Fills the mobile field with AppBootstrap.Companion.getUserNumber().
     */
    public void createOrder(String prdID,
                     boolean useApprialGateway,
                     boolean isAppraiserPrice,
                     String activationCodeID,
                     String discountCodeID,
                     ResponseCallback callback) {
        createOrder(prdID, useApprialGateway, isAppraiserPrice, activationCodeID, discountCodeID,
                AppBootstrap.Companion.getUserNumber(), callback);
    }



    /**
     * Serializes params with toString() as a UTF-8 JSON body and enqueues the POST. The method
     * returns before the request runs, and the callback receives the outcome on OkHttp's
     * dispatcher thread.
     */
    public void postJson(JSONObject params, String urlStr, ResponseCallback callback) {
        Request request = new Request.Builder()
                .url(urlStr)
                .post(RequestBody.Companion.create(params.toString(), MediaType.Companion.get("application/json; charset=utf-8")))
                .build();
        OkHttpClient client = buildHttpClient(10, 10, 10, 10).build();
        Call call = client.newCall(request);

        call.enqueue(callback);
    }

    /**
     * Joins the entries in the map's iteration order and appends & only when another entry
     * follows, so nothing trails the last pair. For example, payByToken with token abc, a null key
     * and false yields the base URL plus
     * /payment/pay?token=abc&thirdparty_token=&json_result_please=false. An empty map leaves the
     * URL ending in ?.
     */
    public String buildPayUrl(Map<String, String> queryParams) {
        StringBuilder stringBuilder = new StringBuilder(apiUrl("/payment/pay?"));
        Iterator<Map.Entry<String, String>> iterator = queryParams.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();
            stringBuilder.append(key + "=" + value);
            boolean moreQueries = iterator.hasNext();
            stringBuilder.append((moreQueries ? "&" : ""));
        }
        return stringBuilder.toString();
    }
}

/**
 * PaymentService has no fields, so sharing one instance shares no state.
 */
public static final PaymentService Companion = new PaymentService();
}
