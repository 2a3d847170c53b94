/*
 * Drives MainAct's loan tab under Robolectric with the fa qualifier. The amount, rate and period
 * are typed through the calculator dialog, and the test then checks the computed figures, the
 * share chooser, the formula sheet and a calculator error. The helper enter opens the dialog for
 * one value field, clicks keys by id, confirms, and idles the main looper so the fragment shows
 * the new results before any assertion. The last test checks LoanCalculator directly against
 * hand-worked numbers, and the tab's figures match those same numbers.
 */
package app.checkgroup2;

import static app.checkgroup.GroupKit.digits;
import static app.checkgroup2.CompareTabTest.openTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.ui.acts.MainAct;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.bottomsheet.LoanFormulaSheet;
import app.calculator.CalculatorDialog;

import finance.model.LoanCalculator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * MainAct's loan tab, and the loan figures of LoanCalculator.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fa")
public class LoanTabTest {

	/** Opens the calculator from a value of the loan tab and types the keys given by their ids. */
	static void enter(View value, int... keys) {
		// Clicking a value field is what opens the CalculatorDialog, so the latest dialog is taken
		// right after the click.
		value.performClick();
		Dialog calc = ShadowDialog.getLatestDialog();
		assertTrue(calc instanceof CalculatorDialog);
		for (int key : keys)
			calc.findViewById(key).performClick();
		// Confirming writes the typed value back into the field; idling the main looper lets the
		// fragment recompute before the caller asserts.
		calc.findViewById(R.id.confirmButton).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void loanTabComputesAndShares() {
		MainAct main = openTab(R.id.item_loan);
		// The fragment is found by the tag it was added under, so the test can read its binding.
		LoanFragment loan = (LoanFragment) main.getSupportFragmentManager().findFragmentByTag("LoanFragment");

		// 12,000,000 at 24 % a year over 12 months (worked in loanFiguresMatchTheAnnuityFormula).
		enter(loan.binding.amountText, R.id.digitButton1, R.id.digitButton2, R.id.decimalButton, R.id.decimalButton);
		enter(loan.binding.rateText, R.id.digitButton2, R.id.digitButton4);
		// This is checked before any period is entered: the amount and rate alone fill in no
		// result.
		assertEquals("-", loan.binding.installmentText.getText().toString());

		// With 0 months the results stay "-" and share is refused.
		loan.binding.shareButton.performClick();
		// A refused share starts no activity; the only feedback is the custom toast, whose
		// description view holds the error text.
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals(main.getString(R.string.btm_loan_share_error_text), ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_centered_description)).getText().toString());

		// Entering 12 months completes the inputs, and from here all three results are filled in.
		enter(loan.binding.periodText, R.id.digitButton1, R.id.digitButton2);
		// Keys 1 and 2 plus two decimalButton presses gave 12000000, so those two presses added
		// six zeros.
		assertEquals("12000000", digits(loan.binding.amountText.getText()));
		assertEquals("24", digits(loan.binding.rateText.getText()));
		assertEquals("12", digits(loan.binding.periodText.getText()));
		// 1,134,715 is the rounded instalment; the total paid is 12 × 1,134,715 = 13,616,580, and
		// the interest is that total minus 12,000,000 = 1,616,580.
		assertEquals("1134715", digits(loan.binding.installmentText.getText()));
		assertEquals("1616580", digits(loan.binding.totalInterestText.getText()));
		assertEquals("13616580", digits(loan.binding.totalPaidText.getText()));

		loan.binding.shareButton.performClick();
		// Sharing goes through a chooser, and the intent it wraps carries the text in EXTRA_TEXT.
		Intent share = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		String text = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains(main.getString(R.string.frg_loan_the_amount_of_each_installment_title)));
		// The figures are matched on the digits of the whole text, so separators or words around
		// them do not matter.
		assertTrue(text, digits(text).contains("1134715") && digits(text).contains("13616580"));

		// The formula sheet opens and closes.
		loan.binding.infoButton.performClick();
		Dialog formula = ShadowDialog.getLatestDialog();
		assertTrue(formula instanceof LoanFormulaSheet && formula.isShowing());
		formula.findViewById(R.id.btm_loan_formula_close_text).performClick();
		// Clicking the close text dismisses the sheet.
		assertTrue(!formula.isShowing());
	}

	@Test
	public void calculatorShowsAnErrorForADivisionByZero() {
		MainAct main = openTab(R.id.item_loan);
		LoanFragment loan = (LoanFragment) main.getSupportFragmentManager().findFragmentByTag("LoanFragment");
		loan.binding.amountText.performClick();
		Dialog calc = ShadowDialog.getLatestDialog();
		// The keys are 5, operatorButton4, 0 and equals, which the test name marks as a division
		// by zero.
		for (int key : new int[]{R.id.digitButton5, R.id.operatorButton4, R.id.digitButton0, R.id.equalsButton})
			calc.findViewById(key).performClick();
		TextView display = calc.findViewById(R.id.displayField);
		assertEquals("Error", display.getText().toString());
		calc.findViewById(R.id.backspaceButton).performClick();
		// Backspace treats the shown Error as typed text and removes its last character.
		assertEquals("Erro", display.getText().toString());
	}

	@Test
	public void loanFiguresMatchTheAnnuityFormula() {
		// Worked by hand: P = 12,000,000, 24 % a year, n = 12. Monthly rate r = 24 / 1200 = 0.02;
		// (1 + r)^12 = 1.02^12 = 1.2682418; instalment = P * r * 1.2682418 / 0.2682418
		// = 240,000 * 4.7279798 = 1,134,715.16, rounded to 1,134,715. Total paid 12 * 1,134,715
		// = 13,616,580; total interest 13,616,580 - 12,000,000 = 1,616,580.
		LoanCalculator loan = new LoanCalculator();
		loan.setPrincipal(12_000_000);
		loan.setAnnualRate(24);
		loan.setPeriods(12);
		// A delta of 0 demands the exact whole number, so the payment comes back already rounded.
		assertEquals(1_134_715, loan.getPayment(), 0);
		assertEquals(13_616_580, loan.getTotalPaid(), 0);
		assertEquals(1_616_580, loan.getTotalInterest(), 0);

		// With no interest the principal is split evenly: 1,000,000 / 3 = 333,333.33, rounded to
		// 333,333; the total paid is the principal and the interest is 0.
		loan.setPrincipal(1_000_000);
		// A rate of 0 makes the annuity divisor 1.0^3 − 1 = 0, so this case checks the even split
		// instead.
		loan.setAnnualRate(0);
		loan.setPeriods(3);
		assertEquals(333_333, loan.getPayment(), 0);
		// The total paid equals the principal rather than 3 × 333,333 = 999,999, so here it is not
		// built from the rounded payment.
		assertEquals(1_000_000, loan.getTotalPaid(), 0);
		assertEquals(0, loan.getTotalInterest(), 0);
	}
}
