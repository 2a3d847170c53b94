/*
 * Binds thirteen values of a check-group detail sheet to the views of its layout, and takes most
 * view references from InvoiceDetailBindingBase. Construction maps the layout into a 41-slot
 * array, hands the slots to the base constructor, clears view tags, registers the binding on the
 * root and schedules a first full bind. Each setter stores a value in a base field, sets its own
 * bit in mDirtyFlags and requests a rebind; setVariable routes generic ids to those setters.
 * executeBindings later takes and clears the flags under the lock, then writes only the views
 * whose bit, or the full-rebind bit 0x2000, is set.
 */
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

public class CheckGroupInfoBinding extends InvoiceDetailBindingBase  {

    /**
     * Null because the layout includes no other layouts; mapBindings receives it as its includes
     * argument.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * Maps a view id to the slot that mapBindings fills with the matching view. The ids here cover
     * slots 14 through 40, while slots 0 through 13 have no entry.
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
    public final android.widget.TextView interestAmountText;
    public final android.widget.TextView totalAmountText;
    public final android.widget.TextView descriptionText;
    public final android.widget.TextView amountText;
    public final android.widget.TextView checkCountText;

    /**
     * rootLayout comes from slot 0, the root of the mapped layout, and the five text views above
     * come from slots 10, 12, 13, 5 and 6.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * The array has 41 slots, one past the highest index, 40, listed in sViewsWithIds, and is
     * passed on to the array constructor.
     */
    public CheckGroupInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the type the base constructor expects, so a view of another class in a
     * slot throws ClassCastException. For example, slot 17 is
     * R.id.btm_check_group_info_interest_rate_view and must be an InterestRateView.
     */
    public CheckGroupInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, which is why onFieldChange never has
        // anything to react to.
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
        // Clears the tag of each view this binding later writes to, and of the root, once the view
        // is held in a field; views reached only by id keep theirs.
        this.colorView.setTag(null);
        this.payeeText.setTag(null);
        this.startDateText.setTag(null);
        this.nameText.setTag(null);
        this.daysTitle.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.interestAmountText = (android.widget.TextView) bindings[10];
        this.interestAmountText.setTag(null);
        this.totalAmountText = (android.widget.TextView) bindings[12];
        this.totalAmountText.setTag(null);
        this.descriptionText = (android.widget.TextView) bindings[13];
        this.descriptionText.setTag(null);
        this.amountText = (android.widget.TextView) bindings[5];
        this.amountText.setTag(null);
        this.checkCountText = (android.widget.TextView) bindings[6];
        this.checkCountText.setTag(null);
        this.dueDateValue.setTag(null);
        this.daysValue.setTag(null);
        this.totalTitleView.setTag(null);
        // Stores this binding on root so it can be found from the view later.
        setRootTag(root);
        // Sets the full-rebind bit before any setter runs, so the first executeBindings fills
        // every view, including those whose value is still null.
        invalidateAll();
    }

    // one dirty bit per bound variable; 0x2000 requests a full rebind
    public long mDirtyFlags = -1L;

    /**
     * Reads under the same lock the setters and executeBindings use. It stays true from
     * construction until the first executeBindings clears the flags.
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
    /**
     * 8192 is 0x2000, a bit that every mask in executeBindings includes. Assigning it replaces any
     * variable bits rather than adding to them, yet all views still rebind because 0x2000 alone
     * matches each mask.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8192L;
        }
        requestRebind();
    }

    /**
     * Hands each variable id to its setter. Any other id is not handled.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Each case id matches the id its setter passes to notifyPropertyChanged; for example,
        // case 17 calls setInterestAmount, which notifies 17. A variable of the wrong type throws
        // ClassCastException at the cast, while null passes through to the setter.
        switch (variableId) {
            case 4:
                setCheckCount((String) variable);
                return true;
            case 5:
                setAmount((SpannableString) variable);
                return true;
            case 6:
                setName((String) variable);
                return true;
            case 7:
                setColor((Integer) variable);
                return true;
            case 9:
                setDescription((String) variable);
                return true;
            case 17:
                setInterestAmount((SpannableString) variable);
                return true;
            case 22:
                setStartDate((SpannableString) variable);
                return true;
            case 24:
                setPayee((SpannableString) variable);
                return true;
            case 26:
                setTotalAmount((SpannableString) variable);
                return true;
            case 27:
                setTotalTitle((String) variable);
                return true;
            case 28:
                setDaysColor((Integer) variable);
                return true;
            case 29:
                setDueDateText((String) variable);
                return true;
            case 31:
                setDaysText((String) variable);
                return true;
        }
        // False tells the caller that this binding did not take the variable.
        return false;
    }

    /**
     * Each setter stores its value and sets its own bit under the lock. It then notifies listeners
     * with its property id and queues a rebind. This one fills checkCount (bit 0x1), shown in checkCountText.
     */
    @Override
    public void setCheckCount(String checkCount) {
        this.checkCount = checkCount;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners are told at once, but the views change only when the scheduled executeBindings
        // runs.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * Fills amount (bit 0x20), shown in amountText.
     */
    @Override
    public void setAmount(SpannableString amount) {
        this.amount = amount;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Fills name (bit 0x800), shown in nameText.
     */
    @Override
    public void setName(String name) {
        this.name = name;
        synchronized (this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    /**
     * Fills color (bit 0x10), used as the colorView tint.
     */
    @Override
    public void setColor(Integer color) {
        this.color = color;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Fills description (bit 0x80). An empty string here makes descriptionText show
     * R.string.description.
     */
    @Override
    public void setDescription(String description) {
        this.description = description;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    /**
     * Fills interestAmount (bit 0x4), shown in interestAmountText.
     */
    @Override
    public void setInterestAmount(SpannableString interestAmount) {
        this.interestAmount = interestAmount;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    /**
     * Fills startDate (bit 0x40), shown in startDateText.
     */
    @Override
    public void setStartDate(SpannableString startDate) {
        this.startDate = startDate;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    /**
     * Fills payee (bit 0x2), shown in payeeText.
     */
    @Override
    public void setPayee(SpannableString payee) {
        this.payee = payee;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    /**
     * Fills totalAmount (bit 0x100), shown in totalAmountText.
     */
    @Override
    public void setTotalAmount(SpannableString totalAmount) {
        this.totalAmount = totalAmount;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    /**
     * Fills totalTitle (bit 0x200), shown in totalTitleView.
     */
    @Override
    public void setTotalTitle(String totalTitle) {
        this.totalTitle = totalTitle;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    /**
     * Fills daysColor (bit 0x8), the text color of three labels.
     */
    @Override
    public void setDaysColor(Integer daysColor) {
        this.daysColor = daysColor;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    /**
     * Fills dueDateText (bit 0x1000), shown in dueDateValue.
     */
    @Override
    public void setDueDateText(String dueDateText) {
        this.dueDateText = dueDateText;
        synchronized (this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    /**
     * Fills daysText (bit 0x400), shown in daysValue.
     */
    @Override
    public void setDaysText(String daysText) {
        this.daysText = daysText;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    /**
     * No observable fields are registered, so there is no field change to handle and false is
     * returned.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies and clears the flags in one locked step. A setter that runs after this sets a
        // fresh bit and requests another rebind, so its value is picked up by the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Values are read into locals once, so every view written in this pass uses the same
        // snapshot.
        String checkCount = this.checkCount;
        SpannableString payee = this.payee;
        SpannableString interestAmount = this.interestAmount;
        Integer daysColor = this.daysColor;
        Integer color = this.color;
        SpannableString amount = this.amount;
        SpannableString startDate = this.startDate;
        String description = this.description;
        SpannableString totalAmount = this.totalAmount;
        String totalTitle = this.totalTitle;
        String daysText = this.daysText;
        String name = this.name;
        String dueDateText = this.dueDateText;
        int defaultTint = 0;
        int statusTextColor;
        // 0x2008 is daysColor's bit 0x8 plus the full-rebind bit. When neither is set the three
        // labels are not recolored, so the 0 from the else branch is never applied.
        if ((dirtyFlags & 0x2008L) != 0) {
            // safeUnbox turns a null daysColor into 0.
            statusTextColor = ViewDataBinding.safeUnbox(daysColor);
        } else {
            statusTextColor = 0;
        }
        // For example, after setColor(null) colorDirty is 0x10, hasColorRes is false and the tint
        // below becomes 0. After invalidateAll colorDirty is 0x2000, and the stored color is used
        // if it is not null.
        long colorDirty = dirtyFlags & 0x2010L;
        boolean hasColorRes;
        if (colorDirty != 0) {
            hasColorRes = color != null;
            if (colorDirty != 0) {
                dirtyFlags |= hasColorRes ? 131072L : 65536L;
            }
        } else {
            hasColorRes = false;
        }
        // descriptionEmpty is true only for a non-null empty string; isEmpty is never called on
        // null.
        long descriptionTextDirty = dirtyFlags & 0x2080L;
        boolean descriptionEmpty;
        if (descriptionTextDirty != 0) {
            if (description != null) {
                descriptionEmpty = description.isEmpty();
            } else {
                descriptionEmpty = false;
            }
            if (descriptionTextDirty != 0) {
                dirtyFlags |= descriptionEmpty ? 32768L : 16384L;
            }
        } else {
            descriptionEmpty = false;
        }
        // Each mask pairs one variable bit with 0x2000. For example, 0x3000 is dueDateText's
        // 0x1000 plus 0x2000, so either setDueDateText or invalidateAll makes it non-zero.
        long totalAmountDirty = dirtyFlags & 0x2100L;
        long totalTitleDirty = dirtyFlags & 0x2200L;
        long daysTextDirty = dirtyFlags & 0x2400L;
        long nameDirty = dirtyFlags & 0x2800L;
        long dueDateTextDirty = dirtyFlags & 0x3000L;
        Integer tintColor = null;
        long descriptionDirty = dirtyFlags & 0x2080L;
        if (descriptionDirty != 0) {
            // an empty description falls back to the description string
            if (descriptionEmpty) {
                // For example, setDescription("") shows R.string.description, while
                // setDescription(null) shows null.
                description = descriptionText.getResources().getString(R.string.description);
            }
        } else {
            // When description is not dirty its view is not written, so the local is only reset.
            description = null;
        }
        long tintDirty = dirtyFlags & 0x2010L;
        if (tintDirty != 0) {
            // Without color the tint is defaultTint, 0.
            tintColor = hasColorRes ? color.intValue() : defaultTint;
        }
        // setBackgroundTintList exists from API 21, so on older builds the tint is computed but
        // not applied. tintColor is always set when tintDirty is non-zero, so unboxing it for
        // convertColorToColorStateList never meets null; the result applies that one color to
        // every state.
        if (tintDirty != 0 && ViewDataBinding.getBuildSdkInt() >= 21) {
            this.colorView.setBackgroundTintList(Converters.convertColorToColorStateList(tintColor));
        }
        if ((dirtyFlags & 0x2002L) != 0) {
            TextViewBindingAdapter.setText(this.payeeText, payee);
        }
        if ((dirtyFlags & 0x2040L) != 0) {
            TextViewBindingAdapter.setText(this.startDateText, startDate);
        }
        if (nameDirty != 0) {
            TextViewBindingAdapter.setText(this.nameText, name);
        }
        // One daysColor colors three labels together. A null daysColor gives 0, which as an ARGB
        // color int is fully transparent.
        if ((dirtyFlags & 0x2008L) != 0) {
            this.daysTitle.setTextColor(statusTextColor);
            this.dueDateValue.setTextColor(statusTextColor);
            this.daysValue.setTextColor(statusTextColor);
        }
        if ((dirtyFlags & 0x2004L) != 0) {
            TextViewBindingAdapter.setText(this.interestAmountText, interestAmount);
        }
        if (totalAmountDirty != 0) {
            TextViewBindingAdapter.setText(this.totalAmountText, totalAmount);
        }
        // Uses the local description, which may now hold the fallback string; the field itself
        // keeps the empty string the caller set.
        if (descriptionDirty != 0) {
            TextViewBindingAdapter.setText(this.descriptionText, description);
        }
        if ((dirtyFlags & 0x2020L) != 0) {
            TextViewBindingAdapter.setText(this.amountText, amount);
        }
        if ((dirtyFlags & 0x2001L) != 0) {
            TextViewBindingAdapter.setText(this.checkCountText, checkCount);
        }
        // dueDateValue and daysValue get their text here and their color from daysColor above, so
        // text and color can change independently.
        if (dueDateTextDirty != 0) {
            TextViewBindingAdapter.setText(this.dueDateValue, dueDateText);
        }
        if (daysTextDirty != 0) {
            TextViewBindingAdapter.setText(this.daysValue, daysText);
        }
        if (totalTitleDirty != 0) {
            TextViewBindingAdapter.setText(this.totalTitleView, totalTitle);
        }
    }
}
