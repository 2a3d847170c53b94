/*
 * Binds thirteen values of a swipeable check-or-invoice group row to its views. Each setter stores
 * its value in a base-class field, sets its own bit in pendingFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the object's lock. It then updates only
 * the views whose bit, or the all-views bit 0x2000 set by invalidateAll, is present, deriving
 * visibility from isInvoice, type, dateText and isVerified, icons from type and isVerified, and
 * colors from backgroundColor, iconTint and priceTextColor. The constructor maps the inflated
 * views into 25 slots, hands them to the base class and ends with invalidateAll so the first pass
 * binds everything.
 */
package app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import air.gamediesel.rasgir.R;
import androidx.appcompat.content.res.AppCompatResources;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public class CheckAndInvoiceGroupItemBinding extends CheckAndInvoiceGroupItemBindingBase  {

    /**
     * No other layouts are included, so mapBindings gets no include table.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slots 12 to 24 are filled this way, and
     * each slot must stay below the 25 passed to mapBindings. The constructor reads every slot at
     * a fixed index, so changing a number here without changing the matching cast there hands the
     * wrong view to the base class.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.itm_check_and_invoice_group_swipe_root, 12);
        sViewsWithIds.put(R.id.itm_check_and_invoice_group_swipe_delete, 13);
        sViewsWithIds.put(R.id.itm_check_and_invoice_group_swipe_share, 14);
        sViewsWithIds.put(R.id.itm_check_and_invoice_group_swipe_clone, 15);
        sViewsWithIds.put(R.id.itm_check_and_invoice_group_swipe_share_temp, 16);
        sViewsWithIds.put(R.id.itm_check_and_invoice_group_parent, 17);
        sViewsWithIds.put(R.id.itm_check_and_invoice_group_action_mode_layout, 18);
        sViewsWithIds.put(R.id.itm_check_and_invoice_group_select_check_box, 19);
        sViewsWithIds.put(R.id.itm_check_and_invoice_group_sort_container, 20);
        sViewsWithIds.put(R.id.itm_check_and_invoice_group_sort, 21);
        sViewsWithIds.put(R.id.itm_check_and_invoice_group_select_check_box_barrier, 22);
        sViewsWithIds.put(R.id.itm_check_and_invoice_group_desc_border, 23);
        sViewsWithIds.put(R.id.badges_barrier, 24);
    }
    
    /**
     * Top-level ConstraintLayout taken from slot 0 of the bindings array.
     */
    public final ConstraintLayout rootLayout;
    
    /**
     * Bitmask of values changed since the last executeBindings: bits 0x1 to 0x1000 belong to the
     * thirteen variables and 0x2000 means everything. It is read and written inside
     * synchronized(this). The -1 start value is replaced by invalidateAll at the end of the
     * constructor.
     */
    public long pendingFlags = -1L;

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, meaning a bind is still due.
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 8192 is 0x2000, the bit that every dirty test in executeBindings includes, so the
            // next pass refreshes every bound view.
            pendingFlags = 8192;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count passed up is 0), so no change
        // notification can mark anything dirty.
        return false;
    }

    /**
     * Hands each variable id to its setter. Any other id is not handled.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The case ids are the same numbers each setter passes to notifyPropertyChanged, e.g. 11
        // goes to setIsInvoice. A value of the wrong type throws ClassCastException from the cast.
        switch (variableId) {
            case 1:
                setTitleText((String) variable);
                return true;
            case 7:
                setBackgroundColor((String) variable);
                return true;
            case 8:
                setChipText((String) variable);
                return true;
            case 9:
                setDateText((String) variable);
                return true;
            case 10:
                setDayText((String) variable);
                return true;
            case 11:
                setIsInvoice((Boolean) variable);
                return true;
            case 12:
                setPriceText((String) variable);
                return true;
            case 13:
                setIconTint((Integer) variable);
                return true;
            case 15:
                setType((String) variable);
                return true;
            case 16:
                setStatusText((String) variable);
                return true;
            case 20:
                setIsVerified((Boolean) variable);
                return true;
            case 30:
                setPriceTextColor((Integer) variable);
                return true;
            case 32:
                setDescriptionText((String) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setBackgroundColor(String backgroundColor) {
        // Every setter follows this order: store the field, set its own bit under the lock, notify
        // listeners with the variable id, then request a rebind. This one sets 0x10, which
        // executeBindings tests with mask 0x2010 before parsing the color.
        this.backgroundColor = backgroundColor;
        synchronized(this) {
            pendingFlags |= 0x10L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setChipText(String chipText) {
        // Bit 0x400 is tested with mask 0x2400 to update the type chip's text.
        this.chipText = chipText;
        synchronized(this) {
            pendingFlags |= 0x400L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setDateText(String dateText) {
        // Bit 0x200 drives both the date view's text and its visibility.
        this.dateText = dateText;
        synchronized(this) {
            pendingFlags |= 0x200L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setDayText(String dayText) {
        this.dayText = dayText;
        synchronized(this) {
            pendingFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setIsInvoice(Boolean isInvoice) {
        this.isInvoice = isInvoice;
        synchronized(this) {
            // Bit 0x1 drives only the invoice indicator's visibility.
            pendingFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setPriceText(String priceText) {
        this.priceText = priceText;
        synchronized(this) {
            pendingFlags |= 0x40L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setIconTint(Integer iconTint) {
        this.iconTint = iconTint;
        synchronized(this) {
            pendingFlags |= 0x80L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setType(String type) {
        this.type = type;
        synchronized(this) {
            // Bit 0x2 drives both the type icon's drawable and its visibility.
            pendingFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setStatusText(String statusText) {
        this.statusText = statusText;
        synchronized(this) {
            pendingFlags |= 0x100L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setIsVerified(Boolean isVerified) {
        this.isVerified = isVerified;
        synchronized(this) {
            // Bit 0x1000 refreshes three views at once: the type chip's icon, iconView's image and
            // the status chip's visibility.
            pendingFlags |= 0x1000L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setTitleText(String titleText) {
        this.titleText = titleText;
        synchronized(this) {
            pendingFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setPriceTextColor(Integer priceTextColor) {
        this.priceTextColor = priceTextColor;
        synchronized(this) {
            pendingFlags |= 0x20L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
        synchronized(this) {
            pendingFlags |= 0x800L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Takes the dirty bits and clears them in one locked step, so a setter called while
            // this pass runs sets its bit afresh and gets another pass instead of being lost.
            dirtyFlags = this.pendingFlags;
            this.pendingFlags = 0L;
        }
        // Fields are copied into locals once, so the whole pass works from one snapshot of the
        // values.
        java.lang.Boolean isInvoice = this.isInvoice;
        java.lang.String type = this.type;
        java.lang.String titleText = this.titleText;
        java.lang.String dayText = this.dayText;
        java.lang.String backgroundColor = this.backgroundColor;
        java.lang.Integer priceTextColor = this.priceTextColor;
        java.lang.String priceText = this.priceText;
        java.lang.Integer iconTint = this.iconTint;
        java.lang.String statusText = this.statusText;
        java.lang.String dateText = this.dateText;
        java.lang.String chipText = this.chipText;
        java.lang.String descriptionText = this.descriptionText;
        java.lang.Boolean isVerified = this.isVerified;
        // 8 is View.GONE and 0 is View.VISIBLE, the two visibility values this method hands out.
        int gone = 8;
        boolean typeIsYadavar = false;

        // Invoice indicator is shown only for invoices
        long invoiceDirty = dirtyFlags & 0x2001L;
        int invoiceIndicatorVisibility;
        if (invoiceDirty != 0L) {
            // safeUnbox turns a null isInvoice into false, so a null value hides the indicator as
            // well.
            boolean isInvoiceValue = ViewDataBinding.safeUnbox(isInvoice);
            if (invoiceDirty != 0L) {
                dirtyFlags |= isInvoiceValue ? 33554432L : 16777216L;
            }
            if (!isInvoiceValue) {
                invoiceIndicatorVisibility = 8;
            } else {
                invoiceIndicatorVisibility = 0;
            }
        } else {
            invoiceIndicatorVisibility = 0;
        }

        // Type icon is hidden for an empty type
        long typeDirty = dirtyFlags & 0x2002L;
        boolean typeIsExcel;
        int typeIconVisibility;
        if (typeDirty != 0L) {
            boolean typeIsEmpty;
            // A null type counts as neither EXCEL nor empty, so its icon stays visible and falls
            // through to ic_kalaban below.
            if (type != null) {
                typeIsExcel = type.equals("EXCEL");
                typeIsEmpty = type.equals("");
            } else {
                typeIsExcel = false;
                typeIsEmpty = false;
            }
            if (typeDirty != 0L) {
                if (typeIsExcel) {
                    // 0x100000 marks a type that is not EXCEL; the drawable step further down
                    // looks up a YADAVAR or kalaban icon only when this bit is set.
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
            if ((dirtyFlags & 0x2002L) != 0L) {
                dirtyFlags |= typeIsEmpty ? 8388608L : 4194304L;
            }
            // An empty type still gets a drawable (ic_kalaban) below; only its visibility hides
            // it.
            typeIconVisibility = typeIsEmpty ? 8 : 0;
        } else {
            typeIsExcel = false;
            typeIconVisibility = 0;
        }

        // The color string is parsed only when its bit is dirty, and Color.parseColor throws
        // IllegalArgumentException for a string it does not recognize. Parsing happens on every
        // SDK even though the tint is applied only from API 21.
        int backgroundColorValue = (dirtyFlags & 0x2010L) != 0L ? Color.parseColor(backgroundColor) : 0;
        int priceTextColorValue;
        if ((dirtyFlags & 0x2020L) != 0L) {
            // A null priceTextColor unboxes to 0, the fully transparent color.
            priceTextColorValue = ViewDataBinding.safeUnbox(priceTextColor);
        } else {
            priceTextColorValue = 0;
        }

        // Date text is hidden when empty
        long dateDirty = dirtyFlags & 0x2200L;
        int dateTextVisibility;
        if (dateDirty != 0L) {
            boolean dateIsEmpty;
            // A null dateText is not treated as empty, so the date view stays visible and shows no
            // text.
            if (dateText != null) {
                dateIsEmpty = dateText.equals("");
            } else {
                dateIsEmpty = false;
            }
            if (dateDirty != 0L) {
                dirtyFlags |= dateIsEmpty ? 134217728L : 67108864L;
            }
            if (dateIsEmpty) {
                dateTextVisibility = 8;
            } else {
                dateTextVisibility = 0;
            }
        } else {
            dateTextVisibility = 0;
        }

        // Verified items show the check icon and the status chip
        Drawable noDrawable = null;
        long verifiedDirty = dirtyFlags & 0x3000L;
        Drawable iconDrawable;
        Drawable chipIcon;
        int statusChipVisibility;
        if (verifiedDirty != 0L) {
            // A null isVerified unboxes to false and takes the unverified branch.
            boolean verified = ViewDataBinding.safeUnbox(isVerified);
            if (verifiedDirty != 0L) {
                long iconFlags;
                long chipFlag;
                if (verified) {
                    iconFlags = dirtyFlags | 0x8000L | 0x20000L;
                    chipFlag = 524288L;
                } else {
                    iconFlags = dirtyFlags | 0x4000L | 0x10000L;
                    chipFlag = 262144L;
                }
                dirtyFlags = iconFlags | chipFlag;
            }
            // Verified rows get ic_check on both the type chip and iconView and show the status
            // chip; unverified rows get ic_invoice on both and hide the status chip.
            chipIcon = AppCompatResources.getDrawable(typeChip.getContext(), !verified ? R.drawable.ic_invoice : R.drawable.ic_check);
            statusChipVisibility = verified ? 0 : gone;
            iconDrawable = AppCompatResources.getDrawable(this.iconView.getContext(), verified ? R.drawable.ic_check : R.drawable.ic_invoice);
        } else {
            iconDrawable = null;
            chipIcon = null;
            statusChipVisibility = 0;
        }

        // This bit can only come from the type step above in this same pass, so the branch runs
        // only when type was dirty and is not EXCEL.
        long notExcelDirty = dirtyFlags & 0x100000L;
        Drawable yadavarOrKalabanDrawable;
        if (notExcelDirty != 0L) {
            if (type != null) {
                typeIsYadavar = type.equals("YADAVAR");
            }
            if (notExcelDirty != 0L) {
                dirtyFlags |= typeIsYadavar ? 536870912L : 268435456L;
            }
            // Example: type "YADAVAR" yields ic_yadavarecheck, while "", null or any other
            // non-EXCEL string yields ic_kalaban.
            yadavarOrKalabanDrawable = AppCompatResources.getDrawable(typeIcon.getContext(), typeIsYadavar ? R.drawable.ic_yadavarecheck : R.drawable.ic_kalaban);
        } else {
            yadavarOrKalabanDrawable = null;
        }
        long typeIconDirty = dirtyFlags & 0x2002L;
        // Picks ic_excel for EXCEL, else the drawable from the step above; noDrawable (null) is
        // chosen only when type was not dirty, and then the result is never applied.
        Drawable typeIconDrawable = typeIconDirty != 0L ? typeIsExcel ? AppCompatResources.getDrawable(typeIcon.getContext(), R.drawable.ic_excel) : yadavarOrKalabanDrawable : noDrawable;

        // View updates follow, each guarded by the variable's bit together with 0x2000, so a full
        // invalidation refreshes them all.
        if ((dirtyFlags & 0x2001L) != 0L) {
            this.invoiceIndicator.setVisibility(invoiceIndicatorVisibility);
        }
        if (typeIconDirty != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.typeIcon, typeIconDrawable);
            this.typeIcon.setVisibility(typeIconVisibility);
        }
        if ((0x2400L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.typeChip, chipText);
        }
        if ((dirtyFlags & 0x3000L) != 0L) {
            this.typeChip.setChipIcon(chipIcon);
            ImageViewBindingAdapter.setImageDrawable(this.iconView, iconDrawable);
            this.statusChip.setVisibility(statusChipVisibility);
        }
        // setBackgroundTintList exists only from API 21, so below that level the background color
        // is not applied.
        if ((dirtyFlags & 0x2010L) != 0L && ViewDataBinding.getBuildSdkInt() >= 21) {
            this.backgroundView.setBackgroundTintList(Converters.convertColorToColorStateList(backgroundColorValue));
        }
        if ((dirtyFlags & 0x2200L) != 0L) {
            TextViewBindingAdapter.setText(this.dateTextView, dateText);
            this.dateTextView.setVisibility(dateTextVisibility);
        }
        if ((0x2080L & dirtyFlags) != 0L && ViewDataBinding.getBuildSdkInt() >= 21) {
            // A null iconTint unboxes to 0, so iconView then gets a transparent tint; below API 21
            // no tint is set.
            this.iconView.setImageTintList(Converters.convertColorToColorStateList(ViewDataBinding.safeUnbox(iconTint)));
        }
        if ((0x2004L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.titleTextView, titleText);
        }
        if ((0x2100L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.statusChip, statusText);
        }
        if ((0x2040L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.priceChip, priceText);
        }
        if ((dirtyFlags & 0x2020L) != 0L) {
            // The same color is used for the price chip's text and for its icon tint.
            this.priceChip.setTextColor(priceTextColorValue);
            this.priceChip.setChipIconTint(Converters.convertColorToColorStateList(priceTextColorValue));
        }
        if ((0x2008L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.dayChip, dayText);
        }
        if ((dirtyFlags & 0x2800L) != 0L) {
            TextViewBindingAdapter.setText(this.descriptionTextView, descriptionText);
        }
    }

    public CheckAndInvoiceGroupItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 25 slots cover indexes 0 to 24: slot 0 is the root layout and the highest slot in the id
        // table is 24.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    public CheckAndInvoiceGroupItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the base constructor's parameter order, while the array index
        // picks the view, e.g. slot 6 becomes typeChip and slot 7 statusChip. A mismatch either
        // gives a field the wrong view or fails on the cast.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[24]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (com.google.android.material.chip.Chip) bindings[6]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[23]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (com.google.android.material.chip.Chip) bindings[7]
            , (com.google.android.material.chip.Chip) bindings[9]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[19]
            , (androidx.constraintlayout.widget.Barrier) bindings[22]
            , (android.widget.ImageView) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (com.google.android.material.chip.Chip) bindings[8]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[13]
            , (com.daimajia.swipe.SwipeLayout) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (android.view.View) bindings[16]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags of the views this class writes values to, now that they have been
        // mapped.
        this.invoiceIndicator.setTag(null);
        this.typeIcon.setTag(null);
        this.typeChip.setTag(null);
        this.backgroundView.setTag(null);
        this.dateTextView.setTag(null);
        this.iconView.setTag(null);
        this.titleTextView.setTag(null);
        this.statusChip.setTag(null);
        this.priceChip.setTag(null);
        this.dayChip.setTag(null);
        this.descriptionTextView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Links this binding to the root view.
        setRootTag(root);
        // Sets 0x2000 and requests a rebind, so the first executeBindings pass fills every bound
        // view.
        invalidateAll();
    }
}
