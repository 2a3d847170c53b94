/*
 * Calls a block at once in the calling thread and passes its outcome to the wrapper built from the
 * completion by h_2.a. Both methods follow the same steps: call g0_2.c with the completion's
 * context, run the block, call g0_2.a with oldState, then pass a throwable or a result on through
 * c.
 */
package app.coroutine;

import app.core.util.k_2;

import ge.d_2;
import ge.g_2;

import he.c_2;

import ie.h_2;

import app.function.l_2;
import app.function.p_2;

import app.util2.t_2;

import ze.g0_2;

public final class CoroutineUndispatchedKt {
    public static final <T> void startCoroutineUndispatched(l_2<? super d_2<? super T>, ? extends Object> block, d_2<? super T> completion) {
        Object obj;
        d_2 probed = h_2.a(completion);
        try {
            g_2 context = completion.getContext();
            Object oldState = g0_2.c(context, null);
            try {
                obj = ((l_2) t_2.b(block, 1)).h(probed);
            } finally {
                // Being in finally, this runs whether or not the block throws, and it runs before
                // the catch below.
                g0_2.a(context, oldState);
            }
        } catch (Throwable th) {
            k_2.a_2 companion = k_2.b;
            probed.c(k_2.a(de.l_2.a(th)));
            return;
        }
        // When the block returns the value from c_2.d(), nothing is passed to probed here; any
        // other value is passed to probed.c at once.
        if (obj != c_2.d()) {
            k_2.a_2 companion = k_2.b;
            probed.c(k_2.a(obj));
        }
    }

    public static final <R, T> void startCoroutineUndispatchedWithReceiver(p_2<? super R, ? super d_2<? super T>, ? extends Object> block, R receiver, d_2<? super T> completion) {
        Object obj;
        d_2 probed = h_2.a(completion);
        try {
            g_2 context = completion.getContext();
            Object oldState = g0_2.c(context, null);
            try {
                obj = ((p_2) t_2.b(block, 2)).e(receiver, probed);
            } finally {
                g0_2.a(context, oldState);
            }
        } catch (Throwable th) {
            k_2.a_2 companion = k_2.b;
            probed.c(k_2.a(de.l_2.a(th)));
            return;
        }
        if (obj != c_2.d()) {
            k_2.a_2 companion = k_2.b;
            probed.c(k_2.a(obj));
        }
    }
}
