/*
 * Builds a landscape A4 PDF that compares a check group with an invoice group and reports the
 * outcome through an ExportCallback. The constructor precomputes every comparison string from the
 * two groups: counts, the gap between their end dates, the difference in sums, and an interest
 * amount for that gap. exportPdf then loads the fonts, attaches a footer that is drawn on each
 * page, and writes three blocks in order: a title and report-time header, a two-section summary
 * table, and a label/value table of the comparison results. Each block-building method stores its
 * exception in a shared field instead of throwing, so the file is still closed, and exportPdf then
 * reports that error instead of the file path.
 */
package app.invoicepdf;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;

import android.content.Context;
import android.text.format.DateUtils;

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

import callbacks.ExportCallback;

import app.checks.CheckGroup;
import app.checks.InvoiceGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import app.billing.License;

import features.AppFeature;

import app.util3.AppUtils;
import app.util3.RelativeTime;
import app.util3.CurrencyManager;
import app.util3.DigitConverter;

import dates.DateFormatter;
import dates.DateValue;

import finance.model.AccrualSummary;

public class CompareReport {

    /**
     * Both are the groups' end times after Rasgir3.getNoonMillis: baseTime comes from the invoice
     * summary and compareTime from the check calculator. initProfit's day count and its
     * delay-or-rush choice read them, so initDates must run first.
     */
    public long baseTime, compareTime;
    public String dateDiffText, checkCountText, invoiceCountText, dateCompareText, priceCompareText;
    /**
     * Starts empty and is filled only when the two end times differ; addTimelineSection uses
     * isEmpty() to decide whether to add the interest result row.
     */
    public String profitText = "";
    public CheckGroup checkGroup;
    public InvoiceGroup invoiceGroup;
    /**
     * Gets exactly one call per exportPdf run: onSuccess with the absolute file path, or onError
     * with either a section exception or an exception from opening or writing the file.
     */
    public ExportCallback resultListener;
    public double interestRate;
    /**
     * Created together with the report and opened in exportPdf, so every section method needs
     * exportPdf to have opened it before it adds content.
     */
    public Document document = new Document();
    /**
     * Stay null until loadFonts runs; every Font built in the sections and in PageFooter wraps
     * whichever values these hold at that moment.
     */
    public BaseFont iconFont = null, regularFont = null, boldFont = null;
    /**
     * Light grey fill for the column-heading rows of the group table.
     */
    public BaseColor backgroundColor = new BaseColor(249, 249, 249);
    public Context context;
    /**
     * Holds the most recent exception caught by a section builder. Later failures overwrite
     * earlier ones, and exportPdf checks it only after the document is closed.
     */
    private Exception sectionError;

    /**
     * Page event that iText calls at the end of each page to draw a one-row footer table below the
     * bottom margin, holding a promotion line and the page number.
     */
    public class PageFooter extends PdfPageEventHelper {
        /**
         * These field initializers run when a PageFooter is constructed, so the footer must be
         * created after loadFonts or it captures null base fonts.
         */
        public Font appNameFont = new Font(regularFont, 8),
                grayFont = new Font(regularFont, 8),
                iconTextFont = new Font(iconFont, 8);
        public Context context;

        public PageFooter(Context context) {
            this.context = context;
        }

        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            grayFont.setColor(BaseColor.GRAY);

            Phrase footerDetails_Versions = new Phrase();

            // Text taken from the resources and set in the icon font, so each chunk draws as a
            // glyph from that font and not as letters.
            footerDetails_Versions.add(new Chunk(context.getResources().getString(R.string.fa_apple), iconTextFont));

            footerDetails_Versions.add(new Chunk(" " + context.getResources().getString(R.string.fa_android), iconTextFont));

            footerDetails_Versions.add(new Chunk("  اپلیکشن موبایلی ", grayFont));

            footerDetails_Versions.add(new Chunk(context.getResources().getString(R.string.app_name), appNameFont));

            PdfPCell footer_Versions = new PdfPCell(footerDetails_Versions);
            footer_Versions.setVerticalAlignment(Element.ALIGN_BOTTOM);
            footer_Versions.setHorizontalAlignment(Element.ALIGN_LEFT);
            footer_Versions.setPaddingRight(20f);
            footer_Versions.setBorder(Rectangle.NO_BORDER);
            footer_Versions.setFixedHeight(22f);
            // /footerPart1

            PdfPCell footer_Page = new PdfPCell(new Phrase("صفحه " + writer.getPageNumber(), appNameFont));
            // Bottom alignment and the same 22pt fixed height as the other footer cells keep the
            // page number on one baseline with the promotion text.
            footer_Page.setVerticalAlignment(Element.ALIGN_BOTTOM);
            footer_Page.setHorizontalAlignment(Element.ALIGN_RIGHT);
            footer_Page.setPaddingLeft(20f);
            footer_Page.setBorder(Rectangle.NO_BORDER);
            footer_Page.setFixedHeight(22f);
            // /footerPart2

            PdfPTable table = new PdfPTable(2);
            // The table spans the full landscape width (842pt), and writeSelectedRows below places
            // it at x = 0, so it runs from edge to edge and ignores the margins.
            table.setTotalWidth(PageSize.A4.rotate().getWidth());
            // With right-to-left run direction the column order is mirrored, so the first cell
            // added (promotion or empty) lands at the right and the page number at the left.
            table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            PdfPCell emptyCell = new PdfPCell();
            emptyCell.setBorder(Rectangle.NO_BORDER);
            emptyCell.setFixedHeight(22f);
            // Activated apps get no promotion line in the footer
            table.addCell(License.featureFlags.isModuleActive(AppFeature.APP_ACTIVATION) ? emptyCell : footer_Versions);
            table.addCell(footer_Page);

            // Rows 0 to -1 write every row. Since left(m) adds the 15pt left margin to m, left(15)
            // gives 30, and subtracting 30 gives x = 0. bottom(25 - 15) gives 25 + 10 = 35, so the
            // row tops sit 35pt above the page bottom, inside the 25pt margin plus a little.
            table.writeSelectedRows(
                    0, -1,
                    (document.left(document.leftMargin())) - 30,
                    (document.bottom(document.bottomMargin() - 15)),
                    writer.getDirectContent()
            );
        }
    }

    /**
     * The init calls must keep this order at least for initDates before initProfit, because
     * initProfit reads baseTime, compareTime and dateDiffText, which initDates sets. All the text
     * is fixed here, so later changes to the groups are not reflected in an export.
     */
    public CompareReport(Context context, CheckGroup checkGroup, InvoiceGroup invoiceGroup, double interestRate, ExportCallback listener) {
        this.context = context;
        this.checkGroup = checkGroup;
        this.invoiceGroup = invoiceGroup;
        this.interestRate = interestRate;
        this.resultListener = listener;
        initCounts();
        initDates();
        initPrice();
        initProfit();
    }

    /**
     * Writes the report into Rasgir3.reportsDir and signals the listener. Section failures do not
     * abort the run: the document is still closed and the partial file remains, but onError is
     * called with the stored exception.
     */
    public void exportPdf() {
        FileOutputStream output = null;
        try {
            document.addAuthor("Example Studio");
            document.setPageSize(PageSize.A4.rotate());
            // Left, right, top, bottom = 15, 15, 20, 25. PageFooter's position arithmetic depends
            // on the left and bottom values, so changing them moves the footer.
            document.setMargins(15f, 15f, 20f, 25f);

            // Must come before new PageFooter(context), whose font fields are built from
            // regularFont and iconFont at construction time.
            loadFonts();

            PageFooter pageFooter = new PageFooter(context);

            // Only the date in "Ymd" form goes into the name, so a second export on the same day
            // reuses the same path and FileOutputStream replaces the earlier file.
            String fileName = "Export_Compare" + new DateFormatter("Ymd").format(new DateValue()) + ".pdf";

            File pdfFile = new File(Rasgir3.reportsDir, fileName);
            output = new FileOutputStream(pdfFile);
            // The page event has to be registered before document.open() so that the footer is
            // drawn on every page, including the first.
            PdfWriter.getInstance(document, output).setPageEvent(pageFooter);

            document.open();

            // The order sets the layout: header, then the group table, then the comparison results
            // table. Each call catches its own exceptions, so a failure in one does not stop the
            // ones after it.
            addCompareHeader();
            addGroupTable();
            addTimelineSection();

            document.close();

            // The file exists at this point either way; the choice only decides which callback the
            // listener receives.
            if (sectionError != null) {
                resultListener.onError(sectionError);
            } else {
                resultListener.onSuccess(pdfFile.getAbsolutePath());
            }

        } catch (DocumentException | IOException e) {
            // Reached when font loading is not the cause, for example when the reports directory
            // cannot be written or iText rejects the document. The stream is closed quietly here
            // because the document never closed it.
            e.printStackTrace();
            IOUtils.closeQuietly(output);
            resultListener.onError(e);
        }
    }

    /**
     * Adds a one-column, full-width table with the localized title and a line showing the current
     * time as "H:i d/m/Y" in Persian digits, both centered.
     */
    public final void addCompareHeader() {

        Font titleFont = new Font(regularFont, 15.9f),
                reportTimeFont = new Font(regularFont, 10);

        try {

            // /rootPart
            PdfPTable headerTable = new PdfPTable(1);
            headerTable.setWidthPercentage(100);
            // /headerPart
            PdfPCell title = new PdfPCell(new Phrase(context.getResources().getString(R.string.navigation_bar_compare), titleFont));
            title.setBorder(Rectangle.NO_BORDER);
            title.setPaddingBottom(8f);
            title.setHorizontalAlignment(Element.ALIGN_CENTER);
            title.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            headerTable.addCell(title);

            // /statusPart
            Phrase phrase = new Phrase();
            // Only the formatted time string is converted to Persian digits; the label chunk next
            // to it is literal text.
            DigitConverter.DigitMapper converter = DigitConverter.helper;
            DateFormatter formatter = new DateFormatter("H:i d/m/Y");

            Chunk labelChunk = new Chunk("تاریخ گزارش گیری: ", reportTimeFont);
            Chunk timeChunk = new Chunk(converter.toPersianDigits(formatter.format(new DateValue())), reportTimeFont);
            phrase.add(labelChunk);
            phrase.add(timeChunk);

            PdfPCell reportTime = new PdfPCell(new Phrase(phrase));
            reportTime.setBorder(Rectangle.NO_BORDER);
            reportTime.setHorizontalAlignment(Element.ALIGN_CENTER);
            reportTime.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            // The 40pt bottom padding leaves the gap between the header and the group table that
            // follows.
            reportTime.setPaddingBottom(40f);
            headerTable.addCell(reportTime);
            // /statusPart

            document.add(headerTable);

        } catch (Exception e) {
            e.printStackTrace();
            sectionError = e;
        }
    }

    /**
     * Adds a two-column table. Each row has a value cell followed by its label cell: the date
     * comparison, the sum comparison, the interest rate and, when the dates differ, the computed
     * interest sentence. All values come from strings the constructor prepared.
     */
    public final void addTimelineSection() {

        Font textFont = new Font(regularFont, 10);
        DateFormatter dateFormatter = new DateFormatter("Y/m/d");

        try {
            PdfPTable timelineTable = new PdfPTable(2);
            timelineTable.setWidthPercentage(100);
            // Keeps the whole table on one page when it fits, moving it to the next page instead
            // of splitting it.
            timelineTable.setKeepTogether(true);
            // The table itself is left-to-right, so the wide 88% column holding each value sits on
            // the left and the 12% label column on the right; only the text inside each cell runs
            // right to left.
            timelineTable.setWidths(new int[]{88, 12});

            // Date Compare Part
            PdfPCell dateCompareCell = new PdfPCell(new Phrase(dateCompareText, textFont));
            // Every cell here has a fixed 20pt height, which gives each row the same height.
            dateCompareCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            dateCompareCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            dateCompareCell.setBorder(Rectangle.NO_BORDER);
            dateCompareCell.setPaddingTop(6f);
            dateCompareCell.setPaddingBottom(0f);
            dateCompareCell.setFixedHeight(20f);
            timelineTable.addCell(dateCompareCell);
            PdfPCell dateTitle = new PdfPCell(new Phrase(context.getResources().getString(R.string.btm_compare_result_timeline_title) + " :", textFont));
            dateTitle.setHorizontalAlignment(Element.ALIGN_LEFT);
            dateTitle.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            dateTitle.setBorder(Rectangle.NO_BORDER);
            dateTitle.setPaddingTop(6f);
            dateTitle.setPaddingBottom(0f);
            dateTitle.setFixedHeight(20f);
            timelineTable.addCell(dateTitle);
            // /DatePart

            // Price Compare Part
            PdfPCell priceCompareCell = new PdfPCell(new Phrase(priceCompareText, textFont));
            priceCompareCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            priceCompareCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            priceCompareCell.setBorder(Rectangle.NO_BORDER);
            priceCompareCell.setPaddingTop(6f);
            priceCompareCell.setPaddingBottom(0f);
            priceCompareCell.setFixedHeight(20f);
            timelineTable.addCell(priceCompareCell);
            PdfPCell priceTitle = new PdfPCell(new Phrase(context.getResources().getString(R.string.btm_compare_result_adjust_the_amount_title) + " :", textFont));
            priceTitle.setHorizontalAlignment(Element.ALIGN_LEFT);
            priceTitle.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            priceTitle.setBorder(Rectangle.NO_BORDER);
            priceTitle.setPaddingTop(6f);
            priceTitle.setPaddingBottom(0f);
            priceTitle.setFixedHeight(20f);
            timelineTable.addCell(priceTitle);
            // /pricePart

            // Profit Part
            PdfPCell profitCell = new PdfPCell(new Phrase(AppUtils.impl.formatNumber(interestRate, false, "fa", 1) + " ٪", textFont));
            // The rate is shown as entered (for example 2.5 formatted with one decimal plus the
            // percent sign), not divided by 100 as it is in initProfit.
            profitCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            profitCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            profitCell.setBorder(Rectangle.NO_BORDER);
            profitCell.setPaddingTop(6f);
            profitCell.setPaddingBottom(0f);
            profitCell.setFixedHeight(20f);
            timelineTable.addCell(profitCell);
            PdfPCell profitTitle = new PdfPCell(
                    new Phrase(context.getResources().getString(R.string.bottom_sheet_check_group_info_interest_title), textFont)
            );
            profitTitle.setHorizontalAlignment(Element.ALIGN_LEFT);
            profitTitle.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            profitTitle.setBorder(Rectangle.NO_BORDER);
            profitTitle.setPaddingTop(6f);
            profitTitle.setPaddingBottom(0f);
            profitTitle.setFixedHeight(20f);
            timelineTable.addCell(profitTitle);

            // The interest result row exists only when the two dates differ
            if (!profitText.isEmpty()) {
                PdfPCell profitResultCell = new PdfPCell(new Phrase(profitText, textFont));
                profitResultCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                profitResultCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                profitResultCell.setBorder(Rectangle.NO_BORDER);
                profitResultCell.setPaddingTop(6f);
                profitResultCell.setPaddingBottom(0f);
                profitResultCell.setFixedHeight(20f);
                timelineTable.addCell(profitResultCell);

                PdfPCell profitResultTitle = new PdfPCell(
                        new Phrase(context.getResources().getString(R.string.compare_pdf_calculate_interest_title), textFont)
                );
                profitResultTitle.setHorizontalAlignment(Element.ALIGN_LEFT);
                profitResultTitle.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                profitResultTitle.setBorder(Rectangle.NO_BORDER);
                profitResultTitle.setPaddingTop(6f);
                profitResultTitle.setPaddingBottom(0f);
                profitResultTitle.setFixedHeight(20f);
                timelineTable.addCell(profitResultTitle);
            }
            // /ProfitPart

            document.add(timelineTable);

        } catch (Exception e) {
            // Stores the failure and returns, so whatever was built of this table is not added.
            e.printStackTrace();
            sectionError = e;
        }
    }

    /**
     * Builds one five-column table with two blocks: the check group, then the invoice group. Each
     * block has a full-width title row, a shaded heading row, a data row, and a blank 26pt spacer
     * row, and every row fills exactly five cells so the blocks stay aligned.
     */
    public final void addGroupTable() {

        Font headerFont = new Font(regularFont, 11),
                headerSmaller = new Font(boldFont, 10),
                dataFont = new Font(regularFont, 9);
        DateFormatter dateFormatter = new DateFormatter("Y/m/d");

        try {
            // Main Table
            PdfPTable mainTable = new PdfPTable(5);
            mainTable.setWidthPercentage(100);
            // The first column takes 40% and is left empty in both blocks, which pushes the four
            // 15% data columns to the right side of the page.
            mainTable.setWidths(new int[]{40, 15, 15, 15, 15});

            // /CheckGroup detail
            {
                // Check Group Title
                PdfPCell title = new PdfPCell(new Phrase(context.getResources().getString(R.string.check_group_info), headerFont));
                title.setHorizontalAlignment(Element.ALIGN_LEFT);
                title.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                title.setBorder(Rectangle.NO_BORDER);
                title.setBorderWidth(0.7f);
                title.setPaddingTop(3f);
                title.setPaddingBottom(8f);
                // Spanning all five columns makes the title fill a row by itself; without it the
                // next cells would flow into the same row.
                title.setColspan(5);
                title.setFixedHeight(26f);
                mainTable.addCell(title);

                // row#1
                // CheckGroup ledger title
                PdfPCell ledgerTitle = new PdfPCell();
                // This empty shaded cell fills the 40% column so the heading borders and fill run
                // across the whole row.
                ledgerTitle.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
                ledgerTitle.setBackgroundColor(backgroundColor);
                ledgerTitle.setBorderWidth(0.7f);
                ledgerTitle.setFixedHeight(26f);
                mainTable.addCell(ledgerTitle);

                // Checks Ras title
                PdfPCell rasTitle = new PdfPCell(new Phrase(context.getResources().getString(R.string.compare_pdf_checks_ras), headerSmaller));
                rasTitle.setHorizontalAlignment(Element.ALIGN_CENTER);
                rasTitle.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                rasTitle.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
                rasTitle.setBackgroundColor(backgroundColor);
                rasTitle.setBorderWidth(0.7f);
                rasTitle.setPaddingTop(6f);
                rasTitle.setPaddingBottom(0f);
                rasTitle.setFixedHeight(26f);
                mainTable.addCell(rasTitle);

                // Checks Date title
                PdfPCell dateTitle = new PdfPCell(new Phrase(context.getResources().getString(R.string.check_group_ras_offset_date), headerSmaller));
                dateTitle.setHorizontalAlignment(Element.ALIGN_CENTER);
                dateTitle.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                dateTitle.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
                dateTitle.setBackgroundColor(backgroundColor);
                dateTitle.setBorderWidth(0.7f);
                dateTitle.setPaddingTop(6f);
                dateTitle.setPaddingBottom(0f);
                dateTitle.setFixedHeight(26f);
                mainTable.addCell(dateTitle);

                // Checks Payment title
                PdfPCell paymentTitle = new PdfPCell(new Phrase(context.getResources().getString(R.string.compare_pdf_checks_price_sum), headerSmaller));
                paymentTitle.setHorizontalAlignment(Element.ALIGN_CENTER);
                paymentTitle.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                paymentTitle.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
                paymentTitle.setBackgroundColor(backgroundColor);
                paymentTitle.setBorderWidth(0.7f);
                paymentTitle.setPaddingTop(6f);
                paymentTitle.setPaddingBottom(0f);
                paymentTitle.setFixedHeight(26f);
                mainTable.addCell(paymentTitle);

                // Checks Conut title
                PdfPCell countTitle = new PdfPCell(new Phrase(context.getResources().getString(R.string.compare_pdf_checks_count), headerSmaller));
                countTitle.setHorizontalAlignment(Element.ALIGN_CENTER);
                countTitle.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                countTitle.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
                countTitle.setBackgroundColor(backgroundColor);
                countTitle.setBorderWidth(0.7f);
                countTitle.setPaddingTop(6f);
                countTitle.setPaddingBottom(0f);
                countTitle.setFixedHeight(26f);
                mainTable.addCell(countTitle);
                // /row#1


                // row#2
                // CheckGroup ledger data
                PdfPCell ledgerData = new PdfPCell();
                ledgerData.setBorder(Rectangle.BOTTOM);
                ledgerData.setBorderWidth(0.7f);
                ledgerData.setFixedHeight(26f);
                mainTable.addCell(ledgerData);

                // Ras data
                String rasDate = dateFormatter.format(new DateValue(checkGroup.getCalculator().getEndTime()));
                // The end date of the check calculator, in Y/m/d; initDates uses the same value,
                // after getNoonMillis, as compareTime.
                PdfPCell rasData = new PdfPCell(new Phrase(rasDate, dataFont));
                rasData.setHorizontalAlignment(Element.ALIGN_CENTER);
                rasData.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                rasData.setBorder(Rectangle.BOTTOM);
                rasData.setBorderWidth(0.7f);
                rasData.setPaddingTop(7f);
                rasData.setPaddingBottom(0f);
                rasData.setFixedHeight(26f);
                mainTable.addCell(rasData);

                // Date data
                String ras = !checkGroup.isOffsetDifferent() ? dateFormatter.format(new DateValue(checkGroup.getStartDate())) : context.getResources().getString(R.string.check_group_ras_offset_different_for_the_checks);
                // The date column shows the group start date only when isOffsetDifferent() is
                // false; otherwise it shows a resource message, because there is no single date to
                // show.
                PdfPCell dateData = new PdfPCell(new Phrase(ras, dataFont));
                dateData.setHorizontalAlignment(Element.ALIGN_CENTER);
                dateData.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                dateData.setBorder(Rectangle.BOTTOM);
                dateData.setBorderWidth(0.7f);
                dateData.setPaddingTop(7f);
                dateData.setPaddingBottom(0f);
                dateData.setFixedHeight(26f);
                mainTable.addCell(dateData);

                // Payment data
                PdfPCell paymentData = new PdfPCell(new Phrase(Rasgir3.formatPriceSpannable(context, checkGroup.getCalculator().getSumAmount()).toString(), dataFont));
                // formatPriceSpannable returns styled text, and toString() keeps only its
                // characters, since an iText Phrase takes a plain string.
                paymentData.setHorizontalAlignment(Element.ALIGN_CENTER);
                paymentData.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                paymentData.setBorder(Rectangle.BOTTOM);
                paymentData.setBorderWidth(0.7f);
                paymentData.setPaddingTop(7f);
                paymentData.setPaddingBottom(0f);
                paymentData.setFixedHeight(26f);
                mainTable.addCell(paymentData);

                // Count data
                PdfPCell countData = new PdfPCell(new Phrase(checkCountText, dataFont));
                countData.setHorizontalAlignment(Element.ALIGN_CENTER);
                countData.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                countData.setBorder(Rectangle.BOTTOM);
                countData.setBorderWidth(0.7f);
                countData.setPaddingTop(7f);
                countData.setPaddingBottom(0f);
                countData.setFixedHeight(26f);
                mainTable.addCell(countData);
                // /row#2

                // Blank row
                PdfPCell blankRow = new PdfPCell();
                // A borderless row spanning all five columns that only adds vertical space between
                // the two blocks, or after the invoice block.
                blankRow.setBorder(Rectangle.NO_BORDER);
                blankRow.setBorderWidth(0.7f);
                blankRow.setFixedHeight(26f);
                blankRow.setColspan(5);
                mainTable.addCell(blankRow);
            }


            // /Invoice detail
            {
                // Invoice Title
                PdfPCell title = new PdfPCell(new Phrase(context.getResources().getString(R.string.invoice_group_info), headerFont));
                title.setHorizontalAlignment(Element.ALIGN_LEFT);
                title.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                title.setBorder(Rectangle.NO_BORDER);
                title.setBorderWidth(0.7f);
                title.setPaddingTop(3f);
                title.setPaddingBottom(8f);
                title.setColspan(5);
                title.setFixedHeight(26f);
                mainTable.addCell(title);

                // row#1
                PdfPCell ledgerTitle = new PdfPCell();
                ledgerTitle.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
                ledgerTitle.setBackgroundColor(backgroundColor);
                ledgerTitle.setBorderWidth(0.7f);
                ledgerTitle.setFixedHeight(26f);
                mainTable.addCell(ledgerTitle);

                PdfPCell invoiceRasTitle = new PdfPCell(new Phrase(context.getResources().getString(R.string.compare_pdf_invoices_ras), headerSmaller));
                invoiceRasTitle.setHorizontalAlignment(Element.ALIGN_CENTER);
                invoiceRasTitle.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                invoiceRasTitle.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
                invoiceRasTitle.setBackgroundColor(backgroundColor);
                invoiceRasTitle.setBorderWidth(0.7f);
                invoiceRasTitle.setPaddingTop(6f);
                invoiceRasTitle.setPaddingBottom(0f);
                invoiceRasTitle.setFixedHeight(26f);
                mainTable.addCell(invoiceRasTitle);

                PdfPCell discardTitle = new PdfPCell(new Phrase(context.getResources().getString(R.string.compare_pdf_invoices_is_discard_weight), headerSmaller));
                discardTitle.setHorizontalAlignment(Element.ALIGN_CENTER);
                discardTitle.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                discardTitle.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
                discardTitle.setBackgroundColor(backgroundColor);
                discardTitle.setBorderWidth(0.7f);
                discardTitle.setPaddingTop(6f);
                discardTitle.setPaddingBottom(0f);
                discardTitle.setFixedHeight(26f);
                mainTable.addCell(discardTitle);

                PdfPCell paymentTitle = new PdfPCell(new Phrase(context.getResources().getString(R.string.compare_pdf_invoices_price_sum), headerSmaller));
                paymentTitle.setHorizontalAlignment(Element.ALIGN_CENTER);
                paymentTitle.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                paymentTitle.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
                paymentTitle.setBackgroundColor(backgroundColor);
                paymentTitle.setBorderWidth(0.7f);
                paymentTitle.setPaddingTop(6f);
                paymentTitle.setPaddingBottom(0f);
                paymentTitle.setFixedHeight(26f);
                mainTable.addCell(paymentTitle);

                PdfPCell countTitle = new PdfPCell(new Phrase(context.getResources().getString(R.string.compare_pdf_invoices_count), headerSmaller));
                countTitle.setHorizontalAlignment(Element.ALIGN_CENTER);
                countTitle.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                countTitle.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
                countTitle.setBackgroundColor(backgroundColor);
                countTitle.setBorderWidth(0.7f);
                countTitle.setPaddingTop(6f);
                countTitle.setPaddingBottom(0f);
                countTitle.setFixedHeight(26f);
                mainTable.addCell(countTitle);
                // /row#1


                // row#2
                // Ledger name data
                PdfPCell ledgerData = new PdfPCell();
                ledgerData.setBorder(Rectangle.BOTTOM);
                ledgerData.setBorderWidth(0.7f);
                ledgerData.setFixedHeight(26f);
                mainTable.addCell(ledgerData);


                // Ras data
                String ras = dateFormatter.format(new DateValue(invoiceGroup.getSummary().getEndTime()));
                // The invoice summary end time, in Y/m/d; initDates uses it, after getNoonMillis,
                // as baseTime.
                PdfPCell rasData = new PdfPCell(new Phrase(ras, dataFont));
                rasData.setHorizontalAlignment(Element.ALIGN_CENTER);
                rasData.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                rasData.setBorder(Rectangle.BOTTOM);
                rasData.setBorderWidth(0.7f);
                rasData.setPaddingTop(7f);
                rasData.setPaddingBottom(0f);
                rasData.setFixedHeight(26f);
                mainTable.addCell(rasData);

                // Discard weight data
                String isDiscard = context.getResources().getString(invoiceGroup.isDiscardWeight() ? R.string.has : R.string.doesnt_have);
                // isDiscardWeight() only chooses between two resource strings; no weight value is
                // printed.
                PdfPCell discardData = new PdfPCell(new Phrase(isDiscard, dataFont));
                discardData.setHorizontalAlignment(Element.ALIGN_CENTER);
                discardData.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                discardData.setBorder(Rectangle.BOTTOM);
                discardData.setBorderWidth(0.7f);
                discardData.setPaddingTop(7f);
                discardData.setPaddingBottom(0f);
                discardData.setFixedHeight(26f);
                mainTable.addCell(discardData);

                // Payment data
                PdfPCell paymentData = new PdfPCell(new Phrase(Rasgir3.formatPriceSpannable(context, invoiceGroup.getSummary().getSumAmount()).toString(), dataFont));
                paymentData.setHorizontalAlignment(Element.ALIGN_CENTER);
                paymentData.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                paymentData.setBorder(Rectangle.BOTTOM);
                paymentData.setBorderWidth(0.7f);
                paymentData.setPaddingTop(7f);
                paymentData.setPaddingBottom(0f);
                paymentData.setFixedHeight(26f);
                mainTable.addCell(paymentData);

                // Count data
                PdfPCell countData = new PdfPCell(new Phrase(invoiceCountText, dataFont));
                countData.setHorizontalAlignment(Element.ALIGN_CENTER);
                countData.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                countData.setBorder(Rectangle.BOTTOM);
                countData.setBorderWidth(0.7f);
                countData.setPaddingTop(7f);
                countData.setPaddingBottom(0f);
                countData.setFixedHeight(26f);
                mainTable.addCell(countData);
                // /row#2

                // Blank row
                PdfPCell blankRow = new PdfPCell();
                blankRow.setBorder(Rectangle.NO_BORDER);
                blankRow.setBorderWidth(0.7f);
                blankRow.setFixedHeight(26f);
                blankRow.setColspan(5);
                mainTable.addCell(blankRow);
            }

            // The table is added only once both blocks are built, so an exception in either block
            // leaves the table out entirely.
            document.add(mainTable);
        } catch (Exception e) {
            e.printStackTrace();
            sectionError = e;
        }
    }

    /**
     * Loads the regular, bold and icon fonts from the asset paths with Identity-H encoding and
     * embedding, which lets the Persian text and icon glyphs render in any viewer. A failure is
     * only printed, and the fields keep their previous values (null on the first run).
     */
    public final void loadFonts() {
        try {
            regularFont = BaseFont.createFont("assets/fonts/regular.ttf", BaseFont.IDENTITY_H, true);
            boldFont = BaseFont.createFont("assets/fonts/bold.ttf", BaseFont.IDENTITY_H, true);
            iconFont = BaseFont.createFont("assets/fonts/fontawesome_webfont.ttf", BaseFont.IDENTITY_H, true);

        } catch (DocumentException | IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the check and invoice item counts into Persian-digit strings for the Count column of
     * the group table.
     */
    public final void initCounts() {
        DigitConverter.DigitMapper converter = DigitConverter.helper;
        // Checks count
        checkCountText = converter.toPersianDigits(String.valueOf(checkGroup.getCalculator().getItemCount()));

        //Invoices count
        invoiceCountText = converter.toPersianDigits(String.valueOf(invoiceGroup.getSummary().getItemCount()));
    }

    /**
     * Sets baseTime and compareTime, then fills dateCompareText. When they differ it also fills
     * dateDiffText, which initProfit later rewrites. When they are equal dateDiffText stays null,
     * and initProfit does nothing.
     */
    public final void initDates() {
        baseTime = Rasgir3.getNoonMillis(invoiceGroup.getSummary().getEndTime());
        compareTime = Rasgir3.getNoonMillis(checkGroup.getCalculator().getEndTime());

        if (baseTime != compareTime) {
            // compareTime is passed before baseTime, so the relative text describes the check end
            // date from the invoice end date. It uses year/month/week/day precision and a
            // before-or-after direction word, which initProfit later replaces.
            dateDiffText = RelativeTime.computeTimeDifference(compareTime, baseTime, false, false).format(null, RelativeTime.TimePrecision.Year_Month_Week_Day, RelativeTime.TimeDirection.Before_va_After, true);
            dateCompareText = String.format(context.getResources().getString(R.string.btm_compare_result_date_compare), dateDiffText);
        } else {
            dateCompareText = context.getResources().getString(R.string.btm_compare_result_date_compare_equal);
        }
    }

    /**
     * Runs only when the end dates differ. It builds one sentence from the delay-or-rush word, the
     * rate, the rewritten gap text, the interest amount, and whether that amount is added to or
     * deducted from the total.
     */
    public final void initProfit() {
        if (baseTime != compareTime) {
            // A check end later than the invoice end counts as a delay, and the amount is added.
            // An earlier one counts as a rush, and the amount is deducted.
            boolean isDelay = (compareTime > baseTime);
            String word = context.getResources().getString(isDelay ? R.string.delay : R.string.rush);
            String resultPost = context.getResources().getString(isDelay ? R.string.price_be_added_to_total : R.string.price_be_deducted_from_total);
            String dateDiff = dateDiffText;

            // The relative text ends with one of two direction words. Whichever is found first is
            // replaced everywhere by the delay or rush word, so the sentence does not state the
            // direction twice.
            if (dateDiff.contains("بعد"))
                dateDiff = dateDiff.replace("بعد", word);
            else if (dateDiff.contains("قبل"))
                dateDiff = dateDiff.replace("قبل", word);

            String interest = AppUtils.impl.formatNumber(interestRate, false, null, 1) + " ٪";
            // Long division runs before Math.abs and truncates any partial day. For example, 3
            // days and 12 hours (302,400,000 ms) divided by 86,400,000 gives 3, and a negative gap
            // becomes positive.
            double daysLateStart = Math.abs((compareTime - baseTime) / DateUtils.DAY_IN_MILLIS);
            // The stored rate is a percentage, so 2.5 becomes 0.025 before it is passed on.
            double rate = interestRate / 100;
            double amount = invoiceGroup.getSummary().getSumAmount();
            // The interest is computed on the invoice sum only, not on the check sum or on their
            // difference.
            double profit = AccrualSummary.computeMonthlyAmount(amount, rate, daysLateStart);
            String profitCovertedText = Rasgir3.priceFormatter.formatAmount(profit, CurrencyManager.CurrencyForm.Full, Rasgir3.priceFormatter.currencyFromSettings(Locale.getDefault())).getText();
            // The five arguments fill the resource format string in this order: word, rate text,
            // rewritten gap, formatted amount, and the added-or-deducted phrase.
            profitText = String.format(context.getResources().getString(R.string.btm_compare_result_profit_result), word, interest, dateDiff, profitCovertedText, resultPost);
        }
    }

    /**
     * Compares the two totals and fills priceCompareText for the timeline table, stating how much
     * more or less the checks add up to than the invoices.
     */
    public final void initPrice() {
        // Check sum minus invoice sum. For example, 1,200,000 - 1,000,000 = 200,000, which is
        // positive, so the word is "more"; the reverse gives -200,000 and "less".
        double price = checkGroup.getCalculator().getSumAmount() - invoiceGroup.getSummary().getSumAmount();

        // Exact double comparison: only an exact zero difference selects the "equal" text.
        if (price != 0) {
            boolean isMore = (price > 0);
            String word = context.getResources().getString(isMore ? R.string.more : R.string.less);
            // The absolute value is formatted in full with the currency from the settings, and the
            // sign is carried only by the more or less word that follows, for example "200,000
            // <currency> more".
            String priceDiffText = Rasgir3.priceFormatter.formatAmount(Math.abs(price), CurrencyManager.CurrencyForm.Full, Rasgir3.priceFormatter.currencyFromSettings(Locale.getDefault())).getText() + " " + word;
            priceCompareText = String.format(context.getResources().getString(R.string.btm_compare_result_price_compare), priceDiffText);
        } else {
            priceCompareText = context.getResources().getString(R.string.btm_compare_result_price_compare_equal);
        }
    }
}
