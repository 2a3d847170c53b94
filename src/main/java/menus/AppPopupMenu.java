package menus;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

/**
 * The app's popup menu, anchored to a view.
 */
public class AppPopupMenu extends PopupMenu {
    public AppPopupMenu(Context context, View anchor) {
        super(context, anchor);
    }
}
