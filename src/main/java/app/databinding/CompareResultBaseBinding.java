/*
 * Keeps typed references to the views of one sheet layout, filled once through the constructor.
 * The constructor first passes the binding component, root and local field count to
 * ViewDataBinding, then stores each view. This class adds no binding logic and no nullness
 * annotations, so whatever the subclass passes, null included, is stored as is.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import air.gamediesel.rasgir.ui.widget.InterestRateView;

/**
 * Abstract holder for the views of the compare result sheet. There are no variables. Every field
 * is final and assigned once.
 */
public abstract class CompareResultBaseBinding extends ViewDataBinding {

    public final TextView adjustTitle;
    public final ImageView btnMismatchInfo;
    public final TextView tvPriceCompare;
    /**
     * Typed as a plain View, so only View methods apply to it.
     */
    public final View border;
    public final TextView tvChecksCount;
    public final ConstraintLayout checksCountContainer;
    public final TextView tvProfitResult;
    /**
     * The group of the interest views, hidden when there is no profit to show.
     */
    public final Group profitLayout;
    /**
     * An app widget type, so the layout slot must inflate an InterestRateView or a subclass of it.
     */
    public final InterestRateView interestRateView;
    public final TextView tvInvoicesCount;
    public final ConstraintLayout invoicesCountContainer;
    public final ImageView btnExportPdf;
    public final ImageView btnShare;
    public final TextView tvDateCompare;
    public final TextView titleText;
    public final TextView countTitle;
    public final ImageView icCheck;
    public final ImageView icInvoice;
    public final TextView timelineTitle;

    /**
     * Parameters are positional, in the order CompareResultBinding passes its slots.
     */
    public CompareResultBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView adjustTitle, ImageView btnMismatchInfo, TextView tvPriceCompare, View border
            , TextView tvChecksCount, ConstraintLayout checksCountContainer, TextView tvProfitResult
            , Group profitLayout, InterestRateView interestRateView, TextView tvInvoicesCount
            , ConstraintLayout invoicesCountContainer, ImageView btnExportPdf, ImageView btnShare
            , TextView tvDateCompare, TextView titleText, TextView countTitle, ImageView icCheck
            , ImageView icInvoice, TextView timelineTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        // Slots map to fields only by position. Several neighbours share a type: tvPriceCompare,
        // tvChecksCount and tvProfitResult are all TextViews, and btnExportPdf and btnShare are
        // both ImageViews. A reordered argument list in the subclass still compiles but puts data
        // in the wrong view.
        this.adjustTitle = adjustTitle;
        this.btnMismatchInfo = btnMismatchInfo;
        this.tvPriceCompare = tvPriceCompare;
        this.border = border;
        this.tvChecksCount = tvChecksCount;
        this.checksCountContainer = checksCountContainer;
        this.tvProfitResult = tvProfitResult;
        // A ConstraintLayout Group has no container of its own; its visibility is applied to each
        // view it references.
        this.profitLayout = profitLayout;
        this.interestRateView = interestRateView;
        this.tvInvoicesCount = tvInvoicesCount;
        this.invoicesCountContainer = invoicesCountContainer;
        this.btnExportPdf = btnExportPdf;
        this.btnShare = btnShare;
        this.tvDateCompare = tvDateCompare;
        this.titleText = titleText;
        this.countTitle = countTitle;
        this.icCheck = icCheck;
        this.icInvoice = icInvoice;
        this.timelineTitle = timelineTitle;
    }
}
