package app.databinding;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.ui.widget.InterestRateView;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.prirevo.x_utils.X_LetterSpacingTextView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.Converters;

/**
 * Binding for the check group info layout. Values passed to the setters are kept in base-class
 * fields and flagged in mDirtyFlags. They reach the views only in executeBindings, on the next
 * rebind.
 */
public class CheckGroupInfoBinding extends InvoiceDetailBindingBase  {

    public static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * Maps ids of views without binding expressions to their slot in the bindings array. Slots 14
     * to 40 come from here and slot 0 is the root. Slots 1 to 13 are found through layout tags, so
     * the 41 passed to mapBindings must stay one above the highest slot.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btm_check_group_info_edit_text, 14);
                sViewsWithIds.put(R.id.btm_check_group_info_border1, 15);
                sViewsWithIds.put(R.id.monthly_interest_percent_text, 16);
                sViewsWithIds.put(R.id.btm_check_group_info_interest_rate_view, 17);
                sViewsWithIds.put(R.id.checks_sum, 18);
                sViewsWithIds.put(R.id.btm_check_group_info_checks_sum_container, 19);
                sViewsWithIds.put(R.id.ic_sigma, 20);
                sViewsWithIds.put(R.id.btm_check_group_info_checks_count_container, 21);
                sViewsWithIds.put(R.id.ic_check, 22);
                sViewsWithIds.put(R.id.ras_date, 23);
                sViewsWithIds.put(R.id.btm_check_group_info_checks_ras_date_detail_icon, 24);
                sViewsWithIds.put(R.id.btm_check_group_info_checks_ras_date_container, 25);
                sViewsWithIds.put(R.id.btm_check_group_info_checks_interest_container, 26);
                sViewsWithIds.put(R.id.interest_title, 27);
                sViewsWithIds.put(R.id.btm_check_group_info_checks_sum_with_interest_detail_icon, 28);
                sViewsWithIds.put(R.id.btm_check_group_info_checks_sum_with_interest_container, 29);
                sViewsWithIds.put(R.id.btm_check_group_info_border2, 30);
                sViewsWithIds.put(R.id.btm_check_group_info_image_container, 31);
                sViewsWithIds.put(R.id.btm_check_group_info_image_view, 32);
                sViewsWithIds.put(R.id.btm_check_group_info_image_add_icon, 33);
                sViewsWithIds.put(R.id.btm_check_group_info_image_remove_icon, 34);
                sViewsWithIds.put(R.id.btm_check_group_info_border3, 35);
                sViewsWithIds.put(R.id.btm_check_group_info_share, 36);
                sViewsWithIds.put(R.id.btm_check_group_info_pdf, 37);
                sViewsWithIds.put(R.id.btm_check_group_info_xls, 38);
                sViewsWithIds.put(R.id.chip_guide_line1, 39);
                sViewsWithIds.put(R.id.chip_guide_line2, 40);
            }
    // views
    public final android.widget.TextView subtitleText;
    public final android.widget.TextView valueText;
    public final android.widget.TextView descriptionText;
    public final android.widget.TextView summaryText;
    public final android.widget.TextView amountTitleText;

    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public CheckGroupInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 41 is the size of the bindings array, slots 0 through 40.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    public CheckGroupInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the base constructor by position alone. Swapping two slots of the same view
        // type still compiles but wires the wrong view. The 0 is the count of observable local
        // fields.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[30]
            , (android.view.View) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (android.widget.ImageView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (android.widget.ImageView) bindings[28]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[33]
            , (androidx.cardview.widget.CardView) bindings[31]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.ImageView) bindings[32]
            , (InterestRateView) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.TextView) bindings[18]
            , (androidx.constraintlayout.widget.Guideline) bindings[39]
            , (androidx.constraintlayout.widget.Guideline) bindings[40]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[20]
            , (X_LetterSpacingTextView) bindings[27]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (X_LetterSpacingTextView) bindings[11]
            );
        // Clearing the tags drops the markers mapBindings used to find these bound views.
        this.statusDivider.setTag(null);
        this.totalText.setTag(null);
        this.dueLabel.setTag(null);
        this.feeLabel.setTag(null);
        this.noteLabel.setTag(null);
        // The root is always slot 0.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[10];
        this.subtitleText.setTag(null);
        this.valueText = (android.widget.TextView) bindings[12];
        this.valueText.setTag(null);
        this.descriptionText = (android.widget.TextView) bindings[13];
        this.descriptionText.setTag(null);
        this.summaryText = (android.widget.TextView) bindings[5];
        this.summaryText.setTag(null);
        this.amountTitleText = (android.widget.TextView) bindings[6];
        this.amountTitleText.setTag(null);
        this.totalLabel.setTag(null);
        this.footerLabel.setTag(null);
        this.footerAmountText.setTag(null);
        // Links the root view to this binding; invalidateAll then queues the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    // one dirty bit per bound variable; 0x2000 requests a full rebind
    public long mDirtyFlags = -1L;

    /**
     * True while any dirty bit is set. This includes the -1 start value, until invalidateAll
     * replaces it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8192 is 0x2000, the full-rebind bit. Every mask in executeBindings includes it, so
            // all bound views are rewritten. Assigning instead of OR-ing is fine because the full
            // bit covers every other bit.
            mDirtyFlags = 8192L;
        }
        requestRebind();
    }

    /**
     * Each setter stores its value and sets its own bit under the lock. It then notifies listeners
     * with its property id and queues a rebind. This one fills dateText (bit 0x1), which is shown
     * in amountTitleText.
     */
    @Override
    public void setLabel(String ListOfSes) {
        this.dateText = ListOfSes;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * Fills totalSpan (bit 0x20), shown in summaryText.
     */
    @Override
    public void setAmountSpan(SpannableString ListOfSes) {
        this.totalSpan = ListOfSes;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Fills label (bit 0x800), written to feeLabel.
     */
    @Override
    public void setDateText(String ListOfSes) {
        this.label = ListOfSes;
        synchronized (this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    /**
     * Fills colorRes (bit 0x10), used as the statusDivider tint.
     */
    @Override
    public void setColorRes(Integer ListOfSes) {
        this.colorRes = ListOfSes;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Fills footerText (bit 0x80). An empty string here makes descriptionText show
     * R.string.description.
     */
    @Override
    public void setDueText(String ListOfSes) {
        this.footerText = ListOfSes;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setInterestSpan(SpannableString ListOfSes) {
        this.feeSpan = ListOfSes;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setTotalSpan(SpannableString ListOfSes) {
        this.interestSpan = ListOfSes;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setFeeSpan(SpannableString ListOfSes) {
        this.amountSpan = ListOfSes;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setPenaltySpan(SpannableString ListOfSes) {
        this.penaltySpan = ListOfSes;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setPeriodText(String ListOfSes) {
        this.periodText = ListOfSes;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    /**
     * Fills statusColor (bit 0x8), the text color of three labels.
     */
    @Override
    public void setStatusColor(Integer ListOfSes) {
        this.statusColor = ListOfSes;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setNoteText(String ListOfSes) {
        this.noteText = ListOfSes;
        synchronized (this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setFooterText(String ListOfSes) {
        this.dueText = ListOfSes;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    /**
     * No observable fields are registered, so there is no field change to react to.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter called during binding sets a
            // fresh bit. That change gets its own rebind instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String dateText = this.dateText;
        SpannableString amountSpan = this.amountSpan;
        SpannableString feeSpan = this.feeSpan;
        Integer statusColor = this.statusColor;
        Integer colorRes = this.colorRes;
        SpannableString totalSpan = this.totalSpan;
        SpannableString interestSpan = this.interestSpan;
        String footerText = this.footerText;
        SpannableString penaltySpan = this.penaltySpan;
        String periodText = this.periodText;
        String dueText = this.dueText;
        String label = this.label;
        String noteText = this.noteText;
        int defaultTint = 0;
        int statusTextColor;
        if ((dirtyFlags & 0x2008L) != 0) {
            // safeUnbox turns a null statusColor into 0.
            statusTextColor = ViewDataBinding.safeUnbox(statusColor);
        } else {
            statusTextColor = 0;
        }
        long colorResDirty = dirtyFlags & 0x2010L;
        boolean hasColorRes;
        if (colorResDirty != 0) {
            hasColorRes = colorRes != null;
            if (colorResDirty != 0) {
                // Bits 0x10000 and 0x20000 only mark the branch taken in this local copy. They are
                // never written back to mDirtyFlags.
                dirtyFlags |= hasColorRes ? 131072L : 65536L;
            }
        } else {
            hasColorRes = false;
        }
        long footerTextDirty = dirtyFlags & 0x2080L;
        boolean footerTextEmpty;
        if (footerTextDirty != 0) {
            // Only an empty string counts as empty; null stays null and is passed to setText as it
            // is.
            if (footerText != null) {
                footerTextEmpty = footerText.isEmpty();
            } else {
                footerTextEmpty = false;
            }
            if (footerTextDirty != 0) {
                dirtyFlags |= footerTextEmpty ? 32768L : 16384L;
            }
        } else {
            footerTextEmpty = false;
        }
        long penaltySpanDirty = dirtyFlags & 0x2100L;
        long periodTextDirty = dirtyFlags & 0x2200L;
        long dueTextDirty = dirtyFlags & 0x2400L;
        long labelDirty = dirtyFlags & 0x2800L;
        long noteTextDirty = dirtyFlags & 0x3000L;
        Integer tintColor = null;
        long descriptionDirty = dirtyFlags & 0x2080L;
        if (descriptionDirty != 0) {
            // an empty footer text falls back to the description string
            if (footerTextEmpty) {
                // For example, setDueText("") shows R.string.description, while setDueText(null)
                // shows null.
                footerText = descriptionText.getResources().getString(R.string.description);
            }
        } else {
            // Nulling here has no visible effect, because the descriptionText setText below is
            // skipped under the same mask.
            footerText = null;
        }
        long tintDirty = dirtyFlags & 0x2010L;
        if (tintDirty != 0) {
            // Without colorRes the tint is defaultTint, 0.
            tintColor = hasColorRes ? colorRes.intValue() : defaultTint;
        }
        // setBackgroundTintList exists only from API 21. On older builds the divider keeps its
        // layout tint.
        if (tintDirty != 0 && ViewDataBinding.getBuildSdkInt() >= 21) {
            this.statusDivider.setBackgroundTintList(Converters.convertColorToColorStateList(tintColor));
        }
        if ((dirtyFlags & 0x2002L) != 0) {
            TextViewBindingAdapter.setText(this.totalText, amountSpan);
        }
        if ((dirtyFlags & 0x2040L) != 0) {
            TextViewBindingAdapter.setText(this.dueLabel, interestSpan);
        }
        if (labelDirty != 0) {
            TextViewBindingAdapter.setText(this.feeLabel, label);
        }
        // One status color drives all three labels, so they always change together.
        if ((dirtyFlags & 0x2008L) != 0) {
            this.noteLabel.setTextColor(statusTextColor);
            this.totalLabel.setTextColor(statusTextColor);
            this.footerLabel.setTextColor(statusTextColor);
        }
        if ((dirtyFlags & 0x2004L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, feeSpan);
        }
        if (penaltySpanDirty != 0) {
            TextViewBindingAdapter.setText(this.valueText, penaltySpan);
        }
        if (descriptionDirty != 0) {
            TextViewBindingAdapter.setText(this.descriptionText, footerText);
        }
        if ((dirtyFlags & 0x2020L) != 0) {
            TextViewBindingAdapter.setText(this.summaryText, totalSpan);
        }
        if ((dirtyFlags & 0x2001L) != 0) {
            TextViewBindingAdapter.setText(this.amountTitleText, dateText);
        }
        if (noteTextDirty != 0) {
            TextViewBindingAdapter.setText(this.totalLabel, noteText);
        }
        if (dueTextDirty != 0) {
            TextViewBindingAdapter.setText(this.footerLabel, dueText);
        }
        if (periodTextDirty != 0) {
            TextViewBindingAdapter.setText(this.footerAmountText, periodText);
        }
    }
}
