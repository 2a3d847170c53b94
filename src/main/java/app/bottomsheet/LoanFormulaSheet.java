/*
 * Shows the loan formula layout in a bottom sheet dialog that its close text dismisses.
 */
package app.bottomsheet;

import air.gamediesel.rasgir.R;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class LoanFormulaSheet extends BottomSheetDialog {
    public LoanFormulaSheet(Context context) {
        super(context);
        // setContentView must run first, because findViewById searches only the layout set here.
        setContentView(R.layout.btm_loan_formula);
        ((TextView) findViewById(R.id.btm_loan_formula_close_text)).setOnClickListener(this::onCloseClicked);
    }

    /**
     * Close dialog on close text view clicked.
     *
     * @param v Clicked view.
     */
    private void onCloseClicked(View v) {
        dismiss();
    }
}
