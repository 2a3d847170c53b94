/*
 * Offers null-tolerant equality, hashing of several values and a null check that throws with a
 * message. It uses java.util.Objects on API 19 and later, and an equivalent by hand below that.
 */
package app.util;

import android.os.Build;

import java.util.Arrays;
import java.util.Objects;

public class ObjectsCompat {
    public static boolean equalsSafe(Object objectA, Object objectB) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Objects.equals(objectA, objectB);
        } else {
            // True when both are the same reference, including both null; otherwise it defers to
            // objectA.equals.
            return (objectA == objectB) || (objectA != null && objectA.equals(objectB));
        }
    }

    public static int hashOf(Object... values) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Objects.hash(values);
        } else {
            // Gives the same result as Objects.hash, which delegates to Arrays.hashCode.
            return Arrays.hashCode(values);
        }
    }

    public static <T> T checkNotNull(T object, String message) {
        if (object == null) throw new NullPointerException(message);
        return object;
    }
}
