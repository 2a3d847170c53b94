/*
 * Encodes an outcome as a plain Object. A success is the value itself, and a failure is that value
 * wrapped in Failure. isSuccess, isFailure and exceptionOrNull tell the two apart with an
 * instanceof check on Failure. ResultKt.createFailure builds failures and ResultKt.throwOnFailure
 * unwraps them.
 */
package app.core.util;

import app.util2.DefaultConstructorMarker;
import app.util2.Intrinsics;

import java.io.Serializable;

public final class Result<T> implements Serializable {

    public static final class Failure implements Serializable {

        public final Throwable exception;

        public boolean equals(Object other) {
            // Two failures are equal when their exceptions are equal by Intrinsics.areEqual.
            return (other instanceof Failure) && Intrinsics.areEqual(this.exception, ((Failure) other).exception);
        }

        public int hashCode() {
            // The constructor rejects a null exception, so this call has a value to hash.
            return this.exception.hashCode();
        }

        public String toString() {
            return new StringBuilder().append("Failure(").append(this.exception).append(')').toString();
        }

        public Failure(Throwable exception) {
            Intrinsics.checkNotNullParameter(exception, "exception");
            this.exception = exception;
        }
    }

    public static final class Companion {
        public Companion() {


        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * The value is returned unwrapped, so any object that is not a Failure reads as a success.
     */
    public static Object success(Object value) {
        return value;
    }

    public static final boolean isSuccess(Object $this$isSuccess) {
        return !($this$isSuccess instanceof Failure);
    }

    public static final boolean isFailure(Object $this$isFailure) {
        return $this$isFailure instanceof Failure;
    }
    
    public static final Throwable exceptionOrNull(Object $this$exceptionOrNull) {
        // Returns null for every success, including a success whose value is null.
        return $this$exceptionOrNull instanceof Failure ? ((Failure)$this$exceptionOrNull).exception : null;
    }

    public static final Companion Companion = new Companion(null);
}
