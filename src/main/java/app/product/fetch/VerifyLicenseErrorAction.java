/*
 * Reports a failed license-verify request. When invoked, it logs a fixed info line under the
 * payment3 tag and then passes the original failure message unchanged to the error listener.
 */
package app.product.fetch;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class VerifyLicenseErrorAction extends Lambda<Unit> implements Function0<Unit> {
    public final Function1<String, Unit> errorListener;
    public final String message;

    public final void runErrorListener() {
        Log.i("payment3", "verifyLicense failed");
        errorListener.invoke(message);
    }

    @Override
    public Unit invoke() {
        runErrorListener();
        return Unit.INSTANCE;
    }

    public VerifyLicenseErrorAction(Function1<? super String, Unit> errorListener, String message) {
        super(0);
        this.errorListener = (Function1) errorListener;
        this.message = message;
    }
}
