/*
 * Builds a lazy value that runs its supplier once, guarded by a lock held by the lazy instance
 * itself.
 */
package app.core.util;

import app.function.Supplier;
import app.util2.Intrinsics;

public class LazyKt {
    public static final <T> Lazy<T> lazy(Supplier<? extends T> initializer) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        // Mask 2 makes the lazy ignore the null lock argument, so it locks on itself.
        return new SynchronizedLazy<T>(initializer, null, 2, null);
    }

}
