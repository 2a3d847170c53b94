/*
 * Extends the text view so that every text set on it passes through applyLetterSpacing, which pads
 * listed letters with a run of "ـ" characters whose length comes from the letterSpacing XML
 * attribute. The constructor reads that attribute and re-sets the XML text, and the setText
 * override rebuilds both lookup arrays before each transformation.
 */
package com.prirevo.x_utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Arrays;

import air.gamediesel.rasgir.R;

public class X_LetterSpacingTextView extends AppCompatTextView {

    /**
     * Each entry is one character, matched against single characters of the text through
     * String.valueOf, so multi-character entries would never match.
     */
    public String[] connectingLetters = {"ض", "ص", "ث", "ق", "ف", "غ", "ع", "ه", "خ", "ح", "ج", "چ", "ش", "س", "ی", "ب", "ل", "ت", "ن", "م", "ک", "گ", "پ", "ظ", "ط", "ئ"};
    /**
     * A listed letter followed by any of these gets no padding, so no run is added before
     * punctuation, brackets or a space.
     */
    public String[] separators = {".", ":", ",", ")", "(", " "};
    /**
     * Count of padding characters per letter; it stays 0 until the constructor parses the
     * attribute, so text set inside super() gets no padding.
     */
    public int letterSpacing;

    public X_LetterSpacingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int[] attributes = {android.R.attr.text, R.attr.letterSpacing};
        TypedArray a = context.obtainStyledAttributes(attrs, attributes);
        // The attribute must be present and hold an integer string; otherwise getText returns null
        // or parseInt throws, and construction fails.
        letterSpacing = Integer.parseInt(a.getText(1).toString());
        // Runs after the superclass constructor, which has already set the XML text with
        // letterSpacing still 0. The override below applies the spacing once; a view without
        // XML text keeps the empty text.
        setText(a.getText(0));
        a.recycle();
    }

    // Inserts tatweel characters after each connecting letter that is not followed by a separator
    public final String applyLetterSpacing(String text, int spacing) {
        if (text != null && !text.isEmpty()) {
            StringBuilder spaces = new StringBuilder();
            StringBuilder newText = new StringBuilder();
            for (int i = 0; i < spacing; i++) {
                spaces.append("ـ");
            }
            // Example with spacing 2: for "بت", 'ب' is listed and followed by 'ت', giving "بــت";
            // 'ت' is last, so it stays bare.
            for (int i = 0; i < text.length(); i++) {
                // The end-of-text check comes before reading i + 1, so the last character is never
                // padded and the index never runs past the text.
                if (Arrays.asList(connectingLetters).contains(String.valueOf(text.charAt(i)))
                        && i != text.length() - 1 && !Arrays.asList(separators).contains(String.valueOf(text.charAt(i + 1)))) {
                    newText.append(text.charAt(i)).append(spaces);
                } else
                    newText.append(text.charAt(i));
            }

            return newText.toString();
        }

        // Null or empty input yields a single space, not an empty string.
        return " ";
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The superclass constructor calls this override before field initializers run, when both
        // arrays are still null, and contains() on a null array would throw. Reassigning on every
        // call avoids that.
        connectingLetters = new String[]{"ض", "ص", "ث", "ق", "ف", "غ", "ع", "ه", "خ", "ح", "ج", "چ", "ش", "س", "ی", "ب", "ل", "ت", "ن", "م", "ک", "گ", "پ", "ظ", "ط", "ئ"};
        separators = new String[]{".", ":", ",", ")", "(", " "};
        if (text != null) {
            super.setText(applyLetterSpacing(text.toString(), letterSpacing), type);
        } else {
            super.setText(text, type);
        }
    }

}
