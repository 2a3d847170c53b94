/*
 * Each constructor fixes the text, the numeric value and the kind, and getAlignment centres every
 * cell.
 */
package spreadsheet.model;

import org.apache.poi.ss.usermodel.HorizontalAlignment;

/**
 * One cell to write. Kind 0 is text; any other kind is a number, written from getNumericValue.
 */
public class CellData {

    private final String text;
    private final double numericValue;
    private final int kind;

    public CellData(String text, int kind) {
        // Null text becomes empty, and this constructor leaves numericValue at 0 whatever the
        // kind.
        this.text = text == null ? "" : text;
        this.numericValue = 0;
        this.kind = kind;
    }

    public CellData(double value, int kind) {
        // The text mirrors the number, so 1500 gives 1500.0 here but 1500 from the int
        // constructor.
        this.text = String.valueOf(value);
        this.numericValue = value;
        this.kind = kind;
    }

    public CellData(int value, int kind) {
        this.text = String.valueOf(value);
        this.numericValue = value;
        this.kind = kind;
    }

    public String getText() {
        return text;
    }

    public double getNumericValue() {
        return numericValue;
    }

    public int getKind() {
        return kind;
    }

    public HorizontalAlignment getAlignment() {
        return HorizontalAlignment.CENTER;
    }
}
