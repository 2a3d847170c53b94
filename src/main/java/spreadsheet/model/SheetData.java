package spreadsheet.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One sheet of a workbook to write: its name, the header titles of row 0 and the data rows.
 */
public class SheetData {

    private final String name;
    private List<HeaderCell> headers = new ArrayList<>();
    private List<RowData> rows = new ArrayList<>();

    public SheetData(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * The app's sheets are Persian, so they read right to left.
     */
    public boolean isRightToLeft() {
        return true;
    }

    public List<HeaderCell> getHeaders() {
        return headers;
    }

    public void setHeaders(List<HeaderCell> headers) {
        this.headers = headers;
    }

    public List<RowData> getRows() {
        return rows;
    }

    public void setRows(List<RowData> rows) {
        this.rows = rows;
    }
}
