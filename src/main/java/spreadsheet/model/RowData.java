package spreadsheet.model;

import java.util.List;

/**
 * One data row of a sheet, its cells in column order.
 */
public class RowData {

    private final List<CellData> cells;

    public RowData(List<CellData> cells) {
        this.cells = cells;
    }

    public List<CellData> getCells() {
        return cells;
    }
}
