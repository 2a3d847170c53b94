/*
 * Holds a value computed on first access. The sentinel UninitializedValue.INSTANCE marks the
 * not-yet-computed state. getValue reads the volatile field without locking and only takes the
 * lock when the sentinel is seen. It then checks again, runs the supplier, stores the result and
 * drops the supplier.
 */
package app.core.util;

import app.function.Supplier;
import app.util2.DefaultConstructorMarker;
import app.util2.Intrinsics;

import java.io.Serializable;

public final class SynchronizedLazy<T> implements Lazy<T>,Serializable {
	public boolean isInitialized() {
        return (this._value != UninitializedValue.INSTANCE);
    }


    public Supplier<? extends T> initializer;

    /**
     * Volatile so that a value stored under the lock is seen by the unlocked fast-path read.
     */
    public volatile Object _value;

    public final Object lock;

    
    public T getValue() {
        Object result;
        Object current = this._value;
        if (current != UninitializedValue.INSTANCE) {
            return (T)current;
        }
        // A second check under the lock stops two threads that both saw the sentinel from each
        // running the supplier.
        synchronized(this.lock) {
            result = this._value;
            UninitializedValue uninitialized = UninitializedValue.INSTANCE;
            if (result == uninitialized) {
                Supplier<? extends T> supplier = this.initializer;
                Intrinsics.checkNotNull(supplier);
                T newValue = supplier.supply();
                this._value = newValue;
                // Clearing the supplier after use frees whatever it holds. The sentinel check
                // above keeps it from ever being called again.
                this.initializer = (Supplier<? extends T>)null;
                result = newValue;
            }
        }
        return (T)result;
    }
    
    public String toString() {
        // Checks isInitialized first so that printing never triggers the supplier.
        return this.isInitialized() ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
    }

    public SynchronizedLazy(Supplier<? extends T> initializer, Object lock) {
        super();
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        this.initializer = (Supplier<? extends T>)initializer;
        this._value = UninitializedValue.INSTANCE;
        // A null lock falls back to this instance.
        this.lock = lock == null ? this : lock;
    }

    // Default-argument form: bit 2 of the mask leaves the lock unset
    public SynchronizedLazy(Supplier<? extends T> initializer, Object lock, int mask, DefaultConstructorMarker marker) {
        this(initializer, (mask & 2) != 0 ? null : lock);
    }

}
