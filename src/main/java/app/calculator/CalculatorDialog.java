/*
 * Runs a pop-up calculator: key presses build an arithmetic expression in an EditText, and exp4j
 * evaluates it before the value goes back to a listener. Every edit to the display passes through
 * afterTextChanged, which regroups each number with commas, so each evaluation first strips the
 * commas. Flags shared by the click handlers decide which keys are accepted: entryPending (set
 * after a digit), decimalEntered, showingError and floatingPointMode. Confirming evaluates once
 * more, clamps below zero, checks an upper limit and then dismisses the dialog.
 */
package app.calculator;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import air.gamediesel.rasgir.R;

import app.util3.AppUtils;

import net.objecthunter.exp4j.ExpressionBuilder;

/**
 * Modal calculator dialog.
 *
 * The extra key is configured through {@link InputMode}: in {@code TRIPLE_ZERO} mode it
 * is labelled {@code 000}, in {@code FLOATING_POINT} mode it is labelled {@code .} and
 * enters a decimal point. Once a result has been confirmed, the dialog dismisses itself
 * and hands the value back through a {@link ResultListener}.
 */
public class CalculatorDialog extends android.app.Dialog implements TextWatcher {

    /**
     * Read once in the constructor; only FLOATING_POINT is tested, so any other value gives the
     * 000 key.
     */
    public enum InputMode {
        TRIPLE_ZERO, FLOATING_POINT
    }

    public EditText display;
    public boolean floatingPointMode;
    /**
     * True while the display shows "Error"; it blocks operators, the floating decimal point and
     * refreshResult, and the next digit replaces the text instead of joining it.
     */
    public boolean showingError;
    /**
     * True when the display ends with a digit or was just cleared or reset; operators, the
     * floating decimal point and refreshResult are accepted only while it holds, so two operators
     * can't sit side by side.
     */
    public boolean entryPending;
    /**
     * Set once the current operand has a decimal point; onDecimalClicked refuses a second one.
     */
    public boolean decimalEntered;
    /**
     * Last value the parser produced, or 0 after a rejected expression; onConfirmClicked returns
     * it.
     */
    public double currentValue;
    public ResultListener resultListener;

    /**
     * Indexed 0 to 9. All ten are wired to onDigitClicked.
     */
    public int[] digitButtonIds = new int[]{
            R.id.digitButton0, R.id.digitButton1, R.id.digitButton2, R.id.digitButton3,
            R.id.digitButton4, R.id.digitButton5, R.id.digitButton6, R.id.digitButton7,
            R.id.digitButton8, R.id.digitButton9
    };

    /**
     * Wired to onOperatorClicked, which appends each button's tag.
     */
    public int[] operatorButtonIds = new int[]{
            R.id.operatorButton1, R.id.operatorButton2, R.id.operatorButton3, R.id.operatorButton4
    };

    public interface ResultListener {
        void onResult(double resultValue, String resultString);
    }

    /**
     * Sets up a borderless wrap-content window and binds every key, then calls refreshResult;
     * entryPending is already true, so the starting display text is evaluated, and an empty text
     * is rejected by the parser and becomes 0.
     */
    public CalculatorDialog(Context context, InputMode mode, ResultListener listener) {
        super(context);
        currentValue = 0;
        setCancelable(true);
        // Must come before setContentView, because Android refuses window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        setContentView(LayoutIds.calculatorLayout);
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        display = findViewById(R.id.displayField);
        floatingPointMode = mode == InputMode.FLOATING_POINT;
        resultListener = listener;
        // Added before any text is set, so even the constructor's refresh passes through the comma
        // formatting.
        display.addTextChangedListener(this);
        entryPending = true;

        bindDigitButtons();

        TextView decimalButton = findViewById(R.id.decimalButton);
        decimalButton.setText(floatingPointMode ? "." : "000");

        bindOtherButtons();

        refreshResult();
    }

    /** Handles the digit buttons; a zero is not accepted as a leading digit. */
    private void onDigitClicked(View button) {
        if (button.equals(findViewById(R.id.digitButton0))) {
            // zero on an empty display only in floating-point mode, otherwise only after a non-zero entry
            if (floatingPointMode && display.getText().toString().equals("")) {
                appendButton(button);
            } else if (!display.getText().toString().equals("") && !display.getText().toString().equals("0")){
                appendButton(button);
            }
        } else {
            // other digits: drop the zero when the display holds only "0"
            String displayText = display.getText().toString();
            // E.g. display "0", key 7: the zero is cut first, giving "7" rather than "07".
            if (displayText.equals("0")) {
                displayText = displayText.substring(1);
                display.setText(displayText);
            }
            appendButton(button);
        }
    }

    /**
     * Works only after a digit: with "12" showing, + gives "12+" and clears entryPending, so a
     * second operator is ignored until another digit comes. Each operator button's tag is the
     * symbol appended.
     */
    private void onOperatorClicked(View button) {
        if (!entryPending || showingError) {
            return;
        }
        display.append(String.valueOf(button.getTag()));
        entryPending = false;
        decimalEntered = false;
    }

    /** The floating-point variant keeps a single decimal point per entry (e.g. {@code 2.25}). */
    private void onDecimalClicked(View button) {
        // In the 000 mode the key appends its tag like a digit, but not onto an empty display or a
        // lone 0.
        if (!floatingPointMode) {
            if (!display.getText().toString().equals("") && !display.getText().toString().equals("0")) {
                appendButton(button);
            }
        } else {
            // One decimal point per entry. decimalEntered is reset by onOperatorClicked, clear and
            // backspace.
            if (!entryPending || showingError || decimalEntered) {
                return;
            }
            display.append(".");
            // Clearing entryPending stops an operator or = right after the point, so "2." can't
            // become "2.+".
            entryPending = false;
            decimalEntered = true;
        }
    }

    /**
     * Resets the display to "0" and every entry flag, which also leaves the error state.
     */
    private void onClearClicked(View button) {
        display.setText("0");
        entryPending = true;
        showingError = false;
        decimalEntered = false;
    }

    private void onBackspaceClicked(View button) {
        int length = display.getText().toString().length();
        if (length > 0) {
            String text = display.getText().toString().substring(0,
                    display.getText().toString().length() - 1);
            display.setText(text);
            if (text.length() > 0) {
                // Flags are rebuilt from the new last character only: "12+5" backspaced to "12+"
                // leaves entryPending false, so another operator is refused until a digit is
                // typed.
                entryPending = String.valueOf(text.charAt(text.length() - 1)).matches("[0-9]+");
                showingError = false;
                decimalEntered = String.valueOf(text.charAt(text.length() - 1)).equals(".");
            }
        }
    }

    private void onEvaluateClicked(View button) {
        refreshResult();
    }

    /**
     * Evaluates the display, clamps negative results to zero, then returns the result
     * through the {@link ResultListener} and dismisses the dialog. The result is handed
     * over together with a pre-formatted string.
     */
    private void onConfirmClicked(View button) {
        // The commas come from afterTextChanged's grouping and must go before parsing.
        String expressionText = display.getText().toString().replaceAll(",", "");
        evaluate(expressionText);
        // After an ArithmeticException currentValue still holds the previous result, and that is
        // what gets returned; a rejected expression gives 0.
        double resultValue = currentValue;
        if (resultValue < 0) {
            resultValue = 0;
        }
        currentValue = resultValue;
        // values of 1e12 or more are rejected with a message
        if (resultValue < 1e12) {
            resultListener.onResult(resultValue, AppUtils.impl.formatNumber(resultValue, true, "en", 2));
            dismiss();
        } else {
            AppUtils.impl.showToast(getContext(), getContext().getResources().getString(StringIds.limitErrorMessage),
                    AppUtils.ToastType.NORMAL, AppUtils.ToastGravity.CENTER);
        }
    }

    private void onCancelClicked(View button) {
        dismiss();
    }

    public final void bindDigitButtons() {
        CalculatorDialog dialog = this;
        View.OnClickListener digitListener = v -> dialog.onDigitClicked(v);
        for (int id : digitButtonIds) {
            findViewById(id).setOnClickListener(digitListener);
        }
    }

    public final void bindOtherButtons() {
        CalculatorDialog dialog = this;

        View.OnClickListener operatorListener = v -> dialog.onOperatorClicked(v);

        for (int id : operatorButtonIds) {
            findViewById(id).setOnClickListener(operatorListener);
        }

        findViewById(R.id.decimalButton).setOnClickListener(v -> dialog.onDecimalClicked(v));

        findViewById(R.id.clearButton).setOnClickListener(v -> dialog.onClearClicked(v));

        findViewById(R.id.backspaceButton).setOnClickListener(v -> dialog.onBackspaceClicked(v));

        findViewById(R.id.equalsButton).setOnClickListener(v -> dialog.onEvaluateClicked(v));

        findViewById(R.id.confirmButton).setOnClickListener(v -> dialog.onConfirmClicked(v));

        findViewById(R.id.cancelButton).setOnClickListener(v -> dialog.onCancelClicked(v));

    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /** Reformats every number of the expression with US-style thousands grouping. */
    public void afterTextChanged(Editable s) {
        String str = s.toString();

        if (str.length() > 0) {
            // Detached while rewriting, because setText would otherwise call this method again
            // without end.
            display.removeTextChangedListener(this);
            // Operands are split on the four operators; split drops trailing empty parts, and a
            // leading minus gives an empty first part.
            List<String> splitItems = new ArrayList<>(Arrays.asList(str.split(
                    Pattern.quote("+") + "|" + Pattern.quote("-") + "|" +
                            Pattern.quote("*") + "|" + Pattern.quote("/"))));

            ArrayList<String> operators = new ArrayList<>();

            // Collects the operators in order so each can be put back after the operand it
            // followed.
            for (int i = 0; i < str.toCharArray().length; i++) {
                String item = String.valueOf(str.toCharArray()[i]);
                if (item.equals("+") || item.equals("-") || item.equals("*") || item.equals("/")) {
                    operators.add(item);
                }
            }

            for (int i = 0; i < splitItems.size(); i++) {
                String item = splitItems.get(i);
                boolean decimal = item.contains(".");
                int decimalPlaces = decimal ? decimalPlaces(item) : 0;
                // Builds e.g. "%,.2f" for "1234.50", keeping as many decimals as were typed.
                String pattern = "%,.#f".replace("#", String.valueOf(decimalPlaces));
                String number = item.replaceAll("[^\\d.]+", "");
                // A part with no digits, such as the mark before a negative result or what is
                // left of "Error", stays as it is.
                if (number.isEmpty()) continue;
                // A bare "." is parsed as "0."; e.g. "1234" becomes "1,234" with pattern "%,.0f".
                String formatted = String.format(Locale.US, pattern, Double.valueOf(number.equals(".") ? "0." : number));
                // Puts back a trailing point the .0 pattern drops: "12." formats to "12" and
                // becomes "12." again.
                if (decimal && decimalPlaces == 0) {
                    formatted = formatted.concat(".");
                }
                splitItems.set(i, formatted);
            }

            // Each part takes the next operator: "1234+5-" splits into parts "1234" and "5" with
            // operators + and -, and becomes "1,234+5-", so a trailing operator survives.
            String reconstructed = "";
            for (String part : splitItems) {
                String operator = "";
                if (operators.size() > 0) {
                    operator = operators.get(0);
                    operators.remove(0);
                }
                reconstructed = reconstructed.concat(part).concat(operator);
            }

            display.setText(reconstructed);
            display.addTextChangedListener(this);
        }
    }

    /**
     * Each key's tag is the text added; after an error the tag replaces "Error" instead of joining
     * it.
     */
    public final void appendButton(View button) {
        if (showingError) {
            display.setText(String.valueOf(button.getTag()));
            showingError = false;
        } else {
            display.append(String.valueOf(button.getTag()));
        }
        entryPending = true;
    }

    /**
     * Parses with exp4j and writes the formatted result back to the display, which then passes
     * through afterTextChanged as well.
     */
    public final void evaluate(String expression) {
        try {
            ExpressionBuilder parser = new ExpressionBuilder(expression);
            double resultValue = parser.build().evaluate();
            currentValue = resultValue;
            display.setText(AppUtils.impl.formatNumber(resultValue, true, "en", 2));
            decimalEntered = display.getText().toString().contains(".");
        } catch (ArithmeticException ex) {
            display.removeTextChangedListener(this);
            display.setText("Error");
            display.addTextChangedListener(this);
            showingError = true;
            entryPending = false;
        } catch (IllegalArgumentException ex) {
            currentValue = 0;
            display.setText("0");
            showingError = false;
            entryPending = true;
        }
    }

    /**
     * E.g. "12.345" gives 3 and "12." gives 0; every character after the first point is counted.
     */
    public final int decimalPlaces(String numberText) {
        if (numberText.contains(".")) {
            return numberText.substring(numberText.indexOf(".")).length() - 1;
        }
        return 0;
    }

    /**
     * Skips when the display ends in an operator or point or shows Error, so = then keeps the text
     * as typed.
     */
    public final void refreshResult() {
        if (!entryPending || showingError) {
            return;
        }
        String expressionText = display.getText().toString().replaceAll(",", "");
        evaluate(expressionText);
    }
}
