/*
 * Loan calculator screen with three tappable fields: principal, annual rate and number of months.
 * Each field opens a CalculatorDialog whose callback writes the value into a LoanCalculator,
 * redraws that field and calls updateResultViews to refresh the installment, total interest and
 * total paid. setupInitialValues creates a fresh calculator and shows zero in each field, so the
 * results start as "-". periodIsZero, recomputed on every refresh, makes sharing show a toast
 * instead of building the text.
 */
package app.checkgroup2;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;
import air.gamediesel.rasgir.ui.acts.MainAct;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.databinding.LoanFragmentBaseBinding;

import app.calculator.CalculatorDialog;

import app.bottomsheet.LoanFormulaSheet;

import finance.model.LoanCalculator;

import app.util3.AppUtils;
import app.util3.DigitConverter;

public class LoanFragment extends Fragment {

    public Context context;
    public LoanFragmentBaseBinding binding;
    public LoanCalculator loan;
    /**
     * Updated only in updateResultViews; when true the results show "-" and sharing is refused.
     */
    public boolean periodIsZero;

    private void onInfoClick(View view) {
        var dialog = new LoanFormulaSheet(context);
        dialog.show();
    }

    private void onShareClick(View view) {
        // Relies on the flag from the last refresh, which runs after every entry and at setup.
        if (!periodIsZero) {
            var helper = AppUtils.impl;
            var shareText = buildShareText();
            helper.shareText(context, shareText);
        } else {
            Rasgir3.showCenteredToast(context, getResources().getString(R.string.btm_loan_share_error_text), false);
        }
    }

    private void onNavigationClick(View view) {
        ((MainAct) context).openDrawer();
    }

    private void onAmountEntered(double amount, String value) {
        // The dialog passes the parsed number; it is stored as the principal before the field and
        // the results are redrawn.
        loan.setPrincipal(amount);
        binding.amountText.setText(Rasgir3.formatPriceSpannable(context, amount));
        updateResultViews();
    }

    private void onAmountClick(View view) {
        var calc = new CalculatorDialog(context, CalculatorDialog.InputMode.TRIPLE_ZERO, this::onAmountEntered);
        calc.show();
    }

    private void onRateEntered(double rate, String value) {
        loan.setAnnualRate(rate);
        // The rate is shown with two decimals in Persian digits beside the percent label.
        var s = AppUtils.impl.formatNumber(rate, false, null, 2);
        var text = DigitConverter.helper.toPersianDigits(s);
        binding.rateText.setText(Rasgir3.buildSecondaryLabel(
                context,
                text,
                getResources().getString(R.string.percent),
                true
        ));
        updateResultViews();
    }

    private void onRateClick(View view) {
        var calc = new CalculatorDialog(context, CalculatorDialog.InputMode.FLOATING_POINT, this::onRateEntered);
        calc.show();
    }

    private void onPeriodEntered(double input, String value) {
        // The cast truncates toward zero, so 12.7 becomes 12 months; entering 0 sets periodIsZero
        // on the refresh below.
        int p = (int) input;
        loan.setPeriods(p);
        binding.periodText.setText(Rasgir3.buildSecondaryLabel(
                context,
                DigitConverter.helper.toPersianDigits(String.valueOf(p)),
                getResources().getString(R.string.month),
                true
        ));

        updateResultViews();
    }

    private void onPeriodClick(View view) {
        var calc = new CalculatorDialog(context, CalculatorDialog.InputMode.TRIPLE_ZERO, this::onPeriodEntered);
        calc.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.frg_loan, container, false);
        // Runs before the listeners, and needs the context from onAttach. A new LoanCalculator is
        // made each time the view is created, so earlier entries are not kept.
        setupInitialValues();
        setupListeners();

        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public final String buildShareText() {
        // The string concatenation calls toString on each formatted price, so only plain text is
        // shared.
        String amount = getResources().getString(R.string.frg_loan_loan_amount_title) + ": " + Rasgir3.formatPriceSpannable(context, loan.getPrincipal()).toString() + "\n";
        // The shared rate uses one decimal with the "fa" option, while the field shows two
        // decimals.
        String rate = getResources().getString(R.string.frg_loan_annual_interest_rate_title) + ": " + AppUtils.impl.formatNumber(loan.getAnnualRate(), false, "fa", 1) + " ٪" + "\n";
        // The blank line after the period separates the three inputs from the three results.
        String period = getResources().getString(R.string.frg_loan_repayment_period_title) + ": " + loan.getPeriods() + getResources().getString(R.string.month) + "\n\n";
        String payment = getResources().getString(R.string.frg_loan_the_amount_of_each_installment_title) + ": " + Rasgir3.formatPriceSpannable(context, loan.getPayment()) + "\n";
        String profit = getResources().getString(R.string.frg_loan_total_profit_title) + ": " + Rasgir3.formatPriceSpannable(context, loan.getTotalInterest()) + "\n";
        String principalAndProfit = getResources().getString(R.string.frg_loan_the_principle_of_money_and_profit_title) + ": " + Rasgir3.formatPriceSpannable(context, loan.getTotalPaid());

        String text = amount + rate + period + payment + profit + principalAndProfit;
        // The whole text, prices included, is converted to Persian digits in one pass.
        return DigitConverter.helper.toPersianDigits(text);
    }

    public final void updateResultViews() {
        // With zero periods the conditional never calls getPayment, getTotalInterest or
        // getTotalPaid, so the calculator is not asked for results based on zero months.
        periodIsZero = loan.getPeriods() == 0;
        binding.installmentText.setText(periodIsZero ? "-" : Rasgir3.formatPriceSpannable(context, loan.getPayment()));
        binding.totalInterestText.setText(periodIsZero ? "-" : Rasgir3.formatPriceSpannable(context, loan.getTotalInterest()));
        binding.totalPaidText.setText(periodIsZero ? "-" : Rasgir3.formatPriceSpannable(context, loan.getTotalPaid()));
    }

    public final void setupInitialValues() {
        binding.todayText.setText(Rasgir3.getTodayDateString());
        // Replaces any earlier calculator; the three fields below are reset to zero to match it.
        loan = new LoanCalculator();
        binding.amountText.setText(Rasgir3.formatPriceSpannable(context, 0.0));
        binding.rateText.setText(Rasgir3.buildSecondaryLabel(
                context,
                DigitConverter.helper.toPersianDigits("0"),
                getResources().getString(R.string.percent),
                true
        ));
        binding.periodText.setText(Rasgir3.buildSecondaryLabel(
                context,
                DigitConverter.helper.toPersianDigits("0"),
                getResources().getString(R.string.month),
                true
        ));

        updateResultViews();
    }

    public final void setupListeners() {
        binding.infoButton.setOnClickListener(this::onInfoClick);
        binding.shareButton.setOnClickListener(this::onShareClick);
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
        binding.amountText.setOnClickListener(this::onAmountClick);
        binding.rateText.setOnClickListener(this::onRateClick);
        binding.periodText.setOnClickListener(this::onPeriodClick);
    }
}
