/*
 * Builds one sheet of invoices and hands it to SpreadsheetWriter, which writes the workbook into
 * Rasgir3.reportsDir. The constructor stores the list and callback, then runs export at once. The
 * result reaches the callback through the writer's FileCallback: a failure goes to onError, and
 * success passes the file's absolute path to onSuccess. Each invoice becomes one row of three
 * cells: the price as a number, the date as Y/m/d text, and the settlement value.
 */
package export;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;

import callbacks.ExportCallback;

import app.checks.Invoice;
import callback.FileCallback;
import finance.model.PeriodSummary;
import dates.DateFormatter;
import dates.DateValue;
import spreadsheet.SpreadsheetWriter;

import java.io.File;
import java.util.ArrayList;

import spreadsheet.model.CellData;
import spreadsheet.model.HeaderCell;
import spreadsheet.model.RowData;
import spreadsheet.model.SheetData;

/**
 * Writes a list of invoices to a single sheet, with the same columns as an invoice group export.
 */
public class InvoiceExcelExporter
{

    public ArrayList<Invoice> invoices;

    public ExportCallback callback;

    /**
     * Export starts from the constructor, with no separate call.
     */
    public InvoiceExcelExporter( ArrayList<Invoice> invoices, ExportCallback callback )
    {
        this.invoices = invoices;
        this.callback = callback;
        // Called last, after both fields are set, because export reads them.
        export();
    }

    /**
     * Rows follow the list order. The file name is the fixed prefix plus today's date.
     */
    public final void export()
    {
        // Ymd gives the Jalali year followed by a two-digit month and day, so a four-digit year
        // yields the prefix followed by eight digits.
        String outputFileBaseName = "Export_Invoice" + new DateFormatter("Ymd").format(new DateValue());

        SpreadsheetWriter writer = new SpreadsheetWriter(outputFileBaseName);

        ArrayList<SheetData> sheets = new ArrayList<>();

        SheetData sheet = new SheetData(Rasgir3.instance.getResources().getString(R.string.bottom_sheet_invoice_list_title));

        ArrayList<HeaderCell> headers = new ArrayList<>();
        // Header titles come from InvoiceGroupExporter.invoiceTitles in its order, which keeps the
        // columns matching a group export.
        for ( int i = 0; i < InvoiceGroupExporter.invoiceTitles.size(); i++ )
        {
            headers.add(new HeaderCell(InvoiceGroupExporter.invoiceTitles.get(i)));
        }

        ArrayList<RowData> rows = new ArrayList<>();

        DateFormatter dateFormatter = new DateFormatter("Y/m/d");

        for ( int i = 0; i < invoices.size(); i++ )
        {
            Invoice invoice = invoices.get(i);

            ArrayList<CellData> rowData = new ArrayList<>();

            // Kind 2 is non-zero, so CellData treats the price as a number.
            rowData.add(new CellData(invoice.getPrice(), 2));

            rowData.add(new CellData(dateFormatter.format(new DateValue(invoice.getDate())), 0));

            // settlement type 2 stores months: the column gives the days they span
            int settlement;
            if ( invoice.getSettlementType() != 2 )
            {
                settlement = invoice.getSettlementDuration();
            }
            else
            {
                settlement = PeriodSummary.daysBetween(invoice.getDate(), invoice.getSettlementDuration());
            }
            // Kind 0 marks this cell as text, so the day count is written from its string form.
            rowData.add(new CellData(settlement, 0));

            rows.add(new RowData(rowData));
        }

        sheet.setHeaders(headers);
        sheet.setRows(rows);
        sheets.add(sheet);

        writer.writeWorkbook(sheets, Rasgir3.reportsDir.getAbsolutePath(), new FileCallback() {
            @Override
            public void onFailure( Exception e )
            {
                InvoiceExcelExporter.this.callback.onError(e);
            }

            @Override
            public void onSuccess( File file )
            {
                InvoiceExcelExporter.this.callback.onSuccess(file.getAbsolutePath());
            }
        });
    }
}
