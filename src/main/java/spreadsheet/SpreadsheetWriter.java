/*
 * Builds a new .xlsx workbook from SheetData, one sheet per entry with a header row of titles
 * followed by one row per data row, writes it under the given directory and reports the file or
 * the failure through FileCallback. Cells holding a lowercase hex colour become filled blanks,
 * numeric cells get an integer display format, and other text is written as is.
 */
package spreadsheet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellUtil;
import org.apache.poi.ss.util.WorkbookUtil;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import callback.FileCallback;
import spreadsheet.model.CellData;
import spreadsheet.model.SheetData;

public class SpreadsheetWriter {

    /**
     * writeWorkbook changes this in place when it adds the .xlsx suffix, so later calls reuse the
     * suffixed name.
     */
    public String fileName;

    public SpreadsheetWriter(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Expects "#" followed by 3 or 6 hex digits; any other length gives {0, 0, 0}. Each of three
     * digits is doubled, so "#fa0" is read as "#ffaa00".
     */
    public final byte[] parseHexColor(String hexColor) {
        String rgb = hexColor.substring(1);
        byte[] myColor = new byte[] {0, 0, 0};
        if (rgb.length() == 3) {
            myColor[0] = (byte) (Integer.parseInt(rgb.substring(0,1), 16) * 17);
            myColor[1] = (byte) (Integer.parseInt(rgb.substring(1,2), 16) * 17);
            myColor[2] = (byte) (Integer.parseInt(rgb.substring(2,3), 16) * 17);
        } else if (rgb.length() == 6) {
            // Values above 127 wrap to negative bytes, so ff gives -1, which still carries the
            // same eight bits.
            myColor[0] = (byte) Integer.parseInt(rgb.substring(0,2), 16);
            myColor[1] = (byte) Integer.parseInt(rgb.substring(2,4), 16);
            myColor[2] = (byte) Integer.parseInt(rgb.substring(4,6), 16);
        }


        return myColor;
    }

    public void writeWorkbook(List<SheetData> sheetsData, String path, FileCallback listener) {


        if (sheetsData.isEmpty()) {
            listener.onFailure(new Exception("We must have one sheet at least!"));
            return;
        }

        if (!fileName.endsWith(".xlsx")) {
            fileName +=  ".xlsx";
        }
        // Separators in the name become underscores, so report/q1 is written as report_q1.xlsx
        // directly inside path.
        File excelFile = new File(path, fileName.replace(File.separatorChar, '_'));
        // Create the file.
        if (!excelFile.exists()) {
            try {
                excelFile.createNewFile();
            } catch (IOException e) {
                listener.onFailure(e);
                e.printStackTrace();
                return;
            }
        }

        // Create workbook.
        Workbook workbook = new XSSFWorkbook();

        for (SheetData sheetData : sheetsData) {
            // createSafeSheetName replaces characters not allowed in sheet names and cuts names to
            // Excel's 31-character limit.
            Sheet sheet = workbook.createSheet(WorkbookUtil.createSafeSheetName(sheetData.getName()));
            sheet.setDefaultColumnWidth(15);
            sheet.setRightToLeft(sheetData.isRightToLeft());
            Row rowHeader = sheet.createRow((short) 0);
            for (int i = 0; i < sheetData.getHeaders().size(); i++) {
                Cell headerCell = rowHeader.createCell(i);
                headerCell.setCellValue(sheetData.getHeaders().get(i).getTitle());
            }

            // j counts sheet rows from 1 because row 0 holds the headers, so data row j-1 goes to
            // sheet row j.
            for (int j = 1; j <= sheetData.getRows().size(); j++) {
                Row rowData = sheet.createRow(j);
                List<CellData> cellsData = sheetData.getRows().get(j-1).getCells();
                for (int k = 0; k < cellsData.size(); k++) {
                    Cell contentCell = rowData.createCell(k);
                    CellUtil.setAlignment(contentCell, cellsData.get(k).getAlignment());
                    CellData cellData = cellsData.get(k);
                    // Empty text leaves the cell blank apart from the alignment set above.
                    if (!cellData.getText().isEmpty()) {
                        if (cellData.getKind() != 0) {
                            // Each numeric cell gets a new style that replaces the one CellUtil
                            // applied, so the alignment is set again. Format "0" shows whole
                            // numbers: 3.7 displays as 4 while the stored value stays 3.7.
                            CellStyle cs = workbook.createCellStyle();
                            DataFormat df = workbook.createDataFormat();
                            cs.setDataFormat(df.getFormat("0"));
                            cs.setAlignment(cellData.getAlignment());
                            contentCell.setCellStyle(cs);
                            contentCell.setCellValue(cellData.getNumericValue());
                        } else {
                            // Only lowercase hex of 3 or 6 digits counts as a colour; such a cell
                            // gets a solid fill and no text, while #ABC is written as plain text.
                            if (cellData.getText().matches("^#[0-9a-f]{3}([0-9a-f]{3})?$")) {
                                XSSFCellStyle cs = (XSSFCellStyle) workbook.createCellStyle();
                                XSSFColor color = new XSSFColor();
                                byte[] rgb = parseHexColor(cellData.getText());
                                color.setRGB(rgb);
                                cs.setFillForegroundColor(color);
                                cs.setFillPattern(FillPatternType.SOLID_FOREGROUND);
                                cs.setAlignment(cellData.getAlignment());
                                contentCell.setCellStyle(cs);
                            } else
                                contentCell.setCellValue(cellData.getText());
                        }
                    }
                }
            }
        }
        // The workbook and the stream are both closed on exit; onSuccess is reached only after a
        // write that threw no IOException.
        try (Workbook wb = workbook;
             FileOutputStream fileOutputStream = new FileOutputStream(excelFile)) {
            wb.write(fileOutputStream);
        } catch (IOException e) {
            listener.onFailure(e);
            e.printStackTrace();
            return;
        }

        listener.onSuccess(excelFile);
    }
}
