package app.product.fetch;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Default no-op string handler used when callers don't provide a handler. */
public final class NoOpStringHandler extends Lambda<Unit> implements Function1<String, Unit> {
    public static final NoOpStringHandler INSTANCE_ = new NoOpStringHandler();
    /**
     * Arity 1 matches Function1.
     */
    public NoOpStringHandler() { super(1); }
    @Override public Unit invoke(String msg) { return Unit.INSTANCE; }
}
