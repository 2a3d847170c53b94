/*
 * A Function1 over JSONObject that ignores its argument and returns Unit; its shared INSTANCE_
 * stands in for an absent verifyLicense response listener.
 */
package app.product.fetch;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NoOpJsonHandler extends Lambda<Unit> implements Function1<JSONObject, Unit> {
    public static final NoOpJsonHandler INSTANCE_ = new NoOpJsonHandler();
    public NoOpJsonHandler() { super(1); }
    @Override public Unit invoke(JSONObject msg) { return Unit.INSTANCE; }
}
