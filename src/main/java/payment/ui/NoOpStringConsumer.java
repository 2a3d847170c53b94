/*
 * One-argument Kotlin callback that casts its argument to String and discards it.
 * fetchDynamicPrice gives its shared INSTANCE to startPurchase, so any returned value is dropped.
 */
package payment.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NoOpStringConsumer extends Lambda implements Function1 {
    public static final NoOpStringConsumer INSTANCE = new NoOpStringConsumer();
    public NoOpStringConsumer() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        accept((String) obj);
        return Unit.INSTANCE;
    }

    public final void accept(String it) {
    }
}
