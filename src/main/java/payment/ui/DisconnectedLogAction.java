/*
 * Stateless zero-argument Kotlin callback that logs "disconnected" under tag "Test".
 * PaymentFragment.fetchDynamicPrice hands its shared INSTANCE to StoreServiceConnector.connect as
 * the third callback.
 */
package payment.ui;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DisconnectedLogAction extends Lambda implements Function0 {
    public static final DisconnectedLogAction INSTANCE = new DisconnectedLogAction();
    public DisconnectedLogAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        run();
        return Unit.INSTANCE;
    }

    public final void run() {
        Log.i("Test", "disconnected");
    }
}
