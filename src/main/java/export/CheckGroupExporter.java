/*
 * Builds a spreadsheet of check groups and writes it to the reports directory, one sheet per group
 * with price, date and offset-date columns. The constructor seeds the list with one group.
 * export() picks the file name, orders each group's items by the saved check-list sort preference,
 * turns every check into a three-cell row and passes all sheets to SpreadsheetWriter. The writer's
 * FileCallback forwards a failure or the file's absolute path to the ExportCallback given at
 * construction. The static comparators define the four sort orders.
 */
package export;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;
import air.gamediesel.rasgir.ui.acts.CheckAndInvoiceListAct;

import callbacks.ExportCallback;

import app.checks.CheckEntry;
import app.checks.CheckGroup;
import app.settings.AppPreferences;
import callback.FileCallback;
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

public class CheckGroupExporter
{

    /**
     * Column titles are read from the app's string resources when the class is first loaded, so
     * Rasgir3.instance must exist by then; their order must match the price, date and offset-date
     * cells built per row, and SingleCheckExporter reuses them.
     */
    public static ArrayList<String> groupTitles = new ArrayList<>(Arrays.asList(Rasgir3.instance.getResources().getString(R.string.check_group_excel_check_price_title), Rasgir3.instance.getResources().getString(R.string.check_group_excel_check_date_title), Rasgir3.instance.getResources().getString(R.string.check_group_excel_check_offset_date_title)));
    /**
     * The constructor adds exactly one group, so the multi-group file name is used only if more
     * groups are added to this public list.
     */
    public ArrayList<CheckGroup> groups;

    public CheckGroupExporter( CheckGroup checkGroup, ExportCallback callback )
    {
        groups = new ArrayList<>();
        groups.add(checkGroup);
        this.callback = callback;
    }

    public ExportCallback callback;

    public void export()
    {
        // With an empty list nothing is written and the callback is never called.
        if ( groups.size() > 0 )
        {
            String outputFileBaseName;
            // One group names the file after itself; several get a fixed prefix followed directly
            // by today's date in the "Ymd" pattern, with no separator.
            if (groups.size() == 1) {
                outputFileBaseName = groups.get(0).getName();
            }
            else{
                outputFileBaseName = "Export_Check_Groups";
                outputFileBaseName += new DateFormatter("Ymd").format(new DateValue());
            }

            SpreadsheetWriter writer = new SpreadsheetWriter(outputFileBaseName);

            ArrayList<SheetData> sheets = new ArrayList<>();

            for (int i = 0; i < groups.size(); i++)
            {
                CheckGroup group = groups.get(i);
                SheetData sheet = new SheetData(group.getName());

                ArrayList<HeaderCell> headers = new ArrayList<>();
                int column = 0;
                for ( ; column < groupTitles.size(); column++ )
                {
                    HeaderCell header = new HeaderCell(groupTitles.get(column));
                    headers.add(header);
                }

                ArrayList<RowData> rows = new ArrayList<>();

                DateFormatter dateFormatter = new DateFormatter("Y/m/d");
                // An empty preference keeps the items' current order; any non-empty value must be
                // a SortOption constant name, or valueOf throws IllegalArgumentException.
                if ( ! AppPreferences.getString("CHECK_LIST_SORT").isEmpty() )
                {
                    // Collections.sort reorders whatever list getItems() returns in place; any
                    // option not listed here falls to the default ascending-date sort.
                    switch ( CheckAndInvoiceListAct.SortOption.valueOf(AppPreferences.getString("CHECK_LIST_SORT")) )
                    {
                        case DATE_REVERSE:
                            Collections.sort(group.getItems(), (first, second) -> compareByDateReverse(first, second));
                            break;
                        case PRICE:
                            Collections.sort(group.getItems(), (first, second) -> compareByPrice(first, second));
                            break;
                        case PRICE_REVERSE:
                            Collections.sort(group.getItems(), (first, second) -> compareByPriceReverse(first, second));
                            break;
                        default:
                            Collections.sort(group.getItems(), (first, second) -> compareByDate(first, second));
                            break;
                    }
                }

                for (int itemIndex = 0; itemIndex < group.getItems().size(); itemIndex++)
                {
                    // Each item is cast to CheckEntry, so a list holding anything else fails here
                    // with ClassCastException.
                    CheckEntry checkEntry = (CheckEntry) group.getItems().get(itemIndex);

                    ArrayList<CellData> rowData = new ArrayList<>();

                    CellData priceCell = new CellData(checkEntry.getPrice(), 2);
                    rowData.add(priceCell);

                    String date = dateFormatter.format(new DateValue(checkEntry.getDate()));
                    CellData dateCell = new CellData(date, 0);
                    rowData.add(dateCell);

                    // offset date value
                    long offsetDateValue;
                    // A group whose checks have differing offsets shows each check's own offset
                    // date; otherwise every row repeats the group's start date.
                    if ( group.isOffsetDifferent() )
                    {
                        offsetDateValue = checkEntry.getOffsetDate();
                    }
                    else
                    {
                        offsetDateValue = group.getStartDate();
                    }
                    String offsetDate = dateFormatter.format(new DateValue(offsetDateValue));
                    CellData offsetDateCell = new CellData(offsetDate, 0);
                    rowData.add(offsetDateCell);

                    RowData row = new RowData(rowData);
                    rows.add(row);
                }

                sheet.setHeaders(headers);
                sheet.setRows(rows);
                sheets.add(sheet);
            }

            // The outcome reaches the caller only through these callbacks; export() itself returns
            // nothing.
            writer.writeWorkbook(sheets, Rasgir3.reportsDir.getAbsolutePath(), new FileCallback() {
                @Override
                public void onFailure( Exception e )
                {
                    CheckGroupExporter.this.callback.onError(e);
                }

                @Override
                public void onSuccess( File file )
                {
                    CheckGroupExporter.this.callback.onSuccess(file.getAbsolutePath());
                }
            });

        }
    }

    /**
     * Double.compare gives a consistent order; the reverse comparators swap the arguments rather
     * than negating the result.
     */
    public static int compareByPrice( CheckEntry first, CheckEntry second )
    {
        return Double.compare(first.getPrice(), second.getPrice());
    }

    public static int compareByPriceReverse( CheckEntry first, CheckEntry second )
    {
        return Double.compare(second.getPrice(), first.getPrice());
    }

    public static int compareByDate( CheckEntry first, CheckEntry second )
    {
        return Double.compare(first.getDate(), second.getDate());
    }

    public static int compareByDateReverse( CheckEntry first, CheckEntry second )
    {
        return Double.compare(second.getDate(),first.getDate());
    }
}
