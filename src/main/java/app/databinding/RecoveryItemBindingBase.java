package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.daimajia.swipe.SwipeLayout;

/**
 * Abstract holder for the views of one backup file row on the recovery screen. There are no
 * variables. Every field is final and assigned once.
 */
public abstract class RecoveryItemBindingBase extends ViewDataBinding {

    /**
     * Shown in selection mode only.
     */
    public final CheckBox checkBox;
    public final ImageView image;
    public final TextView txtDate;
    /**
     * The backup file's name.
     */
    public final TextView txtTitle;
    /**
     * The backup file's size.
     */
    public final TextView txtEnd;
    /**
     * The bottom view of the swipe layout that holds the two buttons.
     */
    public final ConstraintLayout removeLayout;
    public final SwipeLayout swipeLayout;
    /**
     * The swipe button in the delete slot.
     */
    public final ImageView btnRecover;
    /**
     * The swipe button in the option slot.
     */
    public final ImageView btnMore;

    /**
     * Parameters are positional, in the order RecoveryItemBinding passes its slots.
     */
    public RecoveryItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , CheckBox checkBox, ImageView image, TextView txtDate, TextView txtTitle, TextView txtEnd
            , ConstraintLayout removeLayout, SwipeLayout swipeLayout, ImageView btnRecover
            , ImageView btnMore) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.image = image;
        this.txtDate = txtDate;
        this.txtTitle = txtTitle;
        this.txtEnd = txtEnd;
        this.removeLayout = removeLayout;
        this.swipeLayout = swipeLayout;
        this.btnRecover = btnRecover;
        this.btnMore = btnMore;
    }
}
