/*
 * Keeps an EditText's number text formatted as the user types by pairing two TextWatcher
 * callbacks. onTextChanged asks NumberFormatter for the new text and cursor and stores them in
 * shared fields, and afterTextChanged then writes them into the Editable, so the two must run in
 * that order. Calls are passed on to an optional delegate watcher, and each format result goes to
 * an optional FormatListener. When the field gains focus with decimals allowed, the whole text is
 * reformatted with the cursor at the end.
 */
package app.textformat;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import formatting.NumberFormatter;
import textcursor.TextWithCursor;

import java.lang.ref.WeakReference;

public class NumberFormatWatcher implements TextWatcher, View.OnFocusChangeListener {

    public interface FormatListener {
        void onFormatted(boolean valid, String text);
    }

    public final NumberFormatter formatter;
    public String formattedText = "";
    public int selectionIndex;
    public final boolean allowDecimal;
    /**
     * Weak, so the watcher does not keep the field alive; each use reads it again and skips the
     * step when the field is gone.
     */
    public final WeakReference<EditText> fieldRef;
    public TextWatcher delegateWatcher;
    public FormatListener formatListener;

    public NumberFormatWatcher(String format, boolean allowDecimal, EditText field,
                               TextWatcher delegateWatcher, FormatListener formatListener) {
        this.formatter = NumberFormatter.Companion.of(format);
        this.allowDecimal = allowDecimal;
        this.delegateWatcher = delegateWatcher;
        this.formatListener = formatListener;
        this.fieldRef = new WeakReference<>(field);
    }

    @Override
    public void afterTextChanged(Editable s) {
        EditText field = fieldRef.get();
        if (field != null) {
            // Detached during the replace so that writing the formatted text does not start
            // another formatting pass.
            field.removeTextChangedListener(this);
        }
        if (s != null) {
            s.replace(0, s.length(), formattedText);
        }
        field = fieldRef.get();
        if (field != null) {
            field.setSelection(selectionIndex);
        }
        field = fieldRef.get();
        if (field != null) {
            field.addTextChangedListener(this);
        }
        if (delegateWatcher != null) {
            delegateWatcher.afterTextChanged(s);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (delegateWatcher != null) {
            delegateWatcher.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // before > 0 means characters were removed. E.g. typing one digit at index 3 gives start
        // 3, count 1, pivot 4; deleting the character at 3 gives pivot 3, and the cursor stays
        // there.
        boolean deletion = before > 0;
        int pivotIndex = deletion ? start : start + count;

        NumberFormatter.FormatResult result = formatter.format(
                new TextWithCursor(text.toString(), pivotIndex),
                allowDecimal && !deletion
        );

        formattedText = result.getFormatted().getText();
        // On a deletion the formatter's cursor is ignored and the cursor stays where the removed
        // text began.
        selectionIndex = deletion ? start : result.getFormatted().getCursor();

        if (formatListener != null) {
            formatListener.onFormatted(result.getValid(), result.getText());
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Reformats the existing text with the cursor at its end when the field gains focus.
        if (allowDecimal && hasFocus) {
            EditText field = fieldRef.get();
            CharSequence current = field != null ? field.getText() : null;
            String value;
            if (current.length() == 0) {
                value = "";
            } else {
                field = fieldRef.get();
                Editable content = field != null ? field.getText() : null;
                value = String.valueOf(content);
            }

            NumberFormatter.FormatResult result = formatter.format(new TextWithCursor(value, value.length()), allowDecimal);

            field = fieldRef.get();
            if (field != null) {
                field.setText(result.getFormatted().getText());
            }

            field = fieldRef.get();
            if (field != null) {
                field.setSelection(result.getFormatted().getCursor());
            }

            if (formatListener != null) {
                formatListener.onFormatted(result.getValid(), result.getText());
            }
        }
    }
}
