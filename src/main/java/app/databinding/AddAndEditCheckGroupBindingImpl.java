/*
 * Drives the check-group add/edit form from one CheckGroup view model using a 64-bit dirty-flag
 * mask. The constructor maps the inflated layout into a 45-slot array, hands the views to the
 * superclass, then marks everything dirty. bindViewModel and field-change callbacks set bits in
 * dirtyFlags under a lock. executeBindings takes a snapshot of the mask, clears it, recomputes
 * only the values whose bits are set, and writes them into the views. Five groups of values are
 * involved: name/memo/title, description, start date, offset visibility, and the eight tag sizes
 * and alphas. All reads and writes of dirtyFlags go through synchronized (this).
 */
package app.databinding;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;
import air.gamediesel.rasgir.ui.acts.AddAndEditInvoiceGroupAct;
import air.gamediesel.rasgir.ui.widget.InterestRateView;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import app.checks.CheckGroup;

/**
 * AddAndEditCheckGroupBindingImpl.java
 */
public class AddAndEditCheckGroupBindingImpl extends RateFormBinding {

    /**
     * Null because the layout has no included sub-layouts, so mapBindings creates no nested
     * bindings.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Maps layout view ids to their slot in the bindings array. It covers views that are found by
     * id rather than by a binding tag.
     */
    public static final SparseIntArray VIEWS_BY_ID;

    /**
     * Bits 0x1 to 0x10 mark the view model or one of its fields as changed. Bit 0x20 means rebind
     * everything. The constructor's invalidateAll overwrites this initial value with 0x20.
     */
    public long dirtyFlags = -1L;

    static {
        INCLUDES = null;
        // Fills slots 17 to 44. Slots 0 to 16 are filled by mapBindings from tagged views. For
        // example, the scrollbar id lands in bindings[17], which the three-argument constructor
        // casts to NestedScrollView.
        VIEWS_BY_ID = new SparseIntArray();
        VIEWS_BY_ID.put(R.id.act_add_and_edit_check_group_scrollbar, 17);
        VIEWS_BY_ID.put(R.id.act_add_and_edit_check_group_name_text_layout, 18);
        VIEWS_BY_ID.put(R.id.act_add_and_edit_check_group_payee_name_text_layout, 19);
        VIEWS_BY_ID.put(R.id.act_add_and_edit_check_group_border_1, 20);
        VIEWS_BY_ID.put(R.id.different_start_date_title, 21);
        VIEWS_BY_ID.put(R.id.act_add_and_edit_check_group_different_start_date_switch, 22);
        VIEWS_BY_ID.put(R.id.act_add_and_edit_check_group_monthly_interest_view, 23);
        VIEWS_BY_ID.put(R.id.monthly_interest_percent_title, 24);
        VIEWS_BY_ID.put(R.id.act_add_and_edit_check_group_border_2, 25);
        VIEWS_BY_ID.put(R.id.color_tag_title, 26);
        VIEWS_BY_ID.put(R.id.act_add_and_edit_check_group_tags_container, 27);
        VIEWS_BY_ID.put(R.id.act_add_and_edit_check_group_border_3, 28);
        VIEWS_BY_ID.put(R.id.all_checks_sum, 29);
        VIEWS_BY_ID.put(R.id.act_add_and_edit_check_group_checks_sum_container, 30);
        VIEWS_BY_ID.put(R.id.ic_sigma, 31);
        VIEWS_BY_ID.put(R.id.act_add_and_edit_check_group_checks_sum_text, 32);
        VIEWS_BY_ID.put(R.id.count_title, 33);
        VIEWS_BY_ID.put(R.id.act_add_and_edit_check_group_checks_count_container, 34);
        VIEWS_BY_ID.put(R.id.ic_check, 35);
        VIEWS_BY_ID.put(R.id.act_add_and_edit_check_group_checks_count_text, 36);
        VIEWS_BY_ID.put(R.id.act_add_and_edit_check_group_has_check_add_btn, 37);
        VIEWS_BY_ID.put(R.id.has_check_add_check_desc, 38);
        VIEWS_BY_ID.put(R.id.act_add_and_edit_check_group_does_not_have_check_add_btn, 39);
        VIEWS_BY_ID.put(R.id.does_not_have_check_add_check_desc, 40);
        VIEWS_BY_ID.put(R.id.desc_barrier, 41);
        VIEWS_BY_ID.put(R.id.act_add_and_edit_check_group_has_check_group, 42);
        VIEWS_BY_ID.put(R.id.act_add_and_edit_check_group_does_not_have_check_group, 43);
        VIEWS_BY_ID.put(R.id.act_add_and_edit_check_group_save, 44);
    }

    /**
     * Creates a new instance
     *
     * @param bindingComponent is the class provided by Android to give
     *                         this binding the ability to manage view bindings and provide specific binding modifiers.
     * @param view             which is the root view of this binding.
     */
    public AddAndEditCheckGroupBindingImpl(DataBindingComponent bindingComponent,
                                           View view) {
        // 45 is the array length and must exceed the highest slot in use, which is 44 here.
        // Raising a slot above 44 without raising this number would make mapBindings index past
        // the array.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 45, INCLUDES, VIEWS_BY_ID));
    }

    public AddAndEditCheckGroupBindingImpl(DataBindingComponent bindingComponent,
                                           final View root, final Object[] bindings) {
        // Casts each slot to the type the superclass expects, in the superclass's parameter order.
        // A wrong slot index or cast fails with ClassCastException as soon as the binding is
        // built. The 1 reserves the single observable slot that bindViewModel registers as slot 0.
        super(bindingComponent, root, 1, (View) bindings[20],
                (View) bindings[25], (View) bindings[28],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[34],
                (android.widget.TextView) bindings[36],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[30],
                (android.widget.TextView) bindings[32], (android.widget.EditText) bindings[16],
                (com.google.android.material.switchmaterial.SwitchMaterial) bindings[22],
                (android.widget.ImageView) bindings[39],
                (androidx.constraintlayout.widget.Group) bindings[43],
                (android.widget.ImageView) bindings[37],
                (androidx.constraintlayout.widget.Group) bindings[42],
                (InterestRateView) bindings[23],
                (com.google.android.material.textfield.TextInputEditText) bindings[2],
                (com.google.android.material.textfield.TextInputLayout) bindings[18],
                (View) bindings[8],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
                (com.google.android.material.textfield.TextInputEditText) bindings[3],
                (com.google.android.material.textfield.TextInputLayout) bindings[19],
                (android.widget.TextView) bindings[44],
                (androidx.core.widget.NestedScrollView) bindings[17],
                (android.widget.ImageView) bindings[6],
                (android.widget.TextView) bindings[4], (View) bindings[9], (View) bindings[10],
                (View) bindings[11], (View) bindings[12], (View) bindings[13], (View) bindings[14],
                (View) bindings[15],
                (android.widget.LinearLayout) bindings[27],
                (android.widget.TextView) bindings[1],
                (android.widget.TextView) bindings[29], (android.widget.TextView) bindings[26],
                (android.widget.TextView) bindings[33],
                (androidx.constraintlayout.widget.Barrier) bindings[41],
                (android.widget.TextView) bindings[21],
                (android.widget.TextView) bindings[40],
                (android.widget.TextView) bindings[38],
                (android.widget.ImageView) bindings[35],
                (android.widget.ImageView) bindings[31],
                (android.widget.TextView) bindings[24],
                (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[5]);

        // Resets the tags on the tagged views to null now that mapBindings has collected them.
        // Otherwise, code that reads these views' tags would still see the binding tags.
        this.amountInput.setTag(null);
        this.termInput.setTag(null);
        this.buttonDivider.setTag(null);
        this.footerContainer.setTag(null);
        this.nameInput.setTag(null);
        this.backIcon.setTag(null);
        this.headerTitle.setTag(null);
        this.separator1.setTag(null);
        this.separator2.setTag(null);
        this.separator3.setTag(null);
        this.separator4.setTag(null);
        this.separator5.setTag(null);
        this.separator6.setTag(null);
        this.separator7.setTag(null);
        this.feeLabel.setTag(null);
        this.hintText.setTag(null);
        this.counterText.setTag(null);

        // Attaches this binding to the root view so it can be found again from that view.
        setRootTag(root);
        // Must come last, after every field is set, because it marks all values dirty and
        // schedules the first executeBindings.
        invalidateAll();
    }

    /**
     * @return True if any {@link androidx.databinding.ViewDataBinding}s have
     * pending, unevaluated bindings.
     */
    @Override
    public boolean hasPendingBindings() {
        // The lock gives a consistent read even while a field-change callback on another thread is
        // setting bits.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks the whole binding as dirty.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 appears in every mask used by executeBindings, including 0x21, 0x23, 0x25, 0x29
            // and 0x31. So this single bit forces all five value groups to be recomputed.
            this.dirtyFlags = 32L;
        }
        // Schedules executeBindings rather than running it immediately. Several invalidations
        // before the next frame therefore collapse into one pass.
        requestRebind();
    }

    /**
     * Variable 3 is the CheckGroup; any other id is not handled.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 is the same property id that bindViewModel passes to notifyPropertyChanged. Any
        // other id returns false so the caller knows the variable was not taken.
        if (variableId == 3) {
            bindViewModel((CheckGroup) variable);
            return true;
        }
        return false;
    }

    /**
     * This method gets called if the flag of the binded data to this binding changes
     *
     * @param localFieldId which is the ID of a binded data at the layout of this binding
     * @param viewModel    which is a class of the binding source which will be CheckGroup
     * @param field        which is the flag to be changes of a binded data at the layout of this binding
     * @return {@code true} if the change was handled
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object viewModel, int field) {
        // Slot 0 is the only observable slot, and it is the one registered by bindViewModel.
        // Changes reported for any other slot are ignored.
        switch (localFieldId) {
            case 0:
                return onFieldChangeInternal((CheckGroup) viewModel, field);
        }
        return false;
    }

    /**
     * Translates a CheckGroup field id into a dirty bit: 0 means the whole object, 23 description,
     * 22 start date, 2 offset flag, 7 category. For example, field 23 sets 0x2. In the next pass
     * 0x2 & 0x23 is non-zero, so only the description is reset, while 0x2 & 0x21 is zero, so the
     * name and memo are not touched.
     */
    public final boolean onFieldChangeInternal(CheckGroup checkGroup, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 23) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 22) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 2) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 7) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }

        // Unknown field ids set no bit and return false, so no rebind follows from them.
        return false;
    }

    /**
     * This method executes the bindings of a layout
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Takes the mask and zeroes it under one lock. Bits set by another thread during the rest
        // of this pass survive for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        String invoiceTitle = null;
        String invoiceName = null;
        String amountText = null;
        String description = null;
        int offsetVisibilityValue = 0;
        // The view model may be null, for example before bindViewModel is called. Every read below
        // is guarded, so the defaults declared above flow into the views.
        CheckGroup invoiceGroup = this.viewModel;

        boolean invisibility = false;
        boolean isCreatingInvoiceGroup = false;

        String formattedDate = null;

        String insterestRateColor = null;
        boolean interestRateColorIsTransparent = false;
        boolean insterestRateColorIsCoral = false;
        boolean insterestRateColorIsGray = false;
        boolean insterestRateColorIsLime = false;
        boolean insterestRateColorIsYellow = false;
        boolean insterestRateColorIsBlue = false;
        boolean insterestRateColorIsOrange = false;
        boolean insterestRateColorIsPurple = false;

        float transparentTagDimen = 0;
        float coralTagDimen = 0;
        float grayTagDimen = 0;
        float limeTagDimen = 0;
        float yellowTagDimen = 0;
        float blueTagDimen = 0;
        float orangeTagDimen = 0;
        float purpleTagDimen = 0;

        float transparentTagAlpha = 0;
        float coralTagAlpha = 0;
        float grayTagAlpha = 0;
        float limeTagAlpha = 0;
        float yellowTagAlpha = 0;
        float blueTagAlpha = 0;
        float orangeTagAlpha = 0;
        float purpleTagAlpha = 0;

        // 0x3f is the union of all six meaningful bits. When none of them is set, every value
        // keeps its default and every apply block below is also skipped.
        if ((dirtyFlags & 0x3fL) != 0) {

            // Recomputed when the whole object (0x1), the offset field (0x8) or everything (0x20)
            // is dirty.
            if ((dirtyFlags & 0x29L) != 0) {
                if (invoiceGroup != null) {
                    invisibility = invoiceGroup.isOffsetDifferent();
                }
                if ((dirtyFlags & 0x29L) != 0) {
                    if (invisibility) {
                        dirtyFlags |= 0x8000000000L;
                    } else {
                        dirtyFlags |= 0x4000000000L;
                    }
                }
                // A true isOffsetDifferent hides the four views with GONE. False, or a null model,
                // shows them with VISIBLE.
                offsetVisibilityValue = invisibility ? View.GONE : View.VISIBLE;
            }

            // Recomputed on bit 0x1, 0x4 or 0x20.
            if ((dirtyFlags & 0x25L) != 0) {
                long timeMillis = 0;
                if (invoiceGroup != null) {
                    timeMillis = invoiceGroup.getStartDate();
                }
                // With a null model, formatDateYmd receives 0 rather than being skipped, so the
                // date text is always set in this branch.
                formattedDate = Rasgir3.formatDateYmd(timeMillis);
            }

            // Recomputed on bit 0x1, 0x2 or 0x20. A null model leaves the description null, and
            // that null is what setText receives.
            if ((dirtyFlags & 0x23L) != 0) {
                if (invoiceGroup != null) {
                    description = invoiceGroup.getDescription();
                }
            }

            // Name, memo and title share mask 0x21. None of them has its own field bit, so they
            // refresh only when the whole object changes or everything is invalidated.
            if ((dirtyFlags & 0x21L) != 0) {
                if (invoiceGroup != null) {
                    invoiceName = invoiceGroup.getName();
                    amountText = invoiceGroup.getMemo();
                }

                // A null model counts as group id 0, so it gets the same title as an unsaved
                // group. For example, id 0 selects the new-group string and id 5 selects the
                // edit-group string.
                int groupId = invoiceGroup == null ? 0 : invoiceGroup.getGroupId();
                isCreatingInvoiceGroup = groupId == 0;

                if ((dirtyFlags & 0x21L) != 0) {
                    if (isCreatingInvoiceGroup) {
                        dirtyFlags |= 0x20000000L;
                    } else {
                        dirtyFlags |= 0x10000000L;
                    }
                }

                // Any view in the layout can supply Resources. The title is looked up fresh on
                // each pass, so a configuration change picks up the matching translation.
                invoiceTitle = this.feeLabel.getResources()
                        .getString(isCreatingInvoiceGroup
                                ? R.string.bottom_sheet_add_and_edit_check_group_new_check_group_title
                                : R.string.bottom_sheet_add_and_edit_check_group_edit_check_group_title);
            }

            // Recomputed on bit 0x1, 0x10 or 0x20.
            if ((dirtyFlags & 0x31L) != 0) {
                if (invoiceGroup != null) {
                    insterestRateColor = invoiceGroup.getCategory();
                }

                // A null category leaves all eight flags false, so every tag gets the normal size
                // and 0.4 alpha.
                if (insterestRateColor != null) {
                    // The eight comparison strings are all different, so at most one flag can be
                    // true. A category matching none of them produces the same result as null.
                    interestRateColorIsTransparent = insterestRateColor.equals("");
                    insterestRateColorIsCoral = insterestRateColor.equals("#FC653A");
                    insterestRateColorIsGray = insterestRateColor.equals("#B6B6B6");
                    insterestRateColorIsLime = insterestRateColor.equals("#C3E742");
                    insterestRateColorIsYellow = insterestRateColor.equals("#F9E53D");
                    insterestRateColorIsBlue = insterestRateColor.equals("#56A5FB");
                    insterestRateColorIsOrange = insterestRateColor.equals("#FCAF39");
                    insterestRateColorIsPurple = insterestRateColor.equals("#C972F2");
                }

                if ((dirtyFlags & 0x31L) != 0) {
                    if (interestRateColorIsTransparent) {
                        dirtyFlags |= 0x800000L;
                        dirtyFlags |= 0x8000000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x4000000L;
                    }
                }

                if ((dirtyFlags & 0x31L) != 0) {
                    if (insterestRateColorIsCoral) {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x2000000000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x1000000000L;
                    }
                }

                if ((dirtyFlags & 0x31L) != 0) {
                    if (insterestRateColorIsGray) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000000L;
                    } else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000000L;
                    }
                }

                if ((dirtyFlags & 0x31L) != 0) {
                    if (insterestRateColorIsLime) {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x100000L;
                    }
                }

                if ((dirtyFlags & 0x31L) != 0) {
                    if (insterestRateColorIsYellow) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x40000L;
                    }
                }

                if ((dirtyFlags & 0x31L) != 0) {
                    if (insterestRateColorIsBlue) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x200000000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x100000000L;
                    }
                }

                if ((dirtyFlags & 0x31L) != 0) {
                    if (insterestRateColorIsOrange) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x800000000L;
                    } else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x400000000L;
                    }
                }

                if ((dirtyFlags & 0x31L) != 0) {
                    if (insterestRateColorIsPurple) {
                        dirtyFlags |= 0x80000000L;
                        dirtyFlags |= 0x20000000000L;
                    } else {
                        dirtyFlags |= 0x40000000L;
                        dirtyFlags |= 0x10000000000L;
                    }
                }

                // Each size is a float from getDimension. It is cast to int when applied, which
                // truncates: 31.7 becomes 31.
                Resources resources = this.buttonDivider.getResources();

                transparentTagDimen = interestRateColorIsTransparent
                        ? resources.getDimension(R.dimen.tag_selected_size)
                        : resources.getDimension(R.dimen.tag_normal_size);

                // The selected tag is fully opaque (1.0) and the others are dimmed to 0.4.
                transparentTagAlpha = interestRateColorIsTransparent
                        ? 1.0f : 0.4f;

                coralTagAlpha = insterestRateColorIsCoral
                        ? 1.0f : 0.4f;

                coralTagDimen = insterestRateColorIsCoral
                        ? this.separator7.getResources().getDimension(R.dimen.tag_selected_size)
                        : this.separator7.getResources().getDimension(R.dimen.tag_normal_size);

                grayTagDimen = this.separator1.getResources().getDimension(
                        insterestRateColorIsGray
                                ? R.dimen.tag_selected_size
                                : R.dimen.tag_normal_size);

                grayTagAlpha = insterestRateColorIsGray
                        ? 1.0f : 0.4f;

                limeTagDimen = insterestRateColorIsLime
                        ? this.separator4.getResources().getDimension(R.dimen.tag_selected_size)
                        : this.separator4.getResources().getDimension(R.dimen.tag_normal_size);

                limeTagAlpha = insterestRateColorIsLime
                        ? 1.0f : 0.4f;

                yellowTagDimen = insterestRateColorIsYellow
                        ? this.separator5.getResources().getDimension(R.dimen.tag_selected_size)
                        : this.separator5.getResources().getDimension(R.dimen.tag_normal_size);

                yellowTagAlpha = insterestRateColorIsYellow
                        ? 1.0f : 0.4f;

                blueTagDimen = insterestRateColorIsBlue
                        ? this.separator3.getResources().getDimension(R.dimen.tag_selected_size)
                        : this.separator3.getResources().getDimension(R.dimen.tag_normal_size);

                blueTagAlpha = insterestRateColorIsBlue
                        ? 1.0f : 0.4f;

                orangeTagDimen = insterestRateColorIsOrange
                        ? this.separator6.getResources().getDimension(R.dimen.tag_selected_size)
                        : this.separator6.getResources().getDimension(R.dimen.tag_normal_size);

                orangeTagAlpha = insterestRateColorIsOrange
                        ? 1.0f : 0.4f;

                purpleTagDimen = insterestRateColorIsPurple
                        ? this.separator2.getResources().getDimension(R.dimen.tag_selected_size)
                        : this.separator2.getResources().getDimension(R.dimen.tag_normal_size);

                purpleTagAlpha = insterestRateColorIsPurple
                        ? 1.0f : 0.4f;
            }
        }

        // Texts are applied only on 0x1 or 0x20, matching the branch that computed them. With a
        // null model, both the name and memo views receive null.
        if ((dirtyFlags & 0x21L) != 0) {
            TextViewBindingAdapter.setText(this.amountInput, amountText);
            TextViewBindingAdapter.setText(this.termInput, invoiceName);
            TextViewBindingAdapter.setText(this.feeLabel, invoiceTitle);
        }

        if ((dirtyFlags & 0x31L) != 0) {
            // Each tag view is forced square, with width and height both set from its own computed
            // size. The pairing is buttonDivider with the empty-string match, then separator1 to
            // separator7 with the gray, purple, blue, lime, yellow, orange and coral checks.
            AddAndEditInvoiceGroupAct.setViewWidth(this.buttonDivider, (int) transparentTagDimen);
            AddAndEditInvoiceGroupAct.setViewHeight(this.buttonDivider, (int) transparentTagDimen);
            AddAndEditInvoiceGroupAct.setViewWidth(this.separator1, (int) grayTagDimen);
            AddAndEditInvoiceGroupAct.setViewHeight(this.separator1, (int) grayTagDimen);
            AddAndEditInvoiceGroupAct.setViewWidth(this.separator2, (int) purpleTagDimen);
            AddAndEditInvoiceGroupAct.setViewHeight(this.separator2, (int) purpleTagDimen);
            AddAndEditInvoiceGroupAct.setViewWidth(this.separator3, (int) blueTagDimen);
            AddAndEditInvoiceGroupAct.setViewHeight(this.separator3, (int) blueTagDimen);
            AddAndEditInvoiceGroupAct.setViewWidth(this.separator4, (int) limeTagDimen);
            AddAndEditInvoiceGroupAct.setViewHeight(this.separator4, (int) limeTagDimen);
            AddAndEditInvoiceGroupAct.setViewWidth(this.separator5, (int) yellowTagDimen);
            AddAndEditInvoiceGroupAct.setViewHeight(this.separator5, (int) yellowTagDimen);
            AddAndEditInvoiceGroupAct.setViewWidth(this.separator6, (int) orangeTagDimen);
            AddAndEditInvoiceGroupAct.setViewHeight(this.separator6, (int) orangeTagDimen);
            AddAndEditInvoiceGroupAct.setViewWidth(this.separator7, (int) coralTagDimen);
            AddAndEditInvoiceGroupAct.setViewHeight(this.separator7, (int) coralTagDimen);
            // View.setAlpha exists only from API 11, so below that level the sizes are still
            // applied but the alpha values are not.
            if (getBuildSdkInt() >= 11) {
                this.buttonDivider.setAlpha(transparentTagAlpha);
                this.separator1.setAlpha(grayTagAlpha);
                this.separator2.setAlpha(purpleTagAlpha);
                this.separator3.setAlpha(blueTagAlpha);
                this.separator4.setAlpha(limeTagAlpha);
                this.separator5.setAlpha(yellowTagAlpha);
                this.separator6.setAlpha(orangeTagAlpha);
                this.separator7.setAlpha(coralTagAlpha);
            }
        }

        // Covers bits 0x1, 0x2 and 0x20, the same mask as the branch that read the description.
        if ((dirtyFlags & 0x23L) != 0) {
            TextViewBindingAdapter.setText(this.nameInput, description);
        }

        // All four views share one visibility value, so they always show or hide together.
        if ((dirtyFlags & 0x29L) != 0) {
            this.backIcon.setVisibility(offsetVisibilityValue);
            this.headerTitle.setVisibility(offsetVisibilityValue);
            this.hintText.setVisibility(offsetVisibilityValue);
            this.counterText.setVisibility(offsetVisibilityValue);
        }

        // headerTitle gets both its visibility from the 0x29 block and its date text here. The two
        // use separate masks, so either can change without the other.
        if ((dirtyFlags & 0x25L) != 0) {
            TextViewBindingAdapter.setText(this.headerTitle, formattedDate);
        }
    }

    /**
     * Binds the check group to the layout: registers it for field changes,
     * marks it dirty and requests a rebind.
     */
    @Override
    public void bindViewModel(CheckGroup data) {
        // Registers the new object in slot 0, which replaces any listener on a previously bound
        // model. The order matters: the model is stored and 0x1 is set before
        // notifyPropertyChanged(3) and requestRebind, so the next executeBindings reads the new
        // model with the whole-object bit set.
        updateRegistration(0, data);
        this.viewModel = data;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

}
