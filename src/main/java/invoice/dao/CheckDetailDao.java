/*
 * Reads, inserts, updates and deletes check entries in T_Checks_Details, each row tied to its
 * group through the chkID column. As in CheckDao, every method opens the shared AppDatabase, runs
 * one statement or query, and closes it. Deletes, the bulk insert and updates build their SQL by
 * concatenating numeric values into the statement text instead of binding parameters. The database
 * assigns ID on insert, so inserted entries do not keep their previous numbers.
 */
package invoice.dao;

import android.content.ContentValues;
import android.database.Cursor;

import app.checks.CheckEntry;

import database.AppDatabase;

import java.util.ArrayList;

public class CheckDetailDao {
    public CheckDetailDao() {
    }

    /**
     * Deletes all detail rows whose ID is in the list, using one WHERE clause joined with OR. For
     * IDs [3, 8] the statement is "DELETE FROM T_Checks_Details WHERE ID = 3 OR ID = 8". An empty
     * list does nothing.
     */
    public void deleteDetailsByIds(ArrayList<Integer> arrayList) {
        if (arrayList.size() > 0) {
            String where = " WHERE ";

            int i = 0;
            while (true) {
                if (i < arrayList.size()) {
                    where += "ID = " + arrayList.get(i);

                    // " OR " follows every ID except the last, so the clause never ends with a
                    // dangling OR.
                    if (i != arrayList.size() - 1)
                        where += " OR ";
                } else {
                    break;
                }

                i = i + 1;
            }

            String query = "DELETE FROM T_Checks_Details" + where;
            AppDatabase.openForWrite();
            AppDatabase.database.execSQL(query);
            AppDatabase.close();
        }
    }

    /**
     * Works like deleteDetailsByIds but takes the IDs from each entry's getNumber(). For entries
     * numbered 4 and 9 it deletes "WHERE ID = 4 OR ID = 9".
     */
    public void deleteDetails(ArrayList<CheckEntry> arrayList) {
        if (arrayList.size() > 0) {
            String where = " WHERE ";

            for (int i = 0; i < arrayList.size(); ++i) {
                where += "ID = " + arrayList.get(i).getNumber();

                if (i != arrayList.size() - 1)
                    where += " OR ";
            }

            String query = "DELETE FROM T_Checks_Details" + where;
            AppDatabase.openForWrite();
            AppDatabase.database.execSQL(query);
            AppDatabase.close();
        }
    }

    /**
     * Returns every detail row as an entry. ID becomes the number, chkID the group ID, chdIsActive
     * equal to 1 means included, and RowAddedDate becomes the interest date.
     */
    public ArrayList<CheckEntry> getAll() {
        ArrayList<CheckEntry> arrayList = new ArrayList<>();
        Cursor cursor;

        String query = "SELECT * FROM T_Checks_Details";
        AppDatabase.openForRead();
        cursor = AppDatabase.database.rawQuery(query,null);

        if(cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (; !cursor.isAfterLast(); cursor.moveToNext()) {
                CheckEntry en = new CheckEntry();
                en.setNumber(cursor.getInt(cursor.getColumnIndex("ID")));
                en.setGroupId(cursor.getInt(cursor.getColumnIndex("chkID")));
                en.setPrice(cursor.getDouble(cursor.getColumnIndex("chdPrice")));
                en.setDate(cursor.getLong(cursor.getColumnIndex("chdDate")));
                en.setOffsetDate(cursor.getLong(cursor.getColumnIndex("chdOffsetDate")));
                en.setIncluded(cursor.getInt(cursor.getColumnIndex("chdIsActive")) == 1);
                en.setInterestDate(cursor.getLong(cursor.getColumnIndex("RowAddedDate")));
                arrayList.add(en);
            }
        }
        cursor.close();
        AppDatabase.close();
        return arrayList;
    }

    /**
     * Returns the entries whose chkID equals the given group ID, using the same column mapping as
     * getAll. An ID with no rows yields an empty list.
     */
    public ArrayList<CheckEntry> getByCheckId(int checkIdInTChecks) {
        ArrayList<CheckEntry> arr = new ArrayList<>();
        Cursor cursor;

        String where = " WHERE chkID = " + checkIdInTChecks;
        String query = "SELECT * FROM T_Checks_Details" + where;
        AppDatabase.openForRead();
        cursor = AppDatabase.database.rawQuery(query,null);

        if(cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (; !cursor.isAfterLast(); cursor.moveToNext()) {
                CheckEntry en = new CheckEntry();
                en.setNumber(cursor.getInt(cursor.getColumnIndex("ID")));
                en.setGroupId(cursor.getInt(cursor.getColumnIndex("chkID")));
                en.setPrice(cursor.getDouble(cursor.getColumnIndex("chdPrice")));
                en.setDate(cursor.getLong(cursor.getColumnIndex("chdDate")));
                en.setOffsetDate(cursor.getLong(cursor.getColumnIndex("chdOffsetDate")));
                en.setIncluded(cursor.getInt(cursor.getColumnIndex("chdIsActive")) == 1);
                en.setInterestDate(cursor.getLong(cursor.getColumnIndex("RowAddedDate")));
                arr.add(en);
            }
        }
        cursor.close();
        AppDatabase.close();
        return arr;
    }

    /**
     * Inserts one entry, writing getGroupId() into chkID, and leaves ID and RowAddedDate to the
     * database. It returns the new row ID cast to int, or -1 if SQLiteDatabase.insert fails.
     */
    public int insert(CheckEntry checkEntry) {
        int chkId;

        AppDatabase.openForWrite();

        ContentValues cv = new ContentValues();
        cv.put("chkID",checkEntry.getGroupId());
        cv.put("chdPrice",checkEntry.getPrice());
        cv.put("chdDate",checkEntry.getDate());
        cv.put("chdOffsetDate",checkEntry.getOffsetDate());
        cv.put("chdIsActive",(checkEntry.isIncluded() ? 1 : 0));

        String table = "T_Checks_Details";
        String nullColumnHack = null;

        chkId = (int)AppDatabase.database.insert(table, nullColumnHack, cv);

        AppDatabase.close();

        return chkId;
    }

    /**
     * Writes all entries in one multi-row INSERT. Each entry becomes a tuple of (chkID, price,
     * date, offset date, active flag), with commas between tuples. For example, a group 5 entry
     * with price 12.5, dates 1000 and 2000, marked included, gives "(5,12.5,1000,2000,1)". Numbers
     * use Java's default string form. An empty list does nothing.
     */
    public void insertAll(ArrayList<CheckEntry> arr) {
        if(arr.size() > 0) {
            String values = " VALUES ";

            for (int i = 0; i < arr.size(); ++i) {
                CheckEntry ch = arr.get(i);
                values += "("+ch.getGroupId()+","+ch.getPrice()+","+ch.getDate()+","+ch.getOffsetDate()+","+ (ch.isIncluded() ? 1 : 0) +")"+(i == arr.size() - 1 ? "" : ",");
            }

            String query = "INSERT INTO T_Checks_Details (chkID,chdPrice,chdDate,chdOffsetDate,chdIsActive)" + values;
            AppDatabase.openForWrite();
            AppDatabase.database.execSQL(query);
            AppDatabase.close();
        }
    }

    /**
     * Updates the listed columns of the row whose ID equals getNumber(), inlining each value into
     * the SQL. For columns {"chdPrice", "chdIsActive"} it produces "chdPrice = 12.5,chdIsActive =
     * 1". "ID" is skipped and any unknown name throws a RuntimeException. At least one other
     * column must be given, or the trailing-comma trim throws on the empty string.
     */
    public void update(CheckEntry checkEntry, String[] columns) {
        String query = "UPDATE T_Checks_Details SET @COLSVALUES WHERE ID = "+checkEntry.getNumber();
        String colsValues = "";

        for (String col : columns) {
            switch (col) {
                case "chkID":
                    colsValues += col + " = " + checkEntry.getGroupId() + ",";
                    break;
                case "chdPrice":
                    colsValues += col + " = " + checkEntry.getPrice() + ",";
                    break;
                case "chdDate":
                    colsValues += col + " = " + checkEntry.getDate() + ",";
                    break;
                case "chdOffsetDate":
                    colsValues += col + " = " + checkEntry.getOffsetDate() + ",";
                    break;
                case "chdIsActive":
                    colsValues += col + " = " + (checkEntry.isIncluded() ? 1 : 0) + ",";
                    break;
                case "ID":
                    break;
                default:
                    throw new RuntimeException("WrongColumnsException: '" +col +"' is not for this table. Please choose columns from CheckDao.java");
            }
        }
        // drop the trailing comma
        colsValues = colsValues.substring(0,colsValues.length()-1);
        AppDatabase.openForWrite();
        AppDatabase.database.execSQL(query.replace("@COLSVALUES",colsValues));
        AppDatabase.close();
    }
}
