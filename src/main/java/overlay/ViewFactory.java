/*
 * Creates a view for a context and parent; OverlayLayout skips a null result.
 */
package overlay;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface ViewFactory {
    View createView(Context context, ViewGroup viewGroup);
}
