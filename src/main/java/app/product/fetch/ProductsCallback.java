/*
 * Receives the outcome of the products request and hands the listener work to
 * AppBootstrap.Companion.runOnUiThreadSafe with the stored context, instead of running it on the
 * calling thread. A failure becomes a ProductsErrorAction, which ignores the failure message. A
 * reply becomes a ProductsParseAction that carries the status code and JSON.
 */
package app.product.fetch;

import android.content.Context;

import app.billing.AppBootstrap;
import app.billing.Product;

import callbacks.ResponseCallback;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class ProductsCallback extends ResponseCallback {
    public final Context context;
    public final Function0<Unit> errorListener;
    public final Function1<ArrayList<Product>, Unit> responseListener;

    public ProductsCallback(
            Context context,
            Function0<Unit> errorListener,
            Function1<? super ArrayList<Product>, Unit> responseListener
    ) {
        this.context = context;
        this.errorListener = errorListener;
        // The unchecked cast only narrows the wildcard type; the same listener object is kept.
        this.responseListener = (Function1) responseListener;
    }

    @Override
    public void onFailure(String message) {
        AppBootstrap.Companion.runOnUiThreadSafe(context, new ProductsErrorAction(errorListener));
    }

    @Override
    public void onSuccess(JSONObject jsonResponse, int statusCode) {
        AppBootstrap.Companion.runOnUiThreadSafe(context, new ProductsParseAction(statusCode, jsonResponse, responseListener, errorListener));
    }
}
