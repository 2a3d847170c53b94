/*
 * Contract for reusing instances: take one out with acquire, hand it back with release.
 */
package app.util;

public interface Pool<T> {
    T acquire();

    boolean release(T instance);
}
