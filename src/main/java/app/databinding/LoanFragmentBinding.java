/*
 * Binds the loan calculator layout, whose inputs, results and action images are found by id and
 * handed to LoanFragmentBaseBinding; no variables or expressions are bound. mapBindings fills a
 * 24-slot array. The constructor casts slots 1 through 23 into the base's parameter order and
 * keeps slot 0 as rootLayout. From then on, dirtyFlags tracks whether a binding pass is
 * outstanding.
 */
package app.databinding;

import air.gamediesel.rasgir.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.prirevo.x_utils.X_LetterSpacingTextView;

public class LoanFragmentBinding extends LoanFragmentBaseBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 1 through 23, one per id; three of them (6, 20 and 21) are Guidelines, which are
     * ConstraintLayout positioning helpers rather than drawn views.
     */
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.frg_loan_app_bar_layout, 1);
        viewsWithIds.put(R.id.frg_loan_top_app_bar, 2);
        viewsWithIds.put(R.id.frg_compare_status_bar, 3);
        viewsWithIds.put(R.id.frg_loan_today_text, 4);
        viewsWithIds.put(R.id.img_loan_back, 5);
        viewsWithIds.put(R.id.frg_loan_horizontal_guideline, 6);
        viewsWithIds.put(R.id.loan_amount_title, 7);
        viewsWithIds.put(R.id.frg_loan_loan_amount_editable_text, 8);
        viewsWithIds.put(R.id.annual_interest_rate_title, 9);
        viewsWithIds.put(R.id.frg_loan_annual_interest_rate_editable_text, 10);
        viewsWithIds.put(R.id.repayment_period_title, 11);
        viewsWithIds.put(R.id.frg_loan_repayment_period_editable_text, 12);
        viewsWithIds.put(R.id.frg_loan_result_container, 13);
        viewsWithIds.put(R.id.the_amount_of_each_installment_title, 14);
        viewsWithIds.put(R.id.frg_loan_the_amount_of_each_installment_text, 15);
        viewsWithIds.put(R.id.total_profit_title, 16);
        viewsWithIds.put(R.id.frg_loan_total_profit_text, 17);
        viewsWithIds.put(R.id.the_principle_of_money_and_profit_title, 18);
        viewsWithIds.put(R.id.frg_loan_the_principle_of_money_and_profit_text, 19);
        viewsWithIds.put(R.id.fg_loan_guide_1, 20);
        viewsWithIds.put(R.id.fg_loan_guide_2, 21);
        viewsWithIds.put(R.id.frg_loan_share_image, 22);
        viewsWithIds.put(R.id.frg_loan_show_formula_image, 23);
    }
    // views
    public final ConstraintLayout rootLayout;

    public LoanFragmentBinding(DataBindingComponent bindingComponent, View view) {
        // 24 covers slot 0 for the root plus the 23 mapped ids.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 24, includes, viewsWithIds));
    }
    public LoanFragmentBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Arguments follow LoanFragmentBaseBinding's parameter order, not slot order: for example
        // slot 4 (frg_loan_today_text) is cast to X_LetterSpacingTextView and passed fifteenth. A
        // slot given the wrong cast throws ClassCastException when the binding is built.
        super(bindingComponent, view, 0
            , (TextView) bindings[9]
            , (Guideline) bindings[20]
            , (Guideline) bindings[21]
            , (ConstraintLayout) bindings[3]
            , (TextView) bindings[10]
            , (AppBarLayout) bindings[1]
            , (Guideline) bindings[6]
            , (TextView) bindings[8]
            , (TextView) bindings[12]
            , (ConstraintLayout) bindings[13]
            , (ImageView) bindings[22]
            , (ImageView) bindings[23]
            , (TextView) bindings[15]
            , (TextView) bindings[19]
            , (X_LetterSpacingTextView) bindings[4]
            , (MaterialToolbar) bindings[2]
            , (TextView) bindings[17]
            , (ImageView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[11]
            , (TextView) bindings[14]
            , (TextView) bindings[18]
            , (TextView) bindings[16]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The base takes no root, so this subclass holds it; its tag is cleared before setRootTag
        // records this binding on the view.
        this.rootLayout.setTag(null);
        
        setRootTag(view);
        invalidateAll();
    }
    /**
     * Initialised to -1 after super returns and before the rest of the constructor body runs, then
     * set to 1 by the invalidateAll call that ends the constructor.
     */
    public long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero means a pass is pending; only executeBindings resets it to 0.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables, so every id counts as set.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int bindingComponentLayoutId) {
        // Nothing is observed, so field changes never mark this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Without expressions the pass makes no view updates, only the flag reset that lets
            // hasPendingBindings return false.
            dirtyFlags = 0L;
        }
    }

}
