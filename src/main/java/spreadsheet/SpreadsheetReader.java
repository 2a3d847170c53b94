/*
 * Copies a user's spreadsheet into the app cache and reads it as an .xlsx workbook, turning each
 * data row into an object through Gson. Rows become JSON objects keyed by the expected column
 * names, each is parsed into the requested class and offered to the BatchListener for filtering,
 * and each kept sheet's accepted items go back with the sheet names. Limits come from ReadLimits,
 * and the failures caught are reported to the listener as error codes.
 */
package spreadsheet;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections4.IteratorUtils;
import org.apache.commons.io.FileUtils;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import callback.BatchListener;
import spreadsheet.model.FileFormat;
import spreadsheet.model.FileSizeException;
import spreadsheet.model.ReadError;
import spreadsheet.model.ReadLimits;
import spreadsheet.model.RowCountException;

public class SpreadsheetReader {


    public File file;
    public ReadLimits limits = new ReadLimits();

    public SpreadsheetReader(Context context, FileFormat fileFormat, File excelFile, ReadLimits limits) {

        // The cache name depends only on the format, so each new reader of that format overwrites
        // the previous copy.
        String fileName = fileFormat == FileFormat.CSV ? "UserCsv.csv" : "UserXlsx.xlsx" ;
        this.file = copyToCache(context, excelFile, fileName);
        if (limits != null) this.limits = limits;
    }

    public final void checkFileSize() throws FileSizeException {
        // Integer division rounds down, so a 2047-byte file counts as 1 KB; only sizes strictly
        // above the limit fail.
        long actualSizeKb = file.length() / 1024;
        if (actualSizeKb > limits.getMaxSizeKb()) {
            throw new FileSizeException();
        }
    }

    public final void checkRowCount(Iterator<Row> rows) throws RowCountException {
        // Counting drains the iterator, so callers must pass one they don't need again;
        // readWorkbook takes a second iterator for reading.
        int rowCount = IteratorUtils.toList(rows).size();
        if (rowCount > limits.getMaxRows()) {
            throw new RowCountException();
        }
    }

    public final File copyToCache(Context context, File originalFile, String fileName) {
        File file = new File(context.getCacheDir(), fileName);
        try {
            // Copy errors are only printed; the cache file is still returned.
            if (!file.exists()) {
                file.createNewFile();
            }
            FileUtils.copyFile(originalFile, file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }


    public <T> void readWorkbook(Class<T> classType, List<String> firstLine, TypeAdapter<T> typeAdapter, ArrayList<Integer> exclude, BatchListener<T> callback) {


        Gson gson;
        Iterator<Sheet> sheetsIterator;
        ArrayList<ArrayList<T>> allSheetsData = new ArrayList<>();
        ArrayList<String> sheetsNames = new ArrayList<>();

                /*To Format Data*/
        gson = new GsonBuilder().create();

        // A registered adapter replaces plain Gson so the class can be built from the row JSON its
        // own way.
        if (typeAdapter != null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(classType, typeAdapter);
            gson = gsonBuilder.create();
        }


        OPCPackage opcPackage = null;
        try {        /*To Read more then one of sheet in the same file*/
            // The size check runs before the package is opened, so an oversized file is never
            // parsed.
            checkFileSize();

            opcPackage = OPCPackage.open(file);
            XSSFWorkbook workbook = new XSSFWorkbook(opcPackage);


            sheetsIterator = workbook.sheetIterator();
            int sheetCount = 0;


            while (sheetsIterator.hasNext()) {

                ArrayList<T> accepted = new ArrayList<>();

                XSSFSheet sheet = (XSSFSheet) sheetsIterator.next();

                // exclude holds zero-based sheet positions counted over all sheets, excluded ones
                // too; sheetsNames gets an entry only for kept sheets, so it stays parallel to
                // allSheetsData.
                if (exclude.isEmpty() || !exclude.contains(sheetCount)) {

                    sheetsNames.add(sheet.getSheetName());
                    checkRowCount(sheet.rowIterator());

                    JSONArray jsonListArray = new JSONArray();
                    Iterator<Row> iterator = sheet.rowIterator();

                    int rowCount = 0;
                    while (iterator.hasNext()) {

                        JSONObject jsonObject = new JSONObject();
                        XSSFRow row = (XSSFRow) iterator.next();
                        Iterator<Cell> cellIterator = row.cellIterator();
                        // The first stored row is the header: each label must appear in firstLine,
                        // or CONTENT_ERROR is reported and the method returns without calling
                        // showResults, while the finally block still reverts the package.
                        if (rowCount == 0) {
                        /*To check cells labels of the first line */
                            while (cellIterator.hasNext()) {
                                XSSFCell cell = (XSSFCell) cellIterator.next();

                                if (!firstLine.contains(cell.toString())) {
                                    Log.i("Test", cell.toString() + " Not Found");
                                    callback.handleOutput(ReadError.CONTENT_ERROR);
                                    return;
                                }
                            }
                        } else {

                            while (cellIterator.hasNext()) {
                                XSSFCell cell = (XSSFCell) cellIterator.next();
                                // Keys come from firstLine by column index, not from the header
                                // text: with firstLine [id, name], a value in column B gets key
                                // name. A column beyond firstLine throws
                                // IndexOutOfBoundsException, reported as CONTENT_ERROR.
                                String key = firstLine.get(cell.getColumnIndex());

                                switch (cell.getCellType()) {
                                    case BOOLEAN:
                                        jsonObject.put(key, cell.getBooleanCellValue());
                                        break;

                                    case  NUMERIC:

                                        // Numbers, dates included, are stored as doubles, so a
                                        // cell holding 5 arrives as 5.0.
                                        jsonObject.put(key, cell.getNumericCellValue());

                                        break;

                                    // Formula cells keep the raw stored value string, and error
                                    // cells become empty strings.
                                    case FORMULA:
                                        jsonObject.put(key, cell.getRawValue());
                                        break;
                                    case ERROR:
                                        jsonObject.put(key, "");
                                        break;
                                    case STRING:
                                        jsonObject.put(key, cell.getStringCellValue());
                                        break;
                                    default:
                                        jsonObject.put(key, cell.getStringCellValue());
                                        break;
                                }
                            } // end of while loop
                            jsonListArray.put(jsonObject);

                        }

                        rowCount++;

                    } // end of while loop

                    for (int i = 0; i < jsonListArray.length(); i++) {


                // getString yields the object's JSON text for Gson; the index passed to acceptItem
                // is one-based over data rows, so the first row under the header is 1.
                T item = gson.fromJson(jsonListArray.getString(i), classType);
                        if (callback.acceptItem(item, i + 1))
                            accepted.add(item);

                    }

                        /*return accepted data from filter to add to the array of the sheet */
                    allSheetsData.add(accepted);
                }

                sheetCount++;

            }
            callback.showResults(allSheetsData, sheetsNames);
        } catch (IOException e) {
            e.printStackTrace();
            callback.handleOutput(ReadError.ACCESS_ERROR);
        } catch (InvalidFormatException | JSONException e) {
            e.printStackTrace();
            callback.handleOutput(ReadError.APP_ERROR);
        } catch (NullPointerException | IndexOutOfBoundsException | JsonParseException e) {
            e.printStackTrace();
            callback.handleOutput(ReadError.CONTENT_ERROR);
        }
        catch (RowCountException e) {
            e.printStackTrace();
            callback.handleOutput(e.getErrorCode());
        }
        catch (FileSizeException e) {
            e.printStackTrace();
            callback.handleOutput(e.getErrorCode());
        }
        finally {
            // revert closes the package without writing changes back to the cache copy, whichever
            // way the method exits.
            if (opcPackage != null) opcPackage.revert();
        }
    }

    /**
     * Unchecked cast; a wrong type shows up as ClassCastException where the result is used.
     */
    public static <T> T cast(Object obj) {
        return (T) obj;
    }
}
