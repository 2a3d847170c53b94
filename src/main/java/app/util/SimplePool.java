/*
 * Keeps released instances in a fixed-size array used as a stack. acquire returns the most
 * recently released one, or null when the pool is empty. release refuses when full, and throws
 * when the same instance is already held.
 */
package app.util;

public class SimplePool<T> implements Pool<T> {
    public final Object[] items;

    public int size;

    public SimplePool(int max) {
        if (max <= 0)
            throw new IllegalArgumentException("The max pool size must be > 0");
        // The capacity is fixed here; the array never grows.
        items = new Object[max];
    }

    @SuppressWarnings("unchecked")
    @Override
    public T acquire() {
        if (size > 0) {
            int pos = size - 1;
            T instance = (T) items[pos];
            // Clears the slot so the pool no longer holds a reference to the instance it handed
            // out.
            items[pos] = null;
            size--;
            return instance;
        }
        return null;
    }

    @Override
    public boolean release(T instance) {
        // Matches by reference, so two equal but distinct objects can both be pooled.
        if (isInPool(instance))
            throw new IllegalStateException("Already in the pool!");
        if (size < items.length) {
            items[size] = instance;
            size++;
            return true;
        }
        // For example, with max 2, releasing a and b fills the pool, releasing c returns false,
        // and the next acquire returns b.
        return false;
    }

    public final boolean isInPool(T instance) {
        for (int i = 0; i < size; i++)
            if (items[i] == instance)
                return true;
        return false;
    }
}
