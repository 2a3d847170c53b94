/*
 * Builds a GestureListener by reflection from a class name read out of a styled attribute set.
 */
package overlay;

import android.content.res.TypedArray;

import attrs.StyleableAttrs;

public class Attributes {
    public GestureListener listener = null;

    public Attributes(TypedArray typedArray) {
        String string = typedArray.getString(StyleableAttrs.listenerClass);
        if (string != null) {
            try {
                // Any failure, such as a missing class or a type that is not a GestureListener,
                // leaves listener null.
                this.listener = (GestureListener) Class.forName(string).newInstance();
            } catch (Exception ignored) {
            }
        }
    }

    public GestureListener getListener() {
        return this.listener;
    }
}
