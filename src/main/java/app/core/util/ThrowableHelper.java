/*
 * Attaches a suppressed exception through the platform implementation, skipping the call when both
 * arguments are the same object.
 */
package app.core.util;

import app.platform.PlatformSupport;
import app.util2.Intrinsics;

public class ThrowableHelper {
    public static final void addSuppressed(Throwable $this$addSuppressed, Throwable exception) {
        Intrinsics.checkNotNullParameter($this$addSuppressed, "<this>");
        Intrinsics.checkNotNullParameter(exception, "exception");
        // A throwable cannot suppress itself; Java's Throwable.addSuppressed rejects
        // self-suppression with IllegalArgumentException.
        if (($this$addSuppressed != exception)) {
            PlatformSupport.implementation.addSuppressed($this$addSuppressed, exception);
        }
    }

}
