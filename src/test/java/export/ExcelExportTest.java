/*
 * Robolectric tests of the Excel exports: the drawer's export of every check, its export of every
 * invoice, and a check group's share-as-workbook menu item. Each test seeds groups through Jobs,
 * triggers the export from MainAct, and takes through Jobs.started the intent that the export
 * started. It then opens the written .xlsx with Apache POI and checks the headers, the row count
 * and the amounts. PdfReportTest also uses firstRow, for the invoice tab.
 */
package export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.PopupMenu;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileInputStream;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;
import air.gamediesel.rasgir.ui.acts.MainAct;
import app.checkgroup.GroupAdapter;
import app.checkgroup2.CheckAndInvoiceGroupFragment;
import dates.DateFormatter;
import dates.DateValue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fa")
public class ExcelExportTest
{
	@Before
	public void setUp() throws Exception
	{
		Jobs.freshFileRoots();
	}

	@Test
	public void drawerExportsEveryCheckAndOpensTheWorkbook() throws Exception
	{
		// Three checks across two groups, so the workbook should hold one header row and three
		// data rows.
		Jobs.checkGroup("rent", 1500000, 2500000);
		Jobs.checkGroup("car", 700000);
		MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
		shadowOf(main).clearNextStartedActivities();

		main.binding.exportCheckListContainer.performClick();

		Intent open = Jobs.started(main);
		File file = new File(Rasgir3.reportsDir, "Export_Check" + new DateFormatter("Ymd").format(new DateValue()) + ".xlsx");
		// The export opens the file it wrote: the started intent wraps an ACTION_VIEW in
		// EXTRA_INTENT.
		assertEquals(Intent.ACTION_VIEW, ((Intent) open.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		try (XSSFWorkbook book = new XSSFWorkbook(new FileInputStream(file)))
		{
			Sheet sheet = book.getSheetAt(0);
			assertEquals(CheckGroupExporter.groupTitles.get(0), sheet.getRow(0).getCell(0).getStringCellValue());
			// getLastRowNum is zero-based, so 3 means the header at row 0 plus data rows 1 to 3.
			assertEquals(3, sheet.getLastRowNum());
			// The order of the rows is not checked, only that column 0 sums exactly to 4,700,000
			// (a delta of 0).
			assertEquals(1500000 + 2500000 + 700000, sheet.getRow(1).getCell(0).getNumericCellValue()
					+ sheet.getRow(2).getCell(0).getNumericCellValue() + sheet.getRow(3).getCell(0).getNumericCellValue(), 0);
		}
	}

	@Test
	public void drawerExportsEveryInvoiceAndOpensTheWorkbook() throws Exception
	{
		Jobs.invoiceGroup("parts", 400000, 900000);
		MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
		shadowOf(main).clearNextStartedActivities();

		main.binding.exportInvoiceContainer.performClick();

		Jobs.started(main);
		File file = new File(Rasgir3.reportsDir, "Export_Invoice" + new DateFormatter("Ymd").format(new DateValue()) + ".xlsx");
		try (XSSFWorkbook book = new XSSFWorkbook(new FileInputStream(file)))
		{
			Sheet sheet = book.getSheetAt(0);
			// The header is checked against the exporter's own title list, and the second invoice,
			// 900,000, is expected on the last row; column 2 is read as a string cell.
			assertEquals(InvoiceGroupExporter.invoiceTitles.get(2), sheet.getRow(0).getCell(2).getStringCellValue());
			assertEquals(2, sheet.getLastRowNum());
			assertEquals(900000, sheet.getRow(2).getCell(0).getNumericCellValue(), 0);
			assertEquals("30", sheet.getRow(2).getCell(2).getStringCellValue());
		}
	}

	@Test
	public void groupShareMenuSharesTheGroupWorkbook() throws Exception
	{
		Jobs.checkGroup("rent", 1500000, 2500000);
		MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
		shadowOf(main).clearNextStartedActivities();

		// The first row of the group list is the rent group, the only group created.
		GroupAdapter.ViewHolder row = firstRow(main);
		row.shareButton.performClick();
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		// Calling the popup's own listener with the share-as-workbook item does what picking that
		// item from the menu would do.
		shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_check_group_item_share_xls));

		Intent share = ((Intent) Jobs.started(main).getParcelableExtra(Intent.EXTRA_INTENT));
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/rent.xlsx"));
		try (XSSFWorkbook book = new XSSFWorkbook(new FileInputStream(new File(Rasgir3.reportsDir, "rent.xlsx"))))
		{
			// The sheet is named after the group, and a last row of 2 means the header plus the
			// two checks.
			Sheet sheet = book.getSheet("rent");
			assertEquals(CheckGroupExporter.groupTitles.get(1), sheet.getRow(0).getCell(1).getStringCellValue());
			assertEquals(2, sheet.getLastRowNum());
		}
	}

	public static GroupAdapter.ViewHolder firstRow(MainAct main)
	{
		// The fragment in act_main_frame_layout is cast to CheckAndInvoiceGroupFragment, and its
		// view holder at position 0 is fetched through Jobs.await rather than read at once.
		return Jobs.await(() -> (GroupAdapter.ViewHolder) ((CheckAndInvoiceGroupFragment) main.getSupportFragmentManager()
				.findFragmentById(R.id.act_main_frame_layout)).binding.recyclerView.findViewHolderForAdapterPosition(0));
	}
}
