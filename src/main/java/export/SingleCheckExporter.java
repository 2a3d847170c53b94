/*
 * Exports a given list of check entries as a one-sheet workbook in the reports directory, reusing
 * CheckGroupExporter's column titles. Construction alone starts the export. The write result
 * reaches the ExportCallback through a FileCallback as either an error or the file's absolute
 * path.
 */
package export;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;

import callbacks.ExportCallback;

import app.checks.CheckEntry;
import callback.FileCallback;
import dates.DateFormatter;
import dates.DateValue;
import spreadsheet.SpreadsheetWriter;

import java.io.File;
import java.util.ArrayList;

import spreadsheet.model.CellData;
import spreadsheet.model.HeaderCell;
import spreadsheet.model.RowData;
import spreadsheet.model.SheetData;

public class SingleCheckExporter
{

    public ArrayList<CheckEntry> checks;

    public SingleCheckExporter( ArrayList<CheckEntry> checkEntries, ExportCallback callback )
    {
        this.checks = checkEntries;
        // The callback must be assigned before export() runs, because the write callbacks read
        // this field.
        this.callback = callback;
        export();
    }

    public ExportCallback callback;

    /**
     * Declared final, so a subclass cannot change the method the constructor calls.
     */
    public final void export()
    {
        String outputFileBaseName;
        outputFileBaseName = "Export_Check";
        // Every export gets the same prefix plus today's "Ymd" date, so two exports on one day
        // share a base name.
        outputFileBaseName += new DateFormatter("Ymd").format(new DateValue());

        SpreadsheetWriter writer = new SpreadsheetWriter(outputFileBaseName);

        ArrayList<SheetData> sheets = new ArrayList<>();

        SheetData sheet = new SheetData(Rasgir3.instance.getResources().getString(R.string.bottom_sheet_check_list_title));

        ArrayList<HeaderCell> headers = new ArrayList<>();
        int column = 0;
        // Reading CheckGroupExporter.groupTitles loads and initializes that class if needed, which
        // runs its resource lookups.
        for ( ; column < CheckGroupExporter.groupTitles.size(); column++ )
        {
            HeaderCell header = new HeaderCell(CheckGroupExporter.groupTitles.get(column));
            headers.add(header);
        }

        ArrayList<RowData> rows = new ArrayList<>();

        DateFormatter dateFormatterCheckPrice = new DateFormatter("Y/m/d");

        // Entries are written in list order with no sorting; an empty list still yields a sheet
        // with just the headers.
        for (int itemIndex = 0; itemIndex < this.checks.size(); itemIndex++)
        {
            CheckEntry checkEntry = this.checks.get(itemIndex);

            ArrayList<CellData> rowData = new ArrayList<>();

            CellData priceCell = new CellData(checkEntry.getPrice(), 2);
            rowData.add(priceCell);

            String date = dateFormatterCheckPrice.format(new DateValue(checkEntry.getDate()));
            CellData dateCell = new CellData(date, 0);
            rowData.add(dateCell);

            // Always uses each entry's own offset date, unlike the group export, which may
            // substitute the group start date.
            String offsetDate = dateFormatterCheckPrice.format(new DateValue(checkEntry.getOffsetDate()));
            CellData offsetDateCell = new CellData(offsetDate, 0);
            rowData.add(offsetDateCell);

            RowData row = new RowData(rowData);
            rows.add(row);
        }

        sheet.setHeaders(headers);
        sheet.setRows(rows);
        sheets.add(sheet);

        writer.writeWorkbook(sheets, Rasgir3.reportsDir.getAbsolutePath(), new FileCallback() {
            @Override
            public void onFailure( Exception e )
            {
                SingleCheckExporter.this.callback.onError(e);
            }

            @Override
            public void onSuccess( File file )
            {
                SingleCheckExporter.this.callback.onSuccess(file.getAbsolutePath());
            }
        });
    }
}
