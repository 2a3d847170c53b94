/*
 * Builds a spreadsheet of invoice groups and writes it to the reports directory, one sheet per
 * group with price, date and settlement columns. The constructor seeds the list with one group.
 * export() picks the file name, orders each group's invoices by the saved invoice-list sort
 * preference, turns every invoice into a three-cell row and passes all sheets to
 * SpreadsheetWriter. The writer's FileCallback relays a failure or the file's absolute path to the
 * ExportCallback given at construction. The static comparators define the four sort orders.
 */
package export;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;
import air.gamediesel.rasgir.ui.acts.CheckAndInvoiceListAct;

import callbacks.ExportCallback;

import app.checks.Invoice;
import app.checks.InvoiceGroup;
import app.settings.AppPreferences;
import callback.FileCallback;
import finance.model.PeriodSummary;
import dates.DateFormatter;
import dates.DateValue;
import spreadsheet.SpreadsheetWriter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import spreadsheet.model.CellData;
import spreadsheet.model.HeaderCell;
import spreadsheet.model.RowData;
import spreadsheet.model.SheetData;

public class InvoiceGroupExporter
{

    /**
     * Holds InvoiceGroup objects, one per sheet; the constructor adds exactly one, so the dated
     * multi-group file name applies only if more are added to this public list.
     */
    public ArrayList<InvoiceGroup> invoices;

    /**
     * Read from string resources at class load, which needs Rasgir3.instance set; their order must
     * match the price, date and settlement cells each row adds.
     */
    public static ArrayList<String> invoiceTitles = new ArrayList<>(Arrays.asList(Rasgir3.instance.getResources().getString(R.string.invoice_group_excel_invoice_price_title), Rasgir3.instance.getResources().getString(R.string.invoice_group_excel_invoice_date_title), Rasgir3.instance.getResources().getString(R.string.invoice_group_excel_invoice_settlement_date_title)));

    public InvoiceGroupExporter( InvoiceGroup invoiceGroup, ExportCallback callback )
    {
        invoices = new ArrayList<>();
        invoices.add(invoiceGroup);
        this.callback = callback;
    }

    public ExportCallback callback;

    public void export()
    {
        // An empty list writes nothing and never calls the callback.
        if ( invoices.size() > 0 )
        {
            String outputFileBaseName;
            // A single group names the file after itself; otherwise a fixed prefix is followed
            // directly by today's "Ymd" date.
            if (invoices.size() == 1) {
                outputFileBaseName = invoices.get(0).getName();
            }
            else{
                outputFileBaseName = "Export_Invoice_Groups";
                outputFileBaseName += new DateFormatter("Ymd").format(new DateValue());
            }

            SpreadsheetWriter writer = new SpreadsheetWriter(outputFileBaseName);

            ArrayList<SheetData> sheets = new ArrayList<>();

            for (int i = 0; i < invoices.size(); i++)
            {
                InvoiceGroup group = invoices.get(i);
                SheetData sheet = new SheetData(group.getName());

                ArrayList<HeaderCell> headers = new ArrayList<>();
                int column = 0;
                for ( ; column < invoiceTitles.size(); column++ )
                {
                    HeaderCell header = new HeaderCell(invoiceTitles.get(column));
                    headers.add(header);
                }

                DateFormatter dateFormatterInvoices = new DateFormatter("Y/m/d");

                ArrayList<RowData> rows = new ArrayList<>();

                // Reads the INVOICE_LIST_SORT key, separate from the check list's key; an empty
                // value keeps the current order, and a value that is not a SortOption name makes
                // valueOf throw IllegalArgumentException.
                if ( ! AppPreferences.getString("INVOICE_LIST_SORT").isEmpty() )
                {
                    // Sorting happens in place on the list getInvoices() returns; options not
                    // listed here fall to ascending date.
                    switch ( CheckAndInvoiceListAct.SortOption.valueOf(AppPreferences.getString("INVOICE_LIST_SORT")) )
                    {
                        case DATE_REVERSE:
                            Collections.sort(group.getInvoices(), (first, second) ->  compareByDateReverse(first, second));
                            break;
                        case PRICE:
                            Collections.sort(group.getInvoices(), (first, second) -> compareByPrice(first, second));
                            break;
                        case PRICE_REVERSE:
                            Collections.sort(group.getInvoices(), (first, second) -> compareByPriceReverse(first, second));
                            break;
                        default:
                            Collections.sort(group.getInvoices(), (first, second) -> compareByDate(first, second));
                            break;
                    }
                }


                for (int itemIndex = 0; itemIndex < group.getInvoices().size(); itemIndex++)
                {
                    // The cast to Invoice fails with ClassCastException if the list holds any
                    // other type.
                    Invoice invoice = (Invoice) group.getInvoices().get(itemIndex);

                    ArrayList<CellData> rowData = new ArrayList<>();

                    CellData priceCell = new CellData(invoice.getPrice(), 2);
                    rowData.add(priceCell);

                    String date = dateFormatterInvoices.format(new DateValue(invoice.getDate()));
                    CellData dateCell = new CellData(date, 0);
                    rowData.add(dateCell);

                    // settlement type 2 counts the days up to the settlement date
                    int settlementDate;
                    // For any other type the stored duration is written unchanged; for type 2 the
                    // stored value is passed with the invoice date to daysBetween and its result
                    // is written.
                    if(invoice.getSettlementType() != 2) {
                        settlementDate = invoice.getSettlementDuration();
                    } else {
                        settlementDate = PeriodSummary.daysBetween(invoice.getDate(), invoice.getSettlementDuration());
                    }
                    CellData settlemendCell = new CellData(settlementDate, 0);
                    rowData.add(settlemendCell);

                    RowData row = new RowData(rowData);
                    rows.add(row);
                }

                sheet.setHeaders(headers);
                sheet.setRows(rows);
                sheets.add(sheet);
            }

            // Results reach the caller only through these callbacks.
            writer.writeWorkbook(sheets, Rasgir3.reportsDir.getAbsolutePath(), new FileCallback() {
                @Override
                public void onFailure( Exception e )
                {
                    InvoiceGroupExporter.this.callback.onError(e);
                }

                @Override
                public void onSuccess( File file )
                {
                    InvoiceGroupExporter.this.callback.onSuccess(file.getAbsolutePath());
                }
            });

        }
    }


    /**
     * Double.compare keeps the order consistent; the reverse variants swap arguments instead of
     * negating, so equal prices or dates still compare as 0.
     */
    public static int compareByPrice( Invoice first, Invoice second )
    {
        return Double.compare(first.getPrice(), second.getPrice());
    }

    public static int compareByPriceReverse( Invoice first, Invoice second )
    {
        return Double.compare(second.getPrice(), first.getPrice());
    }

    public static int compareByDate( Invoice first, Invoice second )
    {
        return Double.compare(first.getDate(), second.getDate());
    }

    public static int compareByDateReverse( Invoice first, Invoice second )
    {
        return Double.compare(second.getDate(),first.getDate());
    }
}
