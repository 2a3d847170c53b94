/*
 * Holds fifteen final references to views of a bottom-sheet layout, so that subclasses such as
 * ConnectToYadavarBinding can expose the views they map out of their own layout. The constructor
 * passes bindingComponent, root and localFieldCount up to ViewDataBinding, then stores each view
 * argument in the field of the same name. Nothing is looked up or checked here, so the subclass
 * decides which mapped view lands in which field, and a null argument leaves a null field. The
 * class is abstract and has no binding logic of its own; dirty tracking and executeBindings live
 * in the subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

public abstract class BottomSheetBaseBinding extends ViewDataBinding {

    /**
     * The field types are fixed here, so a subclass must pass views of these classes;
     * checksCountContainer, for one, is typed as a TextView.
     */
    public final TextView titleText;
    public final TextView countTitle;
    public final ConstraintLayout invoicesCountContainer;
    public final ImageView invoiceIcon;
    public final TextView invoiceCountText;
    public final TextView checksCountContainer;
    public final Group checksGroup;
    public final ImageView checkIcon;
    public final TextView checkCountText;
    public final Group timelineGroup;
    public final ImageView timelineIcon;
    public final TextView timelineText;
    public final Group interestGroup;
    public final ImageView detailIcon;
    public final ImageView borderIcon;

    public BottomSheetBaseBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView titleText
        , android.widget.TextView countTitle
        , androidx.constraintlayout.widget.ConstraintLayout invoicesCountContainer
        , android.widget.ImageView invoiceIcon
        , android.widget.TextView invoiceCountText
        , android.widget.TextView checksCountContainer
        , androidx.constraintlayout.widget.Group checksGroup
        , android.widget.ImageView checkIcon
        , android.widget.TextView checkCountText
        , androidx.constraintlayout.widget.Group timelineGroup
        , android.widget.ImageView timelineIcon
        , android.widget.TextView timelineText
        , androidx.constraintlayout.widget.Group interestGroup
        , android.widget.ImageView detailIcon
        , android.widget.ImageView borderIcon
        ) {
        // Java requires super to run first. localFieldCount tells ViewDataBinding how many
        // observable fields the subclass tracks, and ConnectToYadavarBinding passes 0.
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.countTitle = countTitle;
        this.invoicesCountContainer = invoicesCountContainer;
        this.invoiceIcon = invoiceIcon;
        this.invoiceCountText = invoiceCountText;
        this.checksCountContainer = checksCountContainer;
        this.checksGroup = checksGroup;
        this.checkIcon = checkIcon;
        this.checkCountText = checkCountText;
        this.timelineGroup = timelineGroup;
        this.timelineIcon = timelineIcon;
        this.timelineText = timelineText;
        this.interestGroup = interestGroup;
        this.detailIcon = detailIcon;
        this.borderIcon = borderIcon;
    }

}
