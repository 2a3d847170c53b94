/*
 * Static helpers that start a block or resume a target and send any Throwable raised while doing
 * so to a given target through resumeWithException. The two starters wrap block and completion
 * with he.b_2, pass the result through he.b_2.c and then hand a value built from r_2.a to i_2.
 */
package app.coroutine;

import app.core.util.k_2;
import app.core.util.l_2;
import app.core.util.r_2;

import ge.d_2;

import app.function.p_2;

import ze.i_2;

public final class CoroutineStartKt {
    /**
     * Passes th to continuation.c after wrapping it with l_2.a and k_2.a, then rethrows the same
     * th through sneakyThrow, so this method never returns normally.
     */
    public static final void resumeWithException(d_2<?> continuation, Throwable th) {
        k_2.a_2 companion = k_2.b;
        continuation.c(k_2.a(l_2.a(th)));
        throw sneakyThrow(th);
    }

    /**
     * A failure goes to errorContinuation, not to continuation, so the two targets can differ.
     */
    public static final void resumeUnit(d_2<? super r_2> continuation, d_2<?> errorContinuation) {
        try {
            d_2 intercepted = he.b_2.c(continuation);
            k_2.a_2 companion = k_2.b;
            i_2.c(intercepted, k_2.a(r_2.a), null, 2, null);
        } catch (Throwable th) {
            resumeWithException(errorContinuation, th);
        }
    }



    public static final <T> void startCoroutine(oe.l_2<? super d_2<? super T>, ? extends Object> block, d_2<? super T> completion) {
        try {
            d_2 intercepted = he.b_2.c(he.b_2.a(block, completion));
            k_2.a_2 companion = k_2.b;
            i_2.c(intercepted, k_2.a(r_2.a), null, 2, null);
        } catch (Throwable th) {
            resumeWithException(completion, th);
        }
    }

    public static final <R, T> void startCoroutineWithReceiver(p_2<? super R, ? super d_2<? super T>, ? extends Object> block, R receiver,
                                                               d_2<? super T> completion, oe.l_2<? super Throwable, r_2> onCancellation) {
        try {
            d_2 intercepted = he.b_2.c(he.b_2.b(block, receiver, completion));
            k_2.a_2 companion = k_2.b;
            // Unlike the other two starters, this calls i_2.b and passes onCancellation on to it.
            i_2.b(intercepted, k_2.a(r_2.a), onCancellation);
        } catch (Throwable th) {
            resumeWithException(completion, th);
        }
    }

    // Default-argument bridge: bit 4 of the mask leaves out onCancellation.
    public static void startCoroutineWithReceiver$default(p_2 block, Object receiver, d_2 completion, oe.l_2 onCancellation,
                                                          int mask, Object marker) {
        // Example: mask 4 gives (4 & 4) != 0, so null replaces onCancellation; mask 0 passes it
        // through. marker is never read.
        startCoroutineWithReceiver(block, receiver, completion, (mask & 4) != 0 ? null : onCancellation);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
