/*
 * Reads and writes check groups in the T_Checks table through the shared AppDatabase connection,
 * converting between CheckGroup objects and table columns. Every method opens the static database,
 * runs its statement or query, and closes it again before returning. getAll joins each group with
 * its T_Checks_Details rows and returns groups with their items attached. getById hands item
 * loading to CheckGroup.loadItems, and getWithImage returns groups without items. Name, payee and
 * description text passes through Rasgir3.replaceSingleQuotes on insert and update, and
 * isNameExist applies the same call, so lookups compare against the stored form.
 */
package invoice.dao;

import air.gamediesel.rasgir.Rasgir3;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import app.checks.CheckEntry;
import app.checks.CheckGroup;

import database.AppDatabase;

import java.util.ArrayList;

public class CheckDao {
    public CheckDao() {
    }

    /**
     * Deletes each group's T_Checks row one at a time through delete, so the database is opened
     * and closed once per group. An empty list does nothing. Only group rows are removed here;
     * this method does not touch their T_Checks_Details rows.
     */
    public void deleteAll(ArrayList<CheckGroup> arrayList) {
        if (arrayList.size() > 0) {
            for (int i = 0; i < arrayList.size(); ++i) {
                delete(arrayList.get(i));
            }
        }
    }

    /**
     * Removes the single T_Checks row whose ID equals the group's getGroupId(). The ID is
     * concatenated into the SQL text as a number.
     */
    public void delete(CheckGroup checkGroup) {
        String query = "DELETE FROM T_Checks WHERE ID = " + checkGroup.getGroupId();
        AppDatabase.openForWrite();
        AppDatabase.database.execSQL(query);
        AppDatabase.close();
    }

    /**
     * Returns the group with the given ID, or null when no row matches. Property names do not
     * follow column names: description comes from chkPayee, subtitle from chkPayeeID, category
     * from chkColor, start date from chkGroupOffset, bank from chkImage, memo from chkDescription,
     * place from chkImportedFrom and limit from chkOrder. getAll and getWithImage read the same
     * mapping, and insert and update write it back the same way.
     */
    public CheckGroup getById(int id) {
        Cursor cursor;

        String query = "SELECT * FROM T_Checks WHERE ID = " + id;
        AppDatabase.openForRead();
        cursor = AppDatabase.database.rawQuery(query,null);
        CheckGroup cg;

        if(cursor.getCount() > 0) {
            cursor.moveToFirst();
            CheckGroup row = new CheckGroup();
            row.setGroupId(cursor.getInt(cursor.getColumnIndex("ID")));
            row.setName(cursor.getString(cursor.getColumnIndex("chkName")));
            row.setDescription(cursor.getString(cursor.getColumnIndex("chkPayee")));
            row.setSubtitle(cursor.getString(cursor.getColumnIndex("chkPayeeID")));
            row.setCategory(cursor.getString(cursor.getColumnIndex("chkColor")));
            row.setStartDate(cursor.getLong(cursor.getColumnIndex("chkGroupOffset")));
            // chkIsAdvanced is stored as an integer and only 1 reads as true, so 0 or any other
            // value gives false.
            row.setOffsetDifferent(cursor.getInt(cursor.getColumnIndex("chkIsAdvanced")) == 1);
            row.setInterestPercent(cursor.getDouble(cursor.getColumnIndex("chkInterestPercent")));
            row.setBank(cursor.getString(cursor.getColumnIndex("chkImage")));
            row.setMemo(cursor.getString(cursor.getColumnIndex("chkDescription")));
            row.setPlace(cursor.getString(cursor.getColumnIndex("chkImportedFrom")));
            row.setLimit(cursor.getDouble(cursor.getColumnIndex("chkOrder")));
            row.setCreatedAt(cursor.getLong(cursor.getColumnIndex("RowAddedDate")));

            // loadItems runs before AppDatabase.close(), while the read connection opened above is
            // still open.
            row.loadItems();
            cursor.close();
            cg = row;
        } else {
            cursor.close();
            cg = null;
        }
        AppDatabase.close();
        return cg;
    }

    /**
     * Returns every group that has at least one detail row, each with its items filled in. Because
     * of the INNER JOIN, a group with no T_Checks_Details rows is left out. Groups come in
     * chkOrder order, then ID order.
     */
    public ArrayList<CheckGroup> getAll() {
        ArrayList<CheckGroup> arrayList = new ArrayList<>();
        Cursor cursor;

        // Both tables have ID and RowAddedDate columns, so they are aliased as parentID/childID
        // and parentRowAddedDate/childRowAddedDate to read each side unambiguously. Ordering by
        // C.chkOrder then C.ID keeps all rows of one group next to each other, and the grouping
        // loop below depends on that.
        String query = "SELECT *,C.ID AS 'parentID',D.ID AS 'childID',C.RowAddedDate AS 'parentRowAddedDate',D.RowAddedDate AS 'childRowAddedDate' FROM T_Checks C INNER JOIN T_Checks_Details D WHERE C.ID = D.chkID ORDER BY C.chkOrder ASC, C.ID ASC";
        AppDatabase.openForRead();
        CheckGroup checkGroup = null;
        cursor = AppDatabase.database.rawQuery(query,null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            // A parentID of 0 means no group has been started yet. rowIndex counts the rows
            // processed so far, so the last group can be stored once it reaches the cursor count.
            int parentID = 0;
            int rowIndex = 0;
            long start = System.currentTimeMillis();

            ArrayList<CheckEntry> items = null;
            // joined rows come grouped by parent; a new parentID starts a new group
            for (;!cursor.isAfterLast(); cursor.moveToNext()) {
                int gID = cursor.getInt(cursor.getColumnIndex("parentID"));
                // A new parent ID closes the previous group, unless this is the first row, and
                // starts a new one. Example with parent IDs 5, 5, 7: row 1 opens group 5, row 2
                // adds its second item, and row 3 stores group 5 with two items and opens group 7.
                if(parentID != gID) {
                    if (parentID != 0) {
                        checkGroup.setItems(items);
                        arrayList.add(checkGroup);
                    }
                    items = new ArrayList<>();
                    parentID = gID;
                    checkGroup = new CheckGroup();
                    checkGroup.setGroupId(gID);
                    checkGroup.setName(cursor.getString(cursor.getColumnIndex("chkName")));
                    checkGroup.setDescription(cursor.getString(cursor.getColumnIndex("chkPayee")));
                    checkGroup.setSubtitle(cursor.getString(cursor.getColumnIndex("chkPayeeID")));
                    checkGroup.setCategory(cursor.getString(cursor.getColumnIndex("chkColor")));
                    checkGroup.setStartDate(cursor.getLong(cursor.getColumnIndex("chkGroupOffset")));
                    checkGroup.setOffsetDifferent(cursor.getInt(cursor.getColumnIndex("chkIsAdvanced")) == 1);
                    checkGroup.setInterestPercent(cursor.getDouble(cursor.getColumnIndex("chkInterestPercent")));
                    checkGroup.setBank(cursor.getString(cursor.getColumnIndex("chkImage")));
                    checkGroup.setMemo(cursor.getString(cursor.getColumnIndex("chkDescription")));
                    checkGroup.setPlace(cursor.getString(cursor.getColumnIndex("chkImportedFrom")));
                    checkGroup.setLimit(cursor.getDouble(cursor.getColumnIndex("chkOrder")));
                    checkGroup.setCreatedAt(cursor.getLong(cursor.getColumnIndex("parentRowAddedDate")));
                }

                CheckEntry en = new CheckEntry();
                en.setNumber(cursor.getInt(cursor.getColumnIndex("childID")));
                en.setGroupId(cursor.getInt(cursor.getColumnIndex("chkID")));
                en.setPrice(cursor.getDouble(cursor.getColumnIndex("chdPrice")));
                en.setDate(cursor.getLong(cursor.getColumnIndex("chdDate")));
                en.setOffsetDate(cursor.getLong(cursor.getColumnIndex("chdOffsetDate")));
                en.setIncluded(cursor.getInt(cursor.getColumnIndex("chdIsActive")) == 1);
                // The detail row's own RowAddedDate, not the group's, becomes the entry's interest
                // date.
                en.setInterestDate(cursor.getLong(cursor.getColumnIndex("childRowAddedDate")));
                items.add(en);
                ++rowIndex;
                // No new parent ID ever follows the final group, so it is stored here once the
                // last row has been read. In the 5, 5, 7 example this happens after row 3 and adds
                // group 7 with one item.
                if (cursor.getCount() == rowIndex) {
                    checkGroup.setItems(items);
                    arrayList.add(checkGroup);
                }
            }
            // Logs the loop's elapsed milliseconds under the TEST tag.
            Log.i("TEST", "check_getAll: " + (System.currentTimeMillis() - start));
        }
        cursor.close();
        AppDatabase.close();
        return arrayList;
    }

    /**
     * Returns groups whose chkImage is not the empty string, without loading their items. Rows
     * with a NULL chkImage are also excluded, because an SQL comparison with NULL is not true.
     */
    public ArrayList<CheckGroup> getWithImage() {
        ArrayList<CheckGroup> arrayList = new ArrayList<>();
        Cursor cursor;

        String query = "SELECT * FROM T_Checks WHERE chkImage <> ''";
        AppDatabase.openForRead();
        cursor = AppDatabase.database.rawQuery(query,null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();


            for (;!cursor.isAfterLast(); cursor.moveToNext()) {
                CheckGroup checkGroup = new CheckGroup();
                checkGroup.setGroupId(cursor.getInt(cursor.getColumnIndex("ID")));
                checkGroup.setName(cursor.getString(cursor.getColumnIndex("chkName")));
                checkGroup.setDescription(cursor.getString(cursor.getColumnIndex("chkPayee")));
                checkGroup.setSubtitle(cursor.getString(cursor.getColumnIndex("chkPayeeID")));
                checkGroup.setCategory(cursor.getString(cursor.getColumnIndex("chkColor")));
                checkGroup.setStartDate(cursor.getLong(cursor.getColumnIndex("chkGroupOffset")));
                checkGroup.setOffsetDifferent(cursor.getInt(cursor.getColumnIndex("chkIsAdvanced")) == 1);
                checkGroup.setInterestPercent(cursor.getDouble(cursor.getColumnIndex("chkInterestPercent")));
                checkGroup.setBank(cursor.getString(cursor.getColumnIndex("chkImage")));
                checkGroup.setMemo(cursor.getString(cursor.getColumnIndex("chkDescription")));
                checkGroup.setPlace(cursor.getString(cursor.getColumnIndex("chkImportedFrom")));
                checkGroup.setLimit(cursor.getDouble(cursor.getColumnIndex("chkOrder")));
                checkGroup.setCreatedAt(cursor.getLong(cursor.getColumnIndex("RowAddedDate")));

                arrayList.add(checkGroup);
            }
        }
        cursor.close();
        AppDatabase.close();
        return arrayList;
    }

    /**
     * Returns the number of T_Checks rows, or 0 if the cursor yields no row.
     */
    public int count() {
        Cursor cursor;

        int n = 0;
        String query = "SELECT COUNT(*) AS 'count' FROM T_Checks";
        AppDatabase.openForRead();
        cursor = AppDatabase.database.rawQuery(query,null);

        if(cursor.getCount() > 0) {
            cursor.moveToFirst();
            n = cursor.getInt(cursor.getColumnIndex("count"));
            cursor.close();
        }
        AppDatabase.close();
        return n;
    }

    /**
     * Returns the largest chkOrder value, or 0 when the table is empty, because IFNULL replaces
     * the NULL that max gives for no rows. Example: orders 1.0 and 3.0 give 3.0. Any exception is
     * swallowed, and n is returned as it stood, which is 0 if the failure came before the read.
     */
    public double getMaxOrder() {
        Cursor cursor;
        double n = 0;

        try {
            String query = "SELECT IFNULL(max(chkOrder),0) AS 'maxOrder' FROM T_Checks";
            AppDatabase.openForRead();
            cursor = AppDatabase.database.rawQuery(query, null);

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                n = cursor.getDouble(cursor.getColumnIndex("maxOrder"));
                cursor.close();
            }
            AppDatabase.close();
        } catch (Exception e) {}
        return n;
    }

    /**
     * Reports whether any group has exactly this name. The name goes through String.valueOf, so
     * null is searched as the text "null". It then goes through Rasgir3.replaceSingleQuotes, the
     * same call insert and update apply to chkName, so the bound value matches what was stored.
     * The CASE yields 1 for one or more matches and 0 otherwise.
     */
    public boolean isNameExist(String checkName) {
        String query = "SELECT CASE WHEN COUNT(*) > 0 THEN 1 ELSE 0 END AS 'isNameExist' FROM T_Checks WHERE chkName = ?";
        boolean isNameExist = false;
        AppDatabase.openForRead();
        Cursor cursor = AppDatabase.database.rawQuery(query, new String[]{Rasgir3.replaceSingleQuotes(String.valueOf(checkName))});

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            isNameExist = cursor.getInt(cursor.getColumnIndexOrThrow("isNameExist")) == 1;
            cursor.close();
        }

        AppDatabase.close();
        return isNameExist;
    }

    /**
     * Inserts one group without an ID, so the database assigns it, and returns the new row ID cast
     * to int. SQLiteDatabase.insert returns -1 when the row could not be inserted. RowAddedDate is
     * not written here.
     */
    public int insert(CheckGroup checkGroup) {
        int chkId;

        AppDatabase.openForWrite();

        ContentValues cv = new ContentValues();
        cv.put("chkName",Rasgir3.replaceSingleQuotes(checkGroup.getName()));
        cv.put("chkPayee",Rasgir3.replaceSingleQuotes(checkGroup.getDescription()));
        cv.put("chkPayeeID",checkGroup.getSubtitle());
        cv.put("chkColor",checkGroup.getCategory());
        cv.put("chkGroupOffset",checkGroup.getStartDate());
        cv.put("chkIsAdvanced",(checkGroup.isOffsetDifferent() ? 1 : 0));
        cv.put("chkInterestPercent",checkGroup.getInterestPercent());
        cv.put("chkImage",checkGroup.getBank());
        cv.put("chkDescription",Rasgir3.replaceSingleQuotes(checkGroup.getMemo()));
        cv.put("chkImportedFrom",checkGroup.getPlace());
        cv.put("chkOrder",checkGroup.getLimit());

        String table = "T_Checks";
        String nullColumnHack = null;

        chkId = (int)AppDatabase.database.insert(table, nullColumnHack, cv);
        AppDatabase.close();

        return chkId;
    }

    /**
     * Inserts groups with their existing IDs, so group IDs stay consistent with the chkID values
     * in their items. All parameter rows are built first. When insertDetails is true, each group's
     * items are written through CheckDetailDao.insertAll inside that loop, so detail rows reach
     * the database before any group row. Each group row then runs as its own statement. An empty
     * list does nothing.
     */
    public void insertAll(ArrayList<CheckGroup> groups, boolean insertDetails) {
        if (groups.size() > 0) {
            ArrayList<Object[]> rows = new ArrayList<>();

            for (int i = 0; i < groups.size(); ++i) {
                CheckGroup cg = groups.get(i);
                // The array order must match the column list in the INSERT statement below: twelve
                // values, starting with ID.
                rows.add(new Object[]{
                        cg.getGroupId(),
                        Rasgir3.replaceSingleQuotes(cg.getName()),
                        Rasgir3.replaceSingleQuotes(cg.getDescription()),
                        cg.getSubtitle(),
                        cg.getCategory(),
                        cg.getStartDate(),
                        (cg.isOffsetDifferent() ? 1 : 0),
                        cg.getInterestPercent(),
                        cg.getBank(),
                        Rasgir3.replaceSingleQuotes(cg.getMemo()),
                        cg.getPlace(),
                        cg.getLimit()
                });

                if(insertDetails) {
                    new CheckDetailDao().insertAll(cg.getItems());
                }
            }
            String query = "INSERT INTO T_Checks (ID,chkName,chkPayee,chkPayeeID,chkColor,chkGroupOffset,chkIsAdvanced,chkInterestPercent,chkImage,chkDescription,chkImportedFrom,chkOrder) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            AppDatabase.openForWrite();
            for (Object[] row : rows) {
                AppDatabase.database.execSQL(query, row);
            }
            AppDatabase.close();
        }
    }

    /**
     * Updates only the named columns of the group's row, binding each value as a parameter in the
     * same order as its placeholder. Example: update(g, "chkName", "chkOrder") builds "chkName =
     * ?,chkOrder = ?" with arguments [processed name, g.getLimit()]. "ID" is accepted and skipped,
     * so it is never changed. Any other unknown name throws a RuntimeException before the database
     * is opened.
     */
    public void update(CheckGroup checkGroup, String... columns) {
        String query = "UPDATE T_Checks SET @COLSVALUES WHERE ID = "+checkGroup.getGroupId();
        String colsValues = "";
        ArrayList<Object> args = new ArrayList<>();

        for (String col : columns) {
            switch (col) {
                case "chkName":
                    colsValues += col + " = ?,";
                    args.add(Rasgir3.replaceSingleQuotes(checkGroup.getName()));
                    break;
                case "chkPayee":
                    colsValues += col + " = ?,";
                    args.add(Rasgir3.replaceSingleQuotes(checkGroup.getDescription()));
                    break;
                case "chkPayeeID":
                    colsValues += col + " = ?,";
                    args.add(checkGroup.getSubtitle());
                    break;
                case "chkColor":
                    colsValues += col + " = ?,";
                    args.add(checkGroup.getCategory());
                    break;
                case "chkGroupOffset":
                    colsValues += col + " = ?,";
                    args.add(checkGroup.getStartDate());
                    break;
                case "chkIsAdvanced":
                    colsValues += col + " = ?,";
                    args.add(checkGroup.isOffsetDifferent() ? 1 : 0);
                    break;
                case "chkInterestPercent":
                    colsValues += col + " = ?,";
                    args.add(checkGroup.getInterestPercent());
                    break;
                case "chkImage":
                    colsValues += col + " = ?,";
                    args.add(checkGroup.getBank());
                    break;
                case "chkDescription":
                    colsValues += col + " = ?,";
                    args.add(Rasgir3.replaceSingleQuotes(checkGroup.getMemo()));
                    break;
                case "chkImportedFrom":
                    colsValues += col + " = ?,";
                    args.add(checkGroup.getPlace());
                    break;
                case "chkOrder":
                    colsValues += col + " = ?,";
                    args.add(checkGroup.getLimit());
                    break;
                case "ID":
                    break;
                default:
                    throw new RuntimeException("WrongColumnsException: '" +col +"' is not for this table. Please choose columns from CheckGroupDao.java");
            }
        }
        // drop the trailing comma
        colsValues = colsValues.substring(0,colsValues.length()-1);
        // At least one column other than ID must be passed. With none, colsValues stays empty and
        // the substring above throws StringIndexOutOfBoundsException before the database is
        // opened.
        AppDatabase.openForWrite();
        AppDatabase.database.execSQL(query.replace("@COLSVALUES",colsValues), args.toArray());
        AppDatabase.close();
    }
}
