package spreadsheet.model;

/**
 * The largest file (in KB) and the most rows per sheet that SpreadsheetReader accepts.
 */
public class ReadLimits {

    private int maxSizeKb = 5 * 1024;
    private int maxRows = 5000;

    public ReadLimits() {
    }

    public int getMaxSizeKb() {
        return maxSizeKb;
    }

    public int getMaxRows() {
        return maxRows;
    }
}
