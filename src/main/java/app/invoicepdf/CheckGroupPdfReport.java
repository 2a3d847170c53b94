/*
 * Builds a landscape A4 PDF report for one check group and reports the file path or an error to an
 * ExportCallback. generate() is the only entry point that drives everything: it loads the fonts,
 * opens the shared Document, and attaches a PageFooter page event. It then calls addHeader,
 * addCheckTable, addSummary and addSignaturePlaceholder in that order, closes the document and
 * fires the callback. Each section method appends tables to the open document and catches its own
 * exceptions. The check table and the summary also record their failure in sectionError, which
 * generate() checks after closing.
 */
package app.invoicepdf;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;
import air.gamediesel.rasgir.ui.acts.CheckAndInvoiceListAct;

import android.content.Context;

import app.billing.License;
import app.checks.CheckEntry;
import app.checks.CheckGroup;
import app.settings.AppPreferences;
import app.util3.AppUtils;
import app.util3.DigitConverter;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;
import org.apache.commons.io.IOUtils;

import finance.model.AccrualSummary;

import callbacks.ExportCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

import dates.DateFormatter;
import dates.DateValue;

import features.AppFeature;

/**
 * Holds all report state in public fields, so a section method only works after generate() has set
 * the fonts and writer and opened the document.
 */
public class CheckGroupPdfReport {
    public ExportCallback callback;
    public CheckGroup checkGroup;
    public Context context;
    /**
     * Created with the object and configured, opened and closed by generate(); every section
     * method adds to it, so they must run between open() and close().
     */
    public Document document = new Document();
    /**
     * Set in generate() from PdfWriter.getInstance; it is also passed to the footer on each page
     * end.
     */
    public PdfWriter writer;
    /**
     * All three base fonts stay null until loadFonts() runs; the section methods and PageFooter
     * build their Font objects from them at call or construction time.
     */
    public BaseFont fontAwesomeFont = null;
    public BaseFont regularFont = null;
    public BaseFont boldFont = null;
    /**
     * True makes the summary add the interest amount to the check total, false subtracts it; a
     * null value fails when unboxed inside addSummary and lands in sectionError.
     */
    public Boolean addInterest;
    /**
     * Light grey fill (249,249,249) used only for the header row of the check table.
     */
    public BaseColor headerBackground = new BaseColor(249, 249, 249);
    /**
     * Last exception caught by addCheckTable or addSummary; generate() sends it to onError instead
     * of onSuccess once the document is closed.
     */
    private Exception sectionError;
    /**
     * @param context         the context used to read string resources
     * @param checkGroup      the check group which must export as pdf report
     * @param addInterest     true to add the interest to the total sum, false to subtract it
     * @param exportCallBacks the callback which notifies the caller when export completes or fails
     */
    public CheckGroupPdfReport(Context context, CheckGroup checkGroup, Boolean addInterest, ExportCallback exportCallBacks) {
        this.context = context;
        this.checkGroup = checkGroup;
        this.addInterest = addInterest;
        this.callback = exportCallBacks;
    }

    /**
     * add check group summary data to the end of report
     */
    public final void addSummary() {

        Font font = new Font(regularFont, 10);
        DateFormatter dateFormatter = new DateFormatter("Y/m/d");
        try {

            // A borderless one-cell table 30 points tall acts as vertical space between the check
            // table and the summary.
            PdfPTable table = new PdfPTable(1);
            PdfPCell cell = new PdfPCell();
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setFixedHeight(30);
            table.addCell(cell);
            document.add(table);

            // Cells are added in value-then-label pairs, so each pair fills one row of this
            // two-column table.
            table = new PdfPTable(2);
            table.setWidthPercentage(100);
            table.setKeepTogether(true);
            // The first column, holding the value, takes 88 percent of the width; the second,
            // holding the label, takes 12 percent.
            table.setWidths(new int[]{88, 12});

            // The count string resource is a format pattern; the item count from the group's
            // calculator is converted to Persian digits before being inserted.
            cell = new PdfPCell(new Phrase(String.format(context.getResources().getString(R.string.count_check), DigitConverter.helper.toPersianDigits(String.valueOf(checkGroup.getCalculator().getItemCount()))), font));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setPaddingTop(6);
            cell.setPaddingBottom(0);
            cell.setFixedHeight(20);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(context.getResources().getString(R.string.check_group_check_count_title), font));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setPaddingTop(6);
            cell.setPaddingBottom(0);
            cell.setFixedHeight(20);
            table.addCell(cell);

            // The check total is formatted by Rasgir3.formatPriceSpannable and flattened to plain
            // text, because Phrase takes a String.
            cell = new PdfPCell(new Phrase(Rasgir3.formatPriceSpannable(context, checkGroup.getCalculator().getSumAmount()).toString(), font));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setPaddingTop(6);
            cell.setPaddingBottom(0);
            cell.setFixedHeight(20);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(context.getResources().getString(R.string.check_group_total_sum_title), font));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setPaddingTop(6);
            cell.setPaddingBottom(0);
            cell.setFixedHeight(20);
            table.addCell(cell);

            // The sign of the average day offset picks the wording below: for example -3.5 prints
            // the magnitude 3.5 with the before label, 2 prints the after label, and 0 prints no
            // direction word at all.
            double averageDays = checkGroup.getCalculator().getAverageDays();

            String rateString = "";
            DateFormatter localFormatter = new DateFormatter("l d F Y");
            // Math.abs strips the sign here because the direction is carried by the before/after
            // word instead.
            rateString += AppUtils.impl.formatNumber(Math.abs(averageDays), false, null, 2) + " " + context.getResources().getString(R.string.day) + " " +
                    (averageDays != 0 ? context.getResources().getString((averageDays > 0 ? R.string.after : R.string.before)) : "");
            // The calculator's end time is appended after a colon, using the long date pattern
            // from localFormatter.
            rateString += " : " + localFormatter.format(new DateValue(checkGroup.getCalculator().getEndTime()));
            cell = new PdfPCell(new Phrase(rateString, font));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setPaddingTop(6);
            cell.setPaddingBottom(0);
            cell.setFixedHeight(20);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(context.getResources().getString(R.string.check_group_ras_title), font));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setPaddingTop(6);
            cell.setPaddingBottom(0);
            cell.setFixedHeight(20);
            table.addCell(cell);

            // When the checks have different offsets, a single start date would be misleading, so
            // a fixed message replaces the date.
            rateString = this.checkGroup.isOffsetDifferent() ? context.getResources().getString(R.string.check_group_ras_offset_different_for_the_checks) : dateFormatter.format(new DateValue(checkGroup.getStartDate()));
            cell = new PdfPCell(new Phrase(rateString, font));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setPaddingTop(6);
            cell.setPaddingBottom(0);
            cell.setFixedHeight(20);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(context.getResources().getString(R.string.check_group_ras_offset_title), font));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setPaddingTop(6);
            cell.setPaddingBottom(0);
            cell.setFixedHeight(20);
            table.addCell(cell);

            // The stored rate is a fraction, so 0.18 becomes 18 before formatting, followed by the
            // Arabic percent sign U+066A.
            String interestPercent = AppUtils.impl.formatNumber(checkGroup.getInterestPercent() * 100, false, "fa", 1) + " \u066a";
            cell = new PdfPCell(new Phrase(interestPercent, font));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setPaddingTop(6);
            cell.setPaddingBottom(0);
            cell.setFixedHeight(20);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(context.getResources().getString(R.string.check_group_interest_percent_title), font));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setPaddingTop(6);
            cell.setPaddingBottom(0);
            cell.setFixedHeight(20);
            table.addCell(cell);

            // AccrualSummary.computeMonthlyAmount derives the interest amount from the same total
            // and average days shown above, so these rows stay consistent with each other.
            double interestPrice = AccrualSummary.computeMonthlyAmount(checkGroup.getCalculator().getSumAmount(), checkGroup.getInterestPercent(), checkGroup.getCalculator().getAverageDays());
            rateString = Rasgir3.formatPriceSpannable(context, interestPrice).toString();
            cell = new PdfPCell(new Phrase(rateString, font));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setPaddingTop(6);
            cell.setPaddingBottom(0);
            cell.setFixedHeight(20);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(context.getResources().getString(R.string.check_group_interest_price_title), font));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setPaddingTop(6);
            cell.setPaddingBottom(0);
            cell.setFixedHeight(20);
            table.addCell(cell);

            // Example: a total of 1000 and an interest of 30 give 1030 when addInterest is true
            // and 970 when it is false.
            double finalPrice = addInterest ? checkGroup.getCalculator().getSumAmount() + interestPrice : checkGroup.getCalculator().getSumAmount() - interestPrice;
            cell = new PdfPCell(new Phrase(Rasgir3.formatPriceSpannable(context, finalPrice).toString(), font));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setPaddingTop(6);
            cell.setPaddingBottom(0);
            cell.setFixedHeight(20);
            table.addCell(cell);

            // The label is chosen by the same flag as the amount, so the title always names the
            // operation actually applied.
            cell = new PdfPCell(new Phrase(addInterest ? context.getResources().getString(R.string.bottom_sheet_check_group_info_sum_sum_with_interest_title) :
                    context.getResources().getString(R.string.bottom_sheet_check_group_info_sum_sub_with_interest_title), font));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setPaddingTop(6);
            cell.setPaddingBottom(0);
            cell.setFixedHeight(20);
            table.addCell(cell);

            // The whole table is added only after all rows are built; setKeepTogether keeps the
            // summary from splitting across pages when it fits on one.
            document.add(table);
        } catch (Exception e) {
            // The summary is left out and the exception is kept so that generate() reports it to
            // the callback.
            e.getStackTrace();
            sectionError = e;
        }
    }

    /**
     * create and add report header in top of page
     */
    public final void addHeader() {
        Font headerFont = new Font(regularFont, 15.9f);
        Font dateFont = new Font(regularFont, 10);

        PdfPTable table;
        PdfPCell cell;
        try {
            table = new PdfPTable(1);
            table.setWidthPercentage(100);

            // The group name is centred as the report title with right-to-left text direction.
            cell = new PdfPCell(new Phrase(checkGroup.getName(), headerFont));
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setPaddingBottom(8);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);


            table.addCell(cell);
            Phrase phrase = new Phrase();
            DateFormatter dateFormatter = new DateFormatter("H:i d/m/Y");
            phrase.add(new Chunk("تاریخ گزارش گیری: ", dateFont));
            // The current time is formatted as hour:minute day/month/year and converted to Persian
            // digits, after a fixed Persian label.
            phrase.add(new Chunk(DigitConverter.helper.toPersianDigits(dateFormatter.format(new DateValue())), dateFont));

            cell = new PdfPCell(new Phrase(phrase));
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            cell.setPaddingBottom(20);
            table.addCell(cell);

            document.add(table);
        } catch (Exception e) {
            // A failure here is not stored in sectionError, so it does not change which callback
            // generate() calls.
            e.getStackTrace();
        }
    }

    /**
     * create and add check items table of the check group
     */
    public final void addCheckTable() {
        Font titleFont = new Font(regularFont, 11);
        Font headerFont = new Font(boldFont, 10);
        Font dataFont = new Font(regularFont, 9);


        PdfPTable table;
        PdfPCell cell;
        DateFormatter dateFormatter = new DateFormatter("Y/m/d");
        try {
            // The payee line is a separate one-column table placed above the check table and is
            // left out when the description is empty.
            if (!checkGroup.getDescription().isEmpty()) {
                table = new PdfPTable(1);
                table.setWidthPercentage(100);
                cell = new PdfPCell(new Phrase(context.getResources().getString(R.string.payee_title) + " " + checkGroup.getDescription(), titleFont));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                cell.setBorder(Rectangle.NO_BORDER);
                cell.setBorderWidth(0.7f);
                cell.setPaddingTop(3);
                cell.setPaddingBottom(8);
                cell.setColspan(4);
                cell.setFixedHeight(26);
                table.addCell(cell);
                document.add(table);
            }
            // Cells fill left to right in four columns: offset date, amount, check date and row
            // number, so the narrow row-number column ends up on the right.
            table = new PdfPTable(4);
            table.setWidthPercentage(100);
            // Marking the first row as a header makes iText repeat the column titles on every page
            // the table spans.
            table.setHeaderRows(1);

            // The three data columns get 30 percent each and the row number gets the remaining 10
            // percent.
            table.setWidths(new int[]{30, 30, 30, 10});


            cell = new PdfPCell(new Phrase(context.getResources().getString(R.string.check_group_ras_offset_date), headerFont));

            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
            cell.setBackgroundColor(headerBackground);
            cell.setBorderWidth(0.7f);
            cell.setPaddingTop(6);
            cell.setPaddingBottom(0);

            cell.setFixedHeight(26);

            table.addCell(cell);

            cell = new PdfPCell(new Phrase(context.getResources().getString(R.string.check_group_excel_check_price_title), headerFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
            cell.setBackgroundColor(headerBackground);
            cell.setBorderWidth(0.7f);
            cell.setPaddingTop(6);
            cell.setPaddingBottom(0);

            cell.setFixedHeight(26);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(context.getResources().getString(R.string.check_group_excel_check_date_title), headerFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
            cell.setBackgroundColor(headerBackground);
            cell.setBorderWidth(0.7f);
            cell.setPaddingTop(6);
            cell.setPaddingBottom(0);

            cell.setFixedHeight(26);
            table.addCell(cell);

            cell = new PdfPCell(new Phrase(context.getResources().getString(R.string.row), headerFont));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            cell.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
            cell.setBackgroundColor(headerBackground);
            cell.setBorderWidth(0.7f);
            cell.setPaddingTop(6);
            cell.setPaddingBottom(0);

            cell.setFixedHeight(26);
            table.addCell(cell);

            //sort checks
            if (!AppPreferences.getString("CHECK_LIST_SORT").isEmpty()) {
                // valueOf throws for a name that is not a SortOption constant; that exception is
                // caught below and the check table is left out of the PDF.
                CheckAndInvoiceListAct.SortOption sortOrder =
                        CheckAndInvoiceListAct.SortOption.valueOf(AppPreferences.getString("CHECK_LIST_SORT"));
                switch (sortOrder) {
                    case PRICE:
                        // Collections.sort reorders the list returned by getItems() in place
                        // before the rows are written.
                        Collections.sort(checkGroup.getItems(), (t1, t2) -> CheckGroupPdfReport.this.compareByPrice(t1, t2));
                        break;
                    case PRICE_REVERSE:
                        Collections.sort(checkGroup.getItems(), (t1, t2) -> CheckGroupPdfReport.this.compareByPriceDesc(t1, t2));
                        break;
                    case DATE_REVERSE:
                        Collections.sort(checkGroup.getItems(), (t1, t2) -> CheckGroupPdfReport.this.compareByDateDesc(t1, t2));
                        break;
                    // DATE and any other constant not listed fall back to ascending date order.
                    default:
                        Collections.sort(checkGroup.getItems(), (t1, t2) -> CheckGroupPdfReport.this.compareByDate(t1, t2));
                        break;
                }
            }
            int row = 0;
            // Each item adds four cells, so every iteration fills exactly one table row.
            for (int i = 0; i < checkGroup.getItems().size(); i++) {
                CheckEntry item = checkGroup.getItems().get(i);
                // The first column shows the item's own offset date only when offsets differ
                // across the group; otherwise it repeats the group start date.
                DateValue dateValue = new DateValue(checkGroup.isOffsetDifferent() ? item.getOffsetDate() : checkGroup.getStartDate());
                String cellText = DigitConverter.helper.toPersianDigits(dateFormatter.format(dateValue));
                cell = new PdfPCell(new Phrase(cellText, dataFont));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                cell.setBorder(Rectangle.BOTTOM);
                cell.setBorderWidth(0.7f);
                cell.setPaddingTop(7);
                cell.setPaddingBottom(0);

                cell.setFixedHeight(26);
                table.addCell(cell);


                cell = new PdfPCell(new Phrase(Rasgir3.formatPriceSpannable(context, item.getPrice()).toString(), dataFont));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                cell.setBorder(Rectangle.BOTTOM);
                cell.setBorderWidth(0.7f);
                cell.setPaddingTop(7);
                cell.setPaddingBottom(0);

                cell.setFixedHeight(26);
                table.addCell(cell);


                cellText = DigitConverter.helper.toPersianDigits(dateFormatter.format(new DateValue(item.getDate())));
                cell = new PdfPCell(new Phrase(cellText, dataFont));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                cell.setBorder(Rectangle.BOTTOM);
                cell.setBorderWidth(0.7f);
                cell.setPaddingTop(7);
                cell.setPaddingBottom(0);

                cell.setFixedHeight(26);
                table.addCell(cell);

                // row starts at 0 and is shown as row + 1, so the first check is numbered 1 in
                // Persian digits.
                cell = new PdfPCell(new Phrase(DigitConverter.helper.toPersianDigits(String.valueOf(row + 1)), dataFont));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                cell.setBorder(Rectangle.BOTTOM);
                cell.setBorderWidth(0.7f);
                cell.setPaddingTop(7);
                cell.setPaddingBottom(0);

                cell.setFixedHeight(26);
                table.addCell(cell);
                row++;


            }

            // The memo row is appended to the same table, so it sits directly under the last
            // check.
            if (!checkGroup.getMemo().isEmpty()) {

                Font memoFont = new Font(regularFont, 9);
                memoFont.setColor(BaseColor.GRAY);
                cell = new PdfPCell(new Phrase(checkGroup.getMemo(), memoFont));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                cell.setBorder(Rectangle.NO_BORDER);
                cell.setBorderWidth(0.7f);
                cell.setPaddingTop(0);
                cell.setPaddingBottom(0);
                // Spanning three columns, then adding the description label as the fourth cell,
                // keeps the label in the narrow right column beside the memo text.
                cell.setColspan(3);
                // The 1.7 multiplier gives longer memo text more line spacing than the data rows.
                cell.setLeading(0, 1.7f);

                table.addCell(cell);

                cell = new PdfPCell(new Phrase(context.getResources().getString(R.string.description) + " :", dataFont));

                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                cell.setBorder(Rectangle.NO_BORDER);
                cell.setBorderWidth(0.7f);
                cell.setPaddingTop(7);
                cell.setPaddingBottom(0);

                table.addCell(cell);
            }
            document.add(table);
        } catch (Exception e) {
            e.getStackTrace();
            sectionError = e;
        }
    }

    /**
     * Double.compare gives ascending order by check date; the comparators below swap or change the
     * compared fields for the other sort options.
     */
    public static int compareByDate(CheckEntry t1, CheckEntry t2) {
        return Double.compare(t1.getDate(), t2.getDate());
    }


    /**
     * Swapping the arguments reverses the order, so the latest date comes first.
     */
    public static int compareByDateDesc(CheckEntry t1, CheckEntry t2) {
        return Double.compare(t2.getDate(), t1.getDate());
    }


    /**
     * Ascending by amount, so the smallest check is listed first.
     */
    public static int compareByPrice(CheckEntry t1, CheckEntry t2) {
        return Double.compare(t1.getPrice(), t2.getPrice());
    }


    /**
     * Descending by amount, so the largest check is listed first.
     */
    public static int compareByPriceDesc(CheckEntry t1, CheckEntry t2) {
        return Double.compare(t2.getPrice(), t1.getPrice());
    }

    /**
     * add signature placeholder in bottom of pdf report,
     * only when the INSERT_SIGN_PLACE_IN_PDF preference is true
     */
    public final void addSignaturePlaceholder() {
        // The preference is stored as a string; Boolean.parseBoolean is true only for "true"
        // ignoring case, so a missing or other value skips the signature area.
        if (Boolean.parseBoolean(AppPreferences.getString("INSERT_SIGN_PLACE_IN_PDF"))) {

            PdfPTable table;
            PdfPCell cell;

            Font signFont = new Font(regularFont, 8.5f);

            try {

                // The same 30-point spacer used before the summary separates the signature area
                // from it.
                table = new PdfPTable(1);
                cell = new PdfPCell();
                cell.setBorder(Rectangle.NO_BORDER);
                cell.setFixedHeight(30);
                table.addCell(cell);
                document.add(table);

                table = new PdfPTable(2);
                table.setWidthPercentage(100);
                table.setKeepTogether(true);
                // Two equal halves hold the recipient label on the left and the payer label on the
                // right.
                table.setWidths(new int[]{50, 50});

                cell = new PdfPCell(new Phrase(context.getResources().getString(R.string.pdf_place_of_signature_of_the_recipient), signFont));

                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                cell.setBorder(Rectangle.NO_BORDER);
                cell.setPaddingTop(6);
                cell.setPaddingBottom(0);
                cell.setFixedHeight(26);
                // Padding of 100 points on the inner side pushes each label away from the page
                // centre.
                cell.setPaddingRight(100);
                table.addCell(cell);


                cell = new PdfPCell(new Phrase(context.getResources().getString(R.string.pdf_place_of_signature_of_the_payer), signFont));

                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                cell.setBorder(Rectangle.NO_BORDER);
                cell.setPaddingTop(6);
                cell.setPaddingBottom(0);
                cell.setFixedHeight(26);
                cell.setPaddingLeft(100);
                table.addCell(cell);


                // This blank 100-point cell is added twice to fill the second row, leaving empty
                // space under both labels for handwritten signatures.
                cell = new PdfPCell();
                cell.setBorder(Rectangle.NO_BORDER);
                cell.setFixedHeight(100);
                table.addCell(cell);

                table.addCell(cell);

                document.add(table);
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }

    /**
     * this method generate A4 pdf file of report data and check group items
     */
    public void generate() {
        FileOutputStream output = null;
        try {
            document.addAuthor("Example Studio");
            // Rotating A4 gives a landscape page; PageFooter uses the same rotated width for its
            // table.
            document.setPageSize(PageSize.A4.rotate());
            // Margins are left 15, right 15, top 20 and bottom 25 points; the footer position in
            // PageFooter is computed from the left and bottom values.
            document.setMargins(15, 15, 20, 25);
            // Fonts must load before PageFooter is constructed, because its Font fields are built
            // from the base fonts at construction time.
            loadFonts();

            PageFooter pageFooter = new PageFooter(context);
            // The path separator in the group name is replaced so the name forms a single file
            // name, for example "A/B" becomes "A_B.pdf" on a system that uses '/'.
            String fileName = checkGroup.getName().replace(File.separatorChar, '_') + ".pdf";
            File file = new File(Rasgir3.reportsDir, fileName);
            // FileOutputStream replaces any earlier report with the same name in the reports
            // directory.
            output = new FileOutputStream(file);
            writer = PdfWriter.getInstance(document, output);
            // The footer is registered before open() so that it also runs for the first page.
            writer.setPageEvent(pageFooter);
            document.open();
            // The sections run in page order: title, check table, summary, then the optional
            // signature area.
            addHeader();
            addCheckTable();
            addSummary();
            addSignaturePlaceholder();
            document.close();
            // onSuccess fires only after close() has finished writing the file. Each section
            // method catches its own exceptions, so a section that fails is left out of the PDF;
            // a failure in the check table or summary is passed to onError instead.
            if (sectionError != null) {
                callback.onError(sectionError);
            } else {
                callback.onSuccess(file.getAbsolutePath());
            }

        } catch (DocumentException | IOException e) {
            e.printStackTrace();
            // The stream is closed quietly on this path because the document may never have been
            // closed, and a close failure must not hide the original error.
            IOUtils.closeQuietly(output);
            callback.onError(e);
        }
    }

    /**
     * load needed fonts to render and draw in pdf file
     */
    public final void loadFonts() {
        try {
            // IDENTITY_H with embedding lets iText write Unicode glyphs, which Persian text needs,
            // and puts the font data into the PDF.
            regularFont = BaseFont.createFont("assets/fonts/regular.ttf", BaseFont.IDENTITY_H,
                    BaseFont.EMBEDDED);
            boldFont = BaseFont.createFont("assets/fonts/bold.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
            // The icon font is used only by the footer for the platform icons.
            fontAwesomeFont = BaseFont.createFont("assets/fonts/fontawesome_webfont.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException | IOException e) {
            // On failure the remaining fonts stay null and generation continues with whatever
            // loaded before the error.
            e.printStackTrace();
        }
    }

    /**
     * this inner class draw page footer on pdf report
     */
    public class PageFooter extends PdfPageEventHelper {

        public Context context;
        /**
         * These fonts are built once from the outer class's base fonts when the footer is
         * constructed.
         */
        public Font appNameFont = new Font(regularFont, 8);
        public Font greyFont = new Font(regularFont, 8);
        public Font iconFont = new Font(fontAwesomeFont, 8);

        public PageFooter(Context context) {
            this.context = context;
        }

        /**
         * iText calls this after each page is finished, so the footer is drawn on every page,
         * including the last one that close() completes.
         */
        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            PdfPTable footerTab;
            PdfPCell copyRight;
            PdfPCell pageNumber;
            PdfPCell empty;
            // Setting the colour on each call is harmless because greyFont is shared by every
            // page.
            greyFont.setColor(BaseColor.GRAY);
            Phrase phrase = new Phrase();
            // The two icon glyphs come from string resources rendered with the icon font, followed
            // by grey text and the app name.
            phrase.add(new Chunk(context.getResources().getString(R.string.fa_apple), iconFont));
            phrase.add(new Chunk(" " + context.getResources().getString(R.string.fa_android), iconFont));
            phrase.add(new Chunk("  اپلیکشن موبایلی ", greyFont));
            phrase.add(new Chunk(context.getResources().getString(R.string.app_name), appNameFont));

            copyRight = new PdfPCell(phrase);


            copyRight.setVerticalAlignment(Element.ALIGN_BOTTOM);
            copyRight.setHorizontalAlignment(Element.ALIGN_LEFT);
            copyRight.setPaddingRight(20);
            copyRight.setBorder(Rectangle.NO_BORDER);
            copyRight.setFixedHeight(22);


            // writer.getPageNumber() gives the number of the page being finished, shown here in
            // Western digits.
            pageNumber = new PdfPCell(new Phrase("صفحه " + writer.getPageNumber(), appNameFont));
            pageNumber.setVerticalAlignment(Element.ALIGN_BOTTOM);
            pageNumber.setHorizontalAlignment(Element.ALIGN_RIGHT);
            pageNumber.setPaddingLeft(20);
            pageNumber.setBorder(Rectangle.NO_BORDER);
            pageNumber.setFixedHeight(22);


            footerTab = new PdfPTable(2);
            // The table has to be given an absolute width, because it is written directly to the
            // page content rather than added to the document flow.
            footerTab.setTotalWidth(PageSize.A4.rotate().getWidth());
            // With right-to-left run direction the first cell added is placed on the right side of
            // the footer, and the page number on the left.
            footerTab.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            empty = new PdfPCell();
            empty.setBorder(Rectangle.NO_BORDER);
            empty.setFixedHeight(22);

            // When the APP_ACTIVATION module is active, a blank cell of the same height replaces
            // the app credit, so the page number keeps its position.
            footerTab.addCell(
                    License.featureFlags.isModuleActive(AppFeature.APP_ACTIVATION) ?
                            empty : copyRight);
            footerTab.addCell(pageNumber);

            // With a left margin of 15 and a bottom margin of 25 on a page starting at 0, x = (15
            // + 15) - 30 = 0 and the top edge is at y = 25 + (25 - 15) = 35. The 22-point row
            // therefore sits between y = 35 and y = 13, across the full page width.
            footerTab.writeSelectedRows(0, -1,
                    (document.left(document.leftMargin())) - 30,
                    document.bottom(document.bottomMargin() - 15),
                    writer.getDirectContent());
        }
    }

}
