/*
 * Builds a landscape A4 PDF report for one invoice group and passes the file path or an exception
 * to the callback. export() sets up the document, loads the fonts and opens a writer on a file in
 * Rasgir3.reportsDir. It then adds the header, invoice table, summary and optional signature area
 * in that order, and closes the document. The sections share the document, the three BaseFont
 * fields and sectionError. loadFonts must run before any section or the PageFooter is built,
 * because their Font objects are made from those fields. PageFooter is registered as the writer's
 * page event and draws a footer each time a page ends.
 */
package app.invoicepdf;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;
import air.gamediesel.rasgir.ui.acts.CheckAndInvoiceListAct;

import android.content.Context;

import app.billing.License;
import app.checks.Invoice;
import app.checks.InvoiceGroup;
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

import callbacks.ExportCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

import dates.DateFormatter;
import dates.DateValue;

import features.AppFeature;

/**
 * Holds the state for one export. The document is created with the instance and is closed at the
 * end of export().
 */
public class InvoicePdfExporter {
    public Context context;
    public InvoiceGroup group;
    /**
     * Starts with default settings. export() sets the page size and margins before
     * document.open(), so the first page already uses them.
     */
    public Document document = new Document();
    public PdfWriter writer;
    /**
     * The three base fonts stay null until loadFonts succeeds. A failed load only prints the stack
     * trace, and export carries on.
     */
    public BaseFont iconFont = null;
    public BaseFont regularFont = null;
    public BaseFont boldFont = null;
    public ExportCallback callback;
    /**
     * A light gray (RGB 249, 249, 249) used only as the background of the invoice table's title
     * row.
     */
    public BaseColor headerBackground = new BaseColor(249, 249, 249);
    /**
     * Holds the exception from addInvoiceTable or addSummary. If both fail, the summary's
     * exception replaces the table's. export() checks it only after the document is closed.
     */
    private Exception sectionError;

    /**
     * Only stores its arguments. No PDF work happens until export() is called.
     */
    public InvoicePdfExporter(Context appContext, InvoiceGroup invoiceGroup, ExportCallback exportCallback) {
        this.context = appContext;
        this.group = invoiceGroup;
        this.callback = exportCallback;
    }

    /**
     * The four comparators pass their arguments to Double.compare; the descending ones swap them.
     * For example, dates 5 and 3 give a positive result here, so 3 sorts first, while
     * compareDateDesc puts 5 first.
     */
    public static int compareDateAsc(Invoice o1, Invoice o2) {
        return Double.compare(o1.getDate(), o2.getDate());
    }

    public static int compareDateDesc(Invoice o1, Invoice o2) {
        return Double.compare(o2.getDate(), o1.getDate());
    }

    public static int comparePriceAsc(Invoice o1, Invoice o2) {
        return Double.compare(o1.getPrice(), o2.getPrice());
    }

    public static int comparePriceDesc(Invoice o1, Invoice o2) {
        return Double.compare(o2.getPrice(), o1.getPrice());
    }

    /**
     * Loads three TrueType files with IDENTITY_H encoding and embeds them, so any Unicode glyph
     * the font has can be written, including right-to-left text. The loads run in order, so one
     * failure leaves it and the fonts after it null.
     */
    public final void loadFonts() {
        try {
            regularFont = BaseFont.createFont("assets/fonts/regular.ttf",
                    BaseFont.IDENTITY_H, BaseFont.EMBEDDED);

            boldFont = BaseFont.createFont("assets/fonts/bold.ttf",
                    BaseFont.IDENTITY_H, BaseFont.EMBEDDED);

            iconFont = BaseFont.createFont("assets/fonts/fontawesome_webfont.ttf",
                    BaseFont.IDENTITY_H, BaseFont.EMBEDDED);

        } catch (DocumentException | IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a one-column, full-width table with two rows: the group name in 15.9 pt, then a fixed
     * label followed by the current time in "H:i d/m/Y" format, passed through toPersianDigits.
     * Both cells set RTL run direction, because iText only lays out right-to-left text inside
     * cells or columns that have it set.
     */
    public final void addHeader() {
        Font headFont = new Font(regularFont, 15.9f);
        Font detailFont = new Font(regularFont, 10);
        PdfPTable header;

        try {
            header = new PdfPTable(1);
            header.setWidthPercentage(100);

            PdfPCell headerNameCell = new PdfPCell(new Phrase(group.getName(), headFont));
            headerNameCell.setBorder(Rectangle.NO_BORDER);
            headerNameCell.setPaddingBottom(8f);
            headerNameCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            headerNameCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            header.addCell(headerNameCell);

            Phrase phrase = new Phrase();
            DateFormatter dateFormatter = new DateFormatter("H:i d/m/Y");
            phrase.add(new Chunk("تاریخ گزارش گیری: ", detailFont));

            phrase.add(new Chunk(DigitConverter.helper.toPersianDigits(dateFormatter.format(new DateValue())), detailFont));

            // Wraps the label and date chunks in a new Phrase for the cell. The 20 pt bottom
            // padding separates the header from the next section.
            PdfPCell reportDate = new PdfPCell(new Phrase(phrase));
            reportDate.setBorder(Rectangle.NO_BORDER);
            reportDate.setHorizontalAlignment(Element.ALIGN_CENTER);
            reportDate.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            reportDate.setPaddingBottom(20f);
            header.addCell(reportDate);

            document.add(header);
        } catch (Exception e) {
            // Errors are swallowed here and in the signature step. A failing section is left out,
            // and later sections and the file are still written.
            e.getStackTrace();
        }
    }

    /**
     * Adds an optional payee table, then one four-column invoice table with a title row, one row
     * per invoice in the chosen sort order, and an optional comment row. The invoice table is
     * added to the document only at the end. Any exception before that drops the whole table and
     * is stored in sectionError.
     */
    public final void addInvoiceTable() {
        Font titleFont = new Font(regularFont, 11f);
        Font cellFont = new Font(boldFont, 10f);
        Font dataFont = new Font(regularFont, 9f);
        PdfPCell invoiceCell;
        PdfPTable table;

        DateFormatter dateFormatter = new DateFormatter("Y/m/d");

        try {

            // payee row
            if (!group.getMemo().isEmpty()) {
                // Added as a separate single-column table before the invoice table, and only when
                // the memo is not empty.
                table = new PdfPTable(1);
                table.setWidthPercentage(100);

                PdfPCell memo = new PdfPCell(new Phrase(context.getResources().getString(R.string.payee_title) + " " + group.getMemo(), titleFont));
                memo.setHorizontalAlignment(Element.ALIGN_LEFT);
                memo.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                memo.setBorder(Rectangle.NO_BORDER);
                memo.setBorderWidth(0.7f);
                memo.setPaddingTop(3f);
                memo.setPaddingBottom(8f);
                memo.setColspan(4);
                memo.setFixedHeight(26f);
                table.addCell(memo);

                document.add(table);
            }

            // table header
            table = new PdfPTable(4);
            table.setWidthPercentage(100);
            // The first row, the four titles added below, is repeated at the top of each page when
            // the table splits across pages.
            table.setHeaderRows(1);
            table.setWidths(new int[]{30, 30, 30, 10});

            invoiceCell = new PdfPCell(new Phrase(context
                    .getResources()
                    .getString(R.string.invoice_group_excel_invoice_price_title), cellFont));
            invoiceCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            invoiceCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            invoiceCell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            invoiceCell.setBackgroundColor(headerBackground);
            invoiceCell.setBorderWidth(0.7f);
            invoiceCell.setPaddingTop(6f);
            invoiceCell.setPaddingBottom(0f);
            invoiceCell.setFixedHeight(26f);
            table.addCell(invoiceCell);

            invoiceCell = new PdfPCell(new Phrase(context
                    .getResources()
                    .getString(R.string.invoice_group_excel_invoice_settlement_date_title), cellFont));
            invoiceCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            invoiceCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            invoiceCell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            invoiceCell.setBackgroundColor(headerBackground);
            invoiceCell.setBorderWidth(0.7f);
            invoiceCell.setPaddingTop(6f);
            invoiceCell.setPaddingBottom(0f);
            invoiceCell.setFixedHeight(26f);
            table.addCell(invoiceCell);

            invoiceCell = new PdfPCell(new Phrase(context
                    .getResources()
                    .getString(R.string.invoice_group_excel_invoice_date_title), cellFont));
            invoiceCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            invoiceCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            invoiceCell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            invoiceCell.setBackgroundColor(headerBackground);
            invoiceCell.setBorderWidth(0.7f);
            invoiceCell.setPaddingTop(6f);
            invoiceCell.setPaddingBottom(0f);
            invoiceCell.setFixedHeight(26f);
            table.addCell(invoiceCell);

            invoiceCell = new PdfPCell(new Phrase(context.getResources().getString(R.string.row), cellFont));
            invoiceCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            invoiceCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            invoiceCell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            invoiceCell.setBackgroundColor(headerBackground);
            invoiceCell.setBorderWidth(0.7f);
            invoiceCell.setPaddingTop(6f);
            invoiceCell.setPaddingBottom(0f);
            invoiceCell.setFixedHeight(26f);
            table.addCell(invoiceCell);

            // sort invoices
            String sortOption = AppPreferences.getString("INVOICE_LIST_SORT");
            if (!sortOption.isEmpty()) {
                switch (CheckAndInvoiceListAct.SortOption.valueOf(sortOption)) {
                    case PRICE:
                        Collections.sort(group.getInvoices(), (o1, o2) -> comparePriceAsc(o1, o2));
                        break;
                    case PRICE_REVERSE:
                        Collections.sort(group.getInvoices(), (o1, o2) -> comparePriceDesc(o1, o2));
                        break;
                    case DATE_REVERSE:
                        Collections.sort(group.getInvoices(), (o1, o2) -> compareDateDesc(o1, o2));
                        break;
                    default:
                        Collections.sort(group.getInvoices(), (o1, o2) -> compareDateAsc(o1, o2));
                }
            }

            // fill table with data
            for (int rowIndex = 0; rowIndex < group.getInvoices().size(); rowIndex++) {
                Invoice invoice = group.getInvoices().get(rowIndex);

                invoiceCell = new PdfPCell(new Phrase(Rasgir3.formatPriceSpannable(context, invoice.getPrice()).toString(), dataFont));
                invoiceCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                invoiceCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                invoiceCell.setBorder(Rectangle.BOTTOM);
                invoiceCell.setBorderWidth(0.7f);
                invoiceCell.setPaddingTop(7f);
                invoiceCell.setPaddingBottom(0f);
                invoiceCell.setFixedHeight(26f);
                table.addCell(invoiceCell);

                // A settlement type of 2 gets the month label. Any other type gets the day
                // label.
                String date = invoice.getSettlementType() != 2
                        ? DigitConverter.helper.toPersianDigits(String.valueOf(invoice.getSettlementDuration())) + " " + context
                        .getResources()
                        .getString(R.string.settlement_day) :
                        DigitConverter.helper.toPersianDigits(String.valueOf(invoice.getSettlementDuration())) + " " + context
                                .getResources()
                                .getString(R.string.settlement_month);

                // For example, a duration of 45 with a type other than 2 shows the digits of 45, a
                // space, and the day label.
                invoiceCell = new PdfPCell(new Phrase(date, dataFont));
                invoiceCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                invoiceCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                invoiceCell.setBorder(Rectangle.BOTTOM);
                invoiceCell.setBorderWidth(0.7f);
                invoiceCell.setPaddingTop(7f);
                invoiceCell.setPaddingBottom(0f);
                invoiceCell.setFixedHeight(26f);
                table.addCell(invoiceCell);

                // The invoice date goes through Long.valueOf into a DateValue and is formatted as
                // "Y/m/d", then passed through toPersianDigits.
                date = DigitConverter.helper.toPersianDigits(dateFormatter.format(new DateValue(Long.valueOf(invoice.getDate()))));
                invoiceCell = new PdfPCell(new Phrase(date, dataFont));
                invoiceCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                invoiceCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                invoiceCell.setBorder(Rectangle.BOTTOM);
                invoiceCell.setBorderWidth(0.7f);
                invoiceCell.setPaddingTop(7f);
                invoiceCell.setPaddingBottom(0f);
                invoiceCell.setFixedHeight(26f);
                table.addCell(invoiceCell);

                invoiceCell = new PdfPCell(new Phrase
                        (DigitConverter.helper.toPersianDigits(String.valueOf(rowIndex + 1))
                                , dataFont));
                invoiceCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                invoiceCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                invoiceCell.setBorder(Rectangle.BOTTOM);
                invoiceCell.setBorderWidth(0.7f);
                invoiceCell.setPaddingTop(7f);
                invoiceCell.setPaddingBottom(0f);
                invoiceCell.setFixedHeight(26f);
                table.addCell(invoiceCell);
            }

            // The comment cell spans three columns and the label cell fills the fourth, so the row
            // is complete. iText does not write an incomplete last row of a table. The comment is
            // added first, so it sits under the three left columns and the label sits in the
            // row-number column.
            if (!group.getComment().isEmpty()) {
                Font descriptionFont = new Font(regularFont, 9f);
                descriptionFont.setColor(BaseColor.GRAY);
                invoiceCell = new PdfPCell(new Phrase(group.getComment(), descriptionFont));
                invoiceCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                invoiceCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                invoiceCell.setBorder(Rectangle.NO_BORDER);
                invoiceCell.setBorderWidth(0.7f);
                invoiceCell.setPaddingTop(0f);
                invoiceCell.setPaddingBottom(0f);
                invoiceCell.setColspan(3);
                // Sets the line spacing to 1.7 times the font size, for comments that wrap over
                // several lines.
                invoiceCell.setLeading(0f, 1.7f);
                table.addCell(invoiceCell);

                invoiceCell = new PdfPCell(new Phrase(context.getResources().getString(R.string.description) + " :", dataFont));
                invoiceCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                invoiceCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                invoiceCell.setBorder(Rectangle.NO_BORDER);
                invoiceCell.setBorderWidth(0.7f);
                invoiceCell.setPaddingTop(7f);
                invoiceCell.setPaddingBottom(0f);
                table.addCell(invoiceCell);
            }

            // Nothing from this method reaches the document until this point, including the title
            // row.
            document.add(table);

        } catch (Exception e) {
            e.getStackTrace();
            sectionError = e;
        }
    }

    /**
     * Adds a 30 pt spacer, then a two-column summary table with widths 88/12. Each row adds its
     * value cell first and its label cell second, so the labels take the narrow right column.
     * setKeepTogether asks iText to move the whole summary to the next page rather than split it.
     */
    public final void addSummary() {
        PdfPCell reportCell;
        PdfPTable reportTable;

        Font headFont = new Font(regularFont, 10);
        Font descFont = new Font(regularFont, 8.5f);
        descFont.setColor(BaseColor.GRAY);

        try {
            // add a gap
            reportTable = new PdfPTable(1);
            reportCell = new PdfPCell();
            reportCell.setBorder(Rectangle.NO_BORDER);
            reportCell.setFixedHeight(30f);
            reportTable.addCell(reportCell);
            document.add(reportTable);


            // add report table
            reportTable = new PdfPTable(2);
            reportTable.setWidthPercentage(100);
            reportTable.setKeepTogether(true);
            reportTable.setWidths(new int[]{88, 12});

            String title;
            // The count_case resource is used as a format string, with the item count, passed
            // through toPersianDigits, as its only argument.
            reportCell = new PdfPCell(new Phrase(String
                    .format(context
                                    .getResources()
                                    .getString(R.string.count_case)
                            ,
                            DigitConverter
                                    .helper
                                    .toPersianDigits(String.valueOf(group
                                            .getSummary()
                                            .getItemCount())))
                    , headFont));
            reportCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            reportCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            reportCell.setBorder(Rectangle.NO_BORDER);
            reportCell.setPaddingTop(6f);
            reportCell.setPaddingBottom(0f);
            reportCell.setFixedHeight(20f);
            reportTable.addCell(reportCell);

            reportCell = new PdfPCell(new Phrase(context.getResources().getString(R.string.invoice_group_invoice_count_title), headFont));
            reportCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            reportCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            reportCell.setBorder(Rectangle.NO_BORDER);
            reportCell.setPaddingTop(6f);
            reportCell.setPaddingBottom(0f);
            reportCell.setFixedHeight(20f);
            reportTable.addCell(reportCell);

            reportCell = new PdfPCell(new Phrase(Rasgir3.formatPriceSpannable(context
                    , group.getSummary().getSumAmount())
                    .toString(), headFont));
            reportCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            reportCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            reportCell.setBorder(Rectangle.NO_BORDER);
            reportCell.setPaddingTop(6f);
            reportCell.setPaddingBottom(0f);
            reportCell.setFixedHeight(20f);
            reportTable.addCell(reportCell);

            reportCell = new PdfPCell(new Phrase(context.getResources().getString(R.string.check_group_total_sum_title), headFont));
            reportCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            reportCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            reportCell.setBorder(Rectangle.NO_BORDER);
            reportCell.setPaddingTop(6f);
            reportCell.setPaddingBottom(0f);
            reportCell.setFixedHeight(20f);
            reportTable.addCell(reportCell);

            // days before or after the ras date, followed by the date itself
            double days = group.getSummary().getAverageDays();
            DateFormatter dateFormatter = new DateFormatter("l d F Y");
            title = AppUtils.impl.formatNumber(Math.abs(days), false, null, 2) + " " + context.getResources().getString(R.string.day) + " " + (days != 0 ? context.getResources()
                    .getString(days > 0 ? R.string.after : R.string.before) : "") + " : " + dateFormatter.format(new DateValue(Long.valueOf(group.getSummary().getEndTime())));
            reportCell = new PdfPCell(new Phrase(title, headFont));
            reportCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            reportCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            reportCell.setBorder(Rectangle.NO_BORDER);
            reportCell.setPaddingTop(6f);
            reportCell.setPaddingBottom(0f);
            reportCell.setFixedHeight(20f);
            reportTable.addCell(reportCell);

            title = context.getResources().getString(R.string.check_group_ras_title);
            reportCell = new PdfPCell(new Phrase(title, headFont));
            reportCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            reportCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            reportCell.setBorder(Rectangle.NO_BORDER);
            reportCell.setPaddingTop(6f);
            reportCell.setPaddingBottom(0f);
            reportCell.setFixedHeight(20f);
            reportTable.addCell(reportCell);

            // discard cases description
            if (group.isDiscardWeight()) {
                reportCell = new PdfPCell(new Phrase(context.getResources().getString(R.string.invoice_group_is_discard_weight), descFont));
                reportCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                reportCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                reportCell.setBorder(Rectangle.NO_BORDER);
                reportCell.setPaddingTop(6f);
                reportCell.setPaddingBottom(0f);
                reportCell.setColspan(2);
                reportCell.setFixedHeight(20f);
                reportTable.addCell(reportCell);
            }

            document.add(reportTable);

        } catch (Exception e) {
            e.getStackTrace();
            sectionError = e;
        }
    }

    /**
     * Runs only when the stored preference parses as true. Boolean.parseBoolean gives true only
     * for "true" in any letter case, so an empty or unknown value skips the section. A failure
     * here does not set sectionError, so export() still reports success.
     */
    public final void addSignatureSection() {
        if (Boolean.parseBoolean(AppPreferences.getString("INSERT_SIGN_PLACE_IN_PDF"))) {
            PdfPCell signatureCell;
            PdfPTable signatureTable;

            Font signatureTextFont = new Font(regularFont, 8.5f);

            try {
                // add a gap
                signatureTable = new PdfPTable(1);
                signatureCell = new PdfPCell();
                signatureCell.setBorder(Rectangle.NO_BORDER);
                signatureCell.setFixedHeight(30f);
                signatureTable.addCell(signatureCell);
                document.add(signatureTable);

                // add signature table
                signatureTable = new PdfPTable(2);
                signatureTable.setWidthPercentage(100);
                signatureTable.setKeepTogether(true);
                // Sets how many empty cells the filler loop adds, so that the blank row matches
                // the table's two columns.
                final int columnCount = 2;
                signatureTable.setWidths(new int[]{50, 50});

                // add titles
                signatureCell = new PdfPCell(new Phrase(context.getResources()
                        .getString(R.string.pdf_place_of_signature_of_the_recipient), signatureTextFont));
                signatureCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                signatureCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                signatureCell.setBorder(Rectangle.NO_BORDER);
                signatureCell.setPaddingTop(6f);
                signatureCell.setPaddingBottom(0f);
                signatureCell.setFixedHeight(26f);
                // The 100 pt padding on the side opposite each title's alignment narrows that
                // title's text area.
                signatureCell.setPaddingRight(100f);
                signatureTable.addCell(signatureCell);

                signatureCell = new PdfPCell(new Phrase(context.getResources()
                        .getString(R.string.pdf_place_of_signature_of_the_payer), signatureTextFont));
                signatureCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                signatureCell.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                signatureCell.setBorder(Rectangle.NO_BORDER);
                signatureCell.setPaddingTop(6f);
                signatureCell.setPaddingBottom(0f);
                signatureCell.setFixedHeight(26f);
                signatureCell.setPaddingLeft(100f);
                signatureTable.addCell(signatureCell);

                // add empty cells equal to number of columns
                for (int emptyCellIndex = 0; emptyCellIndex < columnCount; emptyCellIndex++) {
                    // These two empty cells are 100 pt tall and make the blank row under the
                    // titles where the signatures go.
                    signatureCell = new PdfPCell();
                    signatureCell.setBorder(Rectangle.NO_BORDER);
                    signatureCell.setFixedHeight(100f);
                    signatureTable.addCell(signatureCell);
                }
                document.add(signatureTable);
            } catch (Exception e) {
                e.getStackTrace();
            }

        }
    }

    /**
     * Runs the whole export in order: page settings, fonts, file and writer, open, the four
     * sections, then close. Page size and margins must be set before open() to apply to the first
     * page. The writer must be obtained and the footer registered before open(), so the footer is
     * drawn when every page ends.
     */
    public void export() {
        FileOutputStream output = null;
        try {
            // Stored as the PDF author field in the document metadata.
            document.addAuthor("AcmeWorks");
            document.setPageSize(PageSize.A4.rotate());
            // Margins are left 15, right 15, top 20 and bottom 25 pt. PageFooter's position math
            // depends on the left and bottom values.
            document.setMargins(15, 15, 20, 25);

            loadFonts();

            PageFooter pageFooter = new PageFooter(context);
            // Replaces the platform path separator so the group name cannot point into a
            // subfolder. For example, "a/b" becomes "a_b.pdf" where the separator is '/'. An
            // existing file with the same name is truncated and overwritten by FileOutputStream.
            String fileName = group.getName().replace(File.separatorChar, '_') + ".pdf";
            File file = new File(Rasgir3.reportsDir, fileName);
            output = new FileOutputStream(file);
            writer = PdfWriter.getInstance(document, output);
            writer.setPageEvent(pageFooter);
            document.open();

            addHeader();
            addInvoiceTable();
            addSummary();
            addSignatureSection();

            // close() finishes the file. The callback runs only after that. A failure in the
            // invoice table or summary, or of the font, file or writer, reaches onError.
            document.close();
            if (sectionError != null) {
                callback.onError(sectionError);
            } else {
                callback.onSuccess(file.getAbsolutePath());
            }
        } catch (DocumentException | IOException e) {
            e.printStackTrace();
            IOUtils.closeQuietly(output);
            callback.onError(e);
        }
    }

    /**
     * An inner class, so its field initializers read the outer regularFont and iconFont when it is
     * constructed. It must therefore be created after loadFonts, as export() does.
     */
    public class PageFooter extends PdfPageEventHelper {
        public Font titleFont = new Font(regularFont, 8);
        public Font textFont = new Font(regularFont, 8);
        public Font symbolFont = new Font(iconFont, 8);
        public Context context;

        public PageFooter(Context context) {
            this.context = context;
        }

        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            PdfPCell footerRight;
            PdfPTable footerTable;
            // Sets the gray text color again each time a page ends. The result is the same on
            // every page.
            textFont.setColor(BaseColor.GRAY);

            Phrase phrase = new Phrase();
            // The first two chunks are icon glyphs taken from string resources and drawn with the
            // icon font. They are followed by a fixed text chunk and the app name in the regular
            // font.
            phrase.add(new Chunk(context.getResources().getString(R.string.fa_apple), symbolFont));
            phrase.add(new Chunk(" " + context.getResources().getString(R.string.fa_android), symbolFont));
            phrase.add(new Chunk("  اپلیکشن موبایلی ", textFont));
            phrase.add(new Chunk(context.getResources().getString(R.string.app_name), titleFont));
            footerRight = new PdfPCell(phrase);
            footerRight.setVerticalAlignment(Element.ALIGN_BOTTOM);
            footerRight.setHorizontalAlignment(Element.ALIGN_LEFT);
            footerRight.setPaddingRight(20);
            footerRight.setBorder(Rectangle.NO_BORDER);
            footerRight.setFixedHeight(22f);

            // The page number is the writer's current page, the one being ended. It is written
            // without toPersianDigits.
            PdfPCell footerLeft = new PdfPCell(new Phrase("صفحه " + writer.getPageNumber(), titleFont));
            footerLeft.setVerticalAlignment(Element.ALIGN_BOTTOM);
            footerLeft.setHorizontalAlignment(Element.ALIGN_RIGHT);
            footerLeft.setPaddingLeft(20);
            footerLeft.setBorder(Rectangle.NO_BORDER);
            footerLeft.setFixedHeight(22f);

            footerTable = new PdfPTable(2);
            // writeSelectedRows places the table at an absolute position, so a total width is
            // required. It is set to the full landscape A4 width of 842 pt.
            footerTable.setTotalWidth(PageSize.A4.rotate().getWidth());
            footerTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);

            PdfPCell freeCell = new PdfPCell();
            freeCell.setBorder(Rectangle.NO_BORDER);
            freeCell.setFixedHeight(22f);

            // hide the application title when the app is activated
            footerTable.addCell(License
                    .featureFlags
                    .isModuleActive(AppFeature.APP_ACTIVATION) ? freeCell : footerRight);
            footerTable.addCell(footerLeft);


            // Rows 0 to -1 means all rows. With the margins from export(), document.left(15) is 15
            // + 15 = 30, minus 30 gives x = 0, the page's left edge. document.bottom(25 - 15) is
            // 25 + 10 = 35, which is the table's top, so the 22 pt row spans from y = 35 down to y
            // = 13.
            footerTable.writeSelectedRows(
                    0,
                    -1,
                    document.left(document.leftMargin()) - 30,
                    document.bottom(document.bottomMargin() - 15),
                    writer.getDirectContent()
            );

        }
    }
}
