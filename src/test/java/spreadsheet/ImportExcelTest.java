/*
 * Runs the spreadsheet import for cheque groups and invoice groups end to end under Robolectric
 * with Persian resources. A drawer item opens ImportExcelSheet, and tapping choose-file starts the
 * system picker. The test answers the picker with a content URI whose bytes it has registered with
 * the content resolver. Imports are read back through CheckDao and InvoiceDao, and failures
 * through the sheet's error text. setUp clears what MainAct started while starting, so pick reads
 * only its own picker intent.
 */
package spreadsheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;
import air.gamediesel.rasgir.ui.acts.MainAct;
import app.bottomsheet.ImportExcelSheet;
import app.checks.CheckEntry;
import app.checks.CheckGroup;
import app.checks.Invoice;
import app.checks.InvoiceGroup;
import dates.DateFormatter;
import dates.DateValue;
import export.CheckGroupExporter;
import export.Jobs;
import invoice.dao.CheckDao;
import invoice.dao.InvoiceDao;
import payment.ui.FeaturesBottomSheet;
import spreadsheet.model.ReadError;
import spreadsheet.model.ReadLimits;

/**
 * The fa qualifier selects Persian resources, which is why names and error codes are matched in
 * Persian digits.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fa")
public class ImportExcelTest
{
	private MainAct main;

	@Before
	public void setUp() throws Exception
	{
		Jobs.freshFileRoots();
		main = Robolectric.buildActivity(MainAct.class).setup().get();
		// Drops the intents started during setup, so the next started activity read in a test is
		// the one its own tap caused.
		shadowOf(main).clearNextStartedActivities();
	}

	@Test
	public void sampleDownloadsAndImportsAsOneCheckGroupPerSheet() throws Exception
	{
		ImportExcelSheet sheet = open(main.binding.importCheckListContainer);
		// Download writes the cheque sample next to the reports directory and starts a chooser
		// whose inner intent names the xlsx type, matched by its spreadsheetml part.
		sheet.binding.downloadSampleText.performClick();
		File sample = new File(Rasgir3.reportsDir.getParent(), "Check_Group_Example.xlsx");
		assertTrue(Jobs.started(main).getParcelableExtra(Intent.EXTRA_INTENT).toString().contains("spreadsheetml"));

		// The downloaded file is imported back, so the sample must round-trip into one group per
		// sheet.
		pick(sheet, Files.readAllBytes(sample.toPath()));

		assertEquals(View.VISIBLE, sheet.binding.successGroup.getVisibility());
		ArrayList<CheckGroup> groups = new CheckDao().getAll();
		assertEquals(2, groups.size());
		// The order of groups is not fixed, so the group whose name ends in Persian digit one is
		// picked.
		CheckGroup first = groups.get(0).getName().endsWith("۱") ? groups.get(0) : groups.get(1);
		assertEquals("گروه نمونه ۱", first.getName());
		assertEquals("EXCEL", first.getPlace());
		assertEquals(3, first.getItems().size());
		CheckEntry check = first.getItems().get(0);
		// The entry priced 12000000 is found by value, since the item order is not fixed either.
		for (CheckEntry entry : first.getItems())
			if (entry.getPrice() == 12000000)
				check = entry;
		assertEquals(12000000, check.getPrice(), 0);
		// Dates are compared after formatting with the Y/m/d pattern, so the stored values must
		// give back the dates written in the sheet.
		assertEquals("1403/02/15", new DateFormatter("Y/m/d").format(new DateValue(check.getDate())));
		assertEquals("1403/01/10", new DateFormatter("Y/m/d").format(new DateValue(check.getOffsetDate())));
		// On the success page the file button closes the sheet instead of picking again.
		sheet.binding.chooseFileText.performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(sheet.isAdded());
	}

	@Test
	public void invoiceSampleImportsAsInvoiceGroups() throws Exception
	{
		ImportExcelSheet sheet = open(main.binding.importInvoiceContainer);
		try (InputStream in = main.getAssets().open("sample_files/Invoice_Group_Example.xlsx"))
		{
			pick(sheet, in.readAllBytes());
		}

		ArrayList<InvoiceGroup> groups = new InvoiceDao().getAll();
		assertEquals(2, groups.size());
		InvoiceGroup second = groups.get(0).getName().endsWith("۲") ? groups.get(0) : groups.get(1);
		assertEquals("EXCEL", second.getRemark());
		assertEquals(2, second.getInvoices().size());
		Invoice invoice = second.getInvoices().get(0).getPrice() == 7000000 ? second.getInvoices().get(0) : second.getInvoices().get(1);
		assertEquals(15, invoice.getSettlementDuration());
		assertEquals(1, invoice.getSettlementType());
	}

	@Test
	public void badFilesShowTheirErrorAndImportNothing() throws Exception
	{
		ImportExcelSheet sheet = open(main.binding.importCheckListContainer);

		// a header the reader does not know
		pick(sheet, workbook(2, "1403/01/01", "مبلغ", "تاریخ چک"));
		// The expected code is a Persian digit: one for content errors, five for too many rows,
		// four for too large a file.
		assertError(sheet, ReadError.CONTENT_ERROR, "۱");
		// On the error page the button returns to the first page, so the next pick can tap it
		// again to start the picker.
		sheet.binding.chooseFileText.performClick();
		assertEquals(View.VISIBLE, sheet.binding.firstPageGroup.getVisibility());

		// more rows than the limit
		pick(sheet, workbook(new ReadLimits().getMaxRows() + 1, "1403/01/01", CheckGroupExporter.groupTitles.get(0), CheckGroupExporter.groupTitles.get(1)));
		assertError(sheet, ReadError.ROW_COUNT_ERROR, "۵");
		sheet.binding.chooseFileText.performClick();

		// a cheque date that is no date
		pick(sheet, workbook(2, "soon", CheckGroupExporter.groupTitles.get(0), CheckGroupExporter.groupTitles.get(1)));
		assertError(sheet, ReadError.CONTENT_ERROR, "۱");
		sheet.binding.chooseFileText.performClick();

		// a file larger than the limit
		pick(sheet, new byte[(new ReadLimits().getMaxSizeKb() + 1) * 1024]);
		assertError(sheet, ReadError.FILE_SIZE_ERROR, "۴");

		// None of the four bad files left a group behind.
		assertEquals(0, new CheckDao().getAll().size());
	}

	@Test
	public void freePlanStopsImportAtTheGroupLimit()
	{
		// Fills the free plan's quota with limit cheque groups, so the next import tap reaches the
		// limit.
		int limit = main.getResources().getInteger(R.integer.check_group_and_invoice_group_limit_count);
		for (int i = 0; i < limit; i++)
			Jobs.checkGroup("g" + i, 1000);

		main.binding.importCheckListContainer.performClick();
		ShadowLooper.idleMainLooper();

		for (Object fragment : main.getSupportFragmentManager().getFragments())
			assertTrue(!(fragment instanceof ImportExcelSheet));
		// the activation offer shows instead
		assertTrue(ShadowDialog.getLatestDialog() instanceof FeaturesBottomSheet);
	}

	/**
	 * Taps a drawer item, runs the looper so the fragment transaction commits, and returns the
	 * ImportExcelSheet found among the fragments.
	 */
	private ImportExcelSheet open(View drawerItem)
	{
		drawerItem.performClick();
		ShadowLooper.idleMainLooper();
		for (Object fragment : main.getSupportFragmentManager().getFragments())
			if (fragment instanceof ImportExcelSheet)
				return (ImportExcelSheet) fragment;
		throw new AssertionError("no import sheet");
	}

	/** Taps the choose-file button and returns the file from the system picker. */
	private void pick(ImportExcelSheet sheet, byte[] content)
	{
		sheet.binding.chooseFileText.performClick();
		// The picker is started for a result; its chooser's EXTRA_INTENT is the GET_CONTENT
		// request checked below.
		ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
		Intent getContent = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, getContent.getAction());
		// nanoTime gives each pick its own URI, so each call registers a fresh stream.
		Uri uri = Uri.parse("content://documents/picked" + System.nanoTime() + ".xlsx");
		shadowOf(main.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(content));
		// Delivers the URI as the picker's OK result, then runs the looper so the sheet reads and
		// imports the file.
		shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
		ShadowLooper.idleMainLooper();
	}

	private static void assertError(ImportExcelSheet sheet, ReadError error, String code)
	{
		assertEquals(View.VISIBLE, sheet.binding.errorGroup.getVisibility());
		String text = sheet.binding.errorText.getText().toString();
		// Passing text as the message makes a failure print what the sheet showed.
		assertTrue(text, text.contains(error.getExceptionDesc()) && text.contains(code));
	}

	/** A one-sheet workbook with these headers and rows - 1 rows of data, dated date, under them. */
	private static byte[] workbook(int rows, String date, String... headers) throws Exception
	{
		// Row 0 holds the headers; each later row r has 1000 × r in column 0 and date in the other
		// columns, so rows = 3 gives amounts 1000 and 2000.
		try (XSSFWorkbook book = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream())
		{
			Sheet sheet = book.createSheet("s");
			for (int r = 0; r < rows; r++)
			{
				Row row = sheet.createRow(r);
				for (int c = 0; c < headers.length; c++)
					if (r == 0)
						row.createCell(c).setCellValue(headers[c]);
					else if (c == 0)
						row.createCell(c).setCellValue(1000 * r);
					else
						row.createCell(c).setCellValue(date);
			}
			book.write(out);
			return out.toByteArray();
		}
	}
}
