/*
 * Wraps a no-argument error listener as a Kotlin Function0 so it can be passed to
 * runOnUiThreadSafe; invoking it just calls the listener and returns Unit.
 */
package app.product.fetch;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ProductsErrorAction extends Lambda<Unit> implements Function0<Unit> {
    public final Function0<Unit> errorListener;

    public final void runErrorListener() {
        errorListener.invoke();
    }

    @Override
    public Unit invoke() {
        runErrorListener();
        return Unit.INSTANCE;
    }

    public ProductsErrorAction(Function0<Unit> errorListener) {
        super(0);
        this.errorListener = errorListener;
    }
}
