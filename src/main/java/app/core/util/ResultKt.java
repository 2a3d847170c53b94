/*
 * Creates failure results and turns them back into thrown exceptions, letting checked throwables
 * escape without being declared.
 */
package app.core.util;

import app.util2.Intrinsics;

public final class ResultKt {
    public static final Object createFailure(Throwable exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        return new Result.Failure(exception);
    }
    
    public static final void throwOnFailure(Object $this$throwOnFailure) {
        try {
            // Success values fall through and nothing happens.
            if (($this$throwOnFailure instanceof Result.Failure)) {throw ((Result.Failure)$this$throwOnFailure).exception;}
        } catch (Throwable throwable) {
            // The catch receives the stored exception and passes it to rethrow, which throws it
            // unchanged.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it as checked
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable, even a checked one,
        // leaves without a throws clause.
        throw (T) thrown;
    }

}
