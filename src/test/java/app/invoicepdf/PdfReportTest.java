/*
 * Robolectric tests, run under the Persian locale, that press each PDF button of the app and read
 * back what it wrote: a check group's info sheet, an invoice group's share menu, and the
 * compare-result sheet. Each test builds MainAct, clears the intents it started while being set
 * up, triggers the export, and hands the expected file to openedPdf. openedPdf checks that the
 * document viewer was asked to show exactly that PDF and returns the text of the PDF's first page.
 * Amounts are matched as Persian digits with the Persian thousands separator, the form the
 * assertions expect the report to print them in.
 */
package app.invoicepdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupMenu;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.prirevo.x_utils.activity.X_DocumentViewerAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;
import air.gamediesel.rasgir.ui.acts.MainAct;
import app.check.compare.CheckGroupInfoSheet;
import app.check.compare.CompareResultSheet;
import app.checks.CheckEntry;
import app.checks.CheckGroup;
import app.settings.AppPreferences;
import dates.DateFormatter;
import dates.DateValue;
import export.ExcelExportTest;
import export.Jobs;
import invoice.dao.CheckDao;
import invoice.dao.CheckDetailDao;
import invoice.dao.InvoiceDao;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fa")
public class PdfReportTest
{
	/**
	 * Jobs.freshFileRoots is called before every test, ahead of any report being written under
	 * Rasgir3.reportsDir.
	 */
	@Before
	public void setUp() throws Exception
	{
		Jobs.freshFileRoots();
	}

	@Test
	public void checkGroupSheetMakesThePdfAndOpensIt() throws Exception
	{
		// A check group named rent with checks of 1,500,000 and 2,500,000; the PDF is expected to
		// show both and their total of 4,000,000.
		int id = Jobs.checkGroup("rent", 1500000, 2500000);
		MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
		// Clearing drops whatever MainAct started while being set up, so the intent openedPdf
		// reads is the one the PDF job started.
		shadowOf(main).clearNextStartedActivities();
		CheckGroupInfoSheet sheet = new CheckGroupInfoSheet(id, false, () -> {});
		sheet.show(main.getSupportFragmentManager(), "");
		ShadowLooper.idleMainLooper();

		sheet.binding.pdfButton.performClick();

		String text = openedPdf(main, new File(Rasgir3.reportsDir, "rent.pdf"));
		// the name, each check and the total (the Persian words come out in shaped glyphs)
		assertContains(text, "rent", "۱٬۵۰۰٬۰۰۰", "۲٬۵۰۰٬۰۰۰", "۴٬۰۰۰٬۰۰۰");
	}

	@Test
	public void settingsOrderTheRowsAndSubtractTheInterest() throws Exception
	{
		// PRICE_REVERSE is expected to put the dearer check first, which the index comparison
		// below tests: 2,500,000 must appear in the text before 1,500,000.
		AppPreferences.setString("CHECK_LIST_SORT", "PRICE_REVERSE");
		// With this setting the interest is expected to be subtracted, so the added form,
		// 4,000,000 + 320,000 = 4,320,000, must not appear.
		AppPreferences.setString("TOTAL_CALCULATE_STAT", "1");
		// Noon of the first day of 1403 is the group's start date and each check's offset date;
		// each check falls due 60 days later, which gives the two months of interest.
		long start = Rasgir3.getNoonMillis(new DateValue(1403, 1, 1, 12, 0, 0, 0).getTime());
		CheckGroup group = new CheckGroup();
		group.initDefaults();
		group.setName("rent");
		group.setStartDate(start);
		// A monthly rate of 0.04: 4% of 4,000,000 is 160,000 a month, and two months make the
		// 320,000 checked below.
		group.setInterestPercent(0.04);
		// The insert returns the new group's id, which ties both checks to the group.
		int id = new CheckDao().insert(group);
		for (double price : new double[]{1500000, 2500000})
		{
			CheckEntry check = new CheckEntry();
			check.setGroupId(id);
			check.setPrice(price);
			check.setDate(new DateValue(start).addDays(60).getTime());
			check.setOffsetDate(start);
			new CheckDetailDao().insert(check);
		}
		MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
		shadowOf(main).clearNextStartedActivities();
		CheckGroupInfoSheet sheet = new CheckGroupInfoSheet(id, false, () -> {});
		sheet.show(main.getSupportFragmentManager(), "");
		ShadowLooper.idleMainLooper();

		sheet.binding.pdfButton.performClick();

		String text = openedPdf(main, new File(Rasgir3.reportsDir, "rent.pdf"));
		assertTrue(text.indexOf("۲٬۵۰۰٬۰۰۰") < text.indexOf("۱٬۵۰۰٬۰۰۰"));
		// 60 days at 4% a month on 4,000,000 is 320,000, taken off the total
		assertContains(text, "۳۲۰٬۰۰۰", "۳٬۶۸۰٬۰۰۰");
		assertFalse(text.contains("۴٬۳۲۰٬۰۰۰"));
	}

	@Test
	public void invoiceGroupShareMenuMakesThePdf() throws Exception
	{
		assertContains(sharedInvoicePdf("parts", "parts.pdf"), "parts", "۴۰۰٬۰۰۰", "۹۰۰٬۰۰۰", "۱٬۳۰۰٬۰۰۰");
	}

	@Test
	public void aGroupNamedWithASlashGetsItsPdf() throws Exception
	{
		// The group name parts/1403 is expected to produce the file parts_1403.pdf, with the slash
		// turned into an underscore so that the name stays one file directly under reportsDir.
		assertContains(sharedInvoicePdf("parts/1403", "parts_1403.pdf"), "۱٬۳۰۰٬۰۰۰");
	}

	/** An invoice group of 400,000 and 900,000 shared as a PDF from its row's menu; the text of the file opened. */
	private static String sharedInvoicePdf(String name, String fileName) throws Exception
	{
		Jobs.invoiceGroup(name, 400000, 900000);
		MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
		// Switching to the invoice tab makes firstRow find the invoice group's row rather than a
		// check group's.
		main.binding.bottomNavigation.setSelectedItemId(R.id.item_invoice);
		shadowOf(main).clearNextStartedActivities();

		ExcelExportTest.firstRow(main).shareButton.performClick();
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		// Calling the popup's own click listener with the share-as-PDF item does what picking that
		// item from the menu would do.
		shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_invoice_group_item_share_pdf));
		return openedPdf(main, new File(Rasgir3.reportsDir, fileName));
	}

	@Test
	public void compareResultMakesThePdf() throws Exception
	{
		int checkId = Jobs.checkGroup("rent", 1500000, 2500000);
		int invoiceId = Jobs.invoiceGroup("parts", 400000, 900000);
		MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
		shadowOf(main).clearNextStartedActivities();
		// The sheet compares the check group of 1,500,000 and 2,500,000 (sum 4,000,000) with the
		// invoice group of 400,000 and 900,000 (sum 1,300,000), so their difference is 2,700,000.
		CompareResultSheet sheet = new CompareResultSheet(new CheckDao().getById(checkId), new InvoiceDao().getById(invoiceId));
		sheet.show(main.getSupportFragmentManager(), "");
		ShadowLooper.idleMainLooper();

		sheet.binding.btnExportPdf.performClick();

		// The file name carries today's date in Ymd form, so the test builds it the same way when
		// it runs.
		String text = openedPdf(main, new File(Rasgir3.reportsDir, "Export_Compare" + new DateFormatter("Ymd").format(new DateValue()) + ".pdf"));
		// the two sums and their difference
		assertContains(text, "۴٬۰۰۰٬۰۰۰", "۱٬۳۰۰٬۰۰۰", "۲٬۷۰۰٬۰۰۰");
	}

	private static void assertContains(String text, String... parts)
	{
		// Each missing part fails with the whole extracted text in its message, which shows what
		// the PDF did hold.
		for (String part : parts)
			assertTrue(part + " in " + text, text.contains(part));
	}

	/** The viewer that the job opened, and the text of the PDF's first page. */
	private static String openedPdf(MainAct main, File expected) throws Exception
	{
		// The started intent must be the in-app document viewer, told that the file is a PDF and
		// given the expected file's absolute path; only after that is the file opened.
		Intent viewer = Jobs.started(main);
		assertEquals(X_DocumentViewerAct.class.getName(), viewer.getComponent().getClassName());
		assertEquals(X_DocumentViewerAct.FileType.PDF.getValue(), viewer.getIntExtra(X_DocumentViewerAct.EXTRA_TYPE, -1));
		assertEquals(expected.getAbsolutePath(), viewer.getStringExtra(X_DocumentViewerAct.EXTRA_FILE_PATH));
		// iText's reader extracts the text of page 1, and the finally closes the reader even when
		// an assertion fails.
		PdfReader reader = new PdfReader(expected.getAbsolutePath());
		try
		{
			assertTrue(reader.getNumberOfPages() >= 1);
			return PdfTextExtractor.getTextFromPage(reader, 1);
		}
		finally
		{
			reader.close();
		}
	}
}
