/*
 * Maps T_Invoices rows to InvoiceGroup objects and back, and in getAll joins T_Invoices_Details
 * rows in as Invoice objects. Each method that touches the table opens AppDatabase itself, works
 * through the static AppDatabase.database and closes it before returning, so callers need no setup
 * and no two calls share an open connection. The row ID travels in the group's type field, which
 * getById, update and delete use as the key. Where a group holds invoices, detail rows are written
 * through InvoiceDetailDao.
 */
package invoice.dao;

import air.gamediesel.rasgir.Rasgir3;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import app.checks.InvoiceGroup;
import app.checks.Invoice;

import database.AppDatabase;

import java.util.ArrayList;

public class InvoiceDao {

	/**
	 * Reads at most one row, the one whose ID matches, and returns null when none does; columns
	 * map to differently named fields, so ID goes to type and invOrder to paymentLimit.
	 */
	public InvoiceGroup getById(int id){

		AppDatabase.openForRead();
		String q = "SELECT * FROM T_Invoices WHERE ID = "+id;
		Cursor cursor = AppDatabase.database.rawQuery(q,null);
		if(cursor.getCount() > 0){
			cursor.moveToFirst();

			InvoiceGroup group = new InvoiceGroup();
			group.setType(cursor.getInt(cursor.getColumnIndex("ID")));
			group.setName(cursor.getString(cursor.getColumnIndex("invName")));
			group.setMemo(cursor.getString(cursor.getColumnIndex("invPayee")));
			group.setLabel(cursor.getString(cursor.getColumnIndex("invPayeeID")));
			group.setDiscardWeight((cursor.getInt(cursor.getColumnIndex("invDiscardWeight")) == 1));
			group.setTag(cursor.getString(cursor.getColumnIndex("invColor")));
			group.setReference(cursor.getString(cursor.getColumnIndex("invImage")));
			group.setComment(cursor.getString(cursor.getColumnIndex("invDescription")));
			group.setRemark(cursor.getString(cursor.getColumnIndex("invImportedFrom")));
			group.setPaymentLimit(cursor.getDouble(cursor.getColumnIndex("invOrder")));
			group.setCreatedAt(cursor.getLong(cursor.getColumnIndex("RowAddedDate")));
			// getById is the only read here that calls reloadInvoices; getAll sets invoices from
			// its join and getWithImage leaves them untouched.
			group.reloadInvoices();

			cursor.close();
			AppDatabase.close();
			return group;
		}else {
			cursor.close();
			AppDatabase.close();
			return null;
		}
	}

	/**
	 * Returns groups that each have at least one detail row, since the INNER JOIN drops invoices
	 * without details; an empty table gives an empty list, never null.
	 */
	public ArrayList<InvoiceGroup> getAll(){
		ArrayList<InvoiceGroup> groups = new ArrayList<InvoiceGroup>();

		AppDatabase.openForRead();
		// Both tables have ID and RowAddedDate, so they are aliased to read each side
		// unambiguously; ordering by invOrder and then ID keeps all rows of one parent adjacent,
		// which the grouping loop below depends on.
		String q = "SELECT *," +
				"I.ID AS 'parentID'," +
				"D.ID AS 'childID'," +
				"I.RowAddedDate AS 'parentRowAddedDate',"+
				"D.RowAddedDate AS 'childRowAddedDate'"+
				" FROM T_Invoices I INNER JOIN T_Invoices_Details D" +
				" WHERE I.ID = D.invID" +
				" ORDER BY I.invOrder ASC, I.ID ASC";
		Cursor cursor = AppDatabase.database.rawQuery(q,null);
		if(cursor.getCount() > 0){
			cursor.moveToFirst();

			long t = System.currentTimeMillis();
			InvoiceGroup group = null;
			ArrayList<Invoice> details = null;
			// Zero marks that no group has been started, so the first row opens a group without
			// flushing one; a parent whose ID were 0 would not be told apart from this start
			// state.
			int currentGroupId = 0;
			int counter = 0;
			while(!cursor.isAfterLast()) {
				int parentId = cursor.getInt(cursor.getColumnIndex("parentID"));
				// A new parentID means the previous group is complete, so it gets its collected
				// details and is added before a fresh group and detail list begin.
				if(currentGroupId != parentId){
					if(currentGroupId != 0){
						group.setInvoices(details);
						groups.add(group);
					}
					currentGroupId = parentId;

					details = new ArrayList<Invoice>();

					group = new InvoiceGroup();
					group.setType(cursor.getInt(cursor.getColumnIndex("parentID")));
					group.setName(cursor.getString(cursor.getColumnIndex("invName")));
					group.setMemo(cursor.getString(cursor.getColumnIndex("invPayee")));
					group.setLabel(cursor.getString(cursor.getColumnIndex("invPayeeID")));
					group.setDiscardWeight((cursor.getInt(cursor.getColumnIndex("invDiscardWeight")) == 1));
					group.setTag(cursor.getString(cursor.getColumnIndex("invColor")));
					group.setReference(cursor.getString(cursor.getColumnIndex("invImage")));
					group.setComment(cursor.getString(cursor.getColumnIndex("invDescription")));
					group.setRemark(cursor.getString(cursor.getColumnIndex("invImportedFrom")));
					group.setPaymentLimit(cursor.getDouble(cursor.getColumnIndex("invOrder")));
					group.setCreatedAt(cursor.getLong(cursor.getColumnIndex("parentRowAddedDate")));
				}
				Invoice detail = new Invoice();
				// childID is the detail row's own ID and goes into groupId, while invID, the
				// parent's ID, goes into position.
				detail.setGroupId(cursor.getInt(cursor.getColumnIndex("childID")));
				detail.setPosition(cursor.getInt(cursor.getColumnIndex("invID")));
				detail.setPrice(cursor.getDouble(cursor.getColumnIndex("indPrice")));
				detail.setDate(cursor.getLong(cursor.getColumnIndex("indDate")));
				detail.setSettlementDuration(cursor.getInt(cursor.getColumnIndex("indSettlementDuration")));
				detail.setSettlementType(cursor.getInt(cursor.getColumnIndex("indSettlementType")));
				detail.setActive((cursor.getInt(cursor.getColumnIndex("indIsActive")) == 1));
				detail.setCreatedAt(cursor.getLong(cursor.getColumnIndex("childRowAddedDate")));
				details.add(detail);

				// The last group is never followed by a parent change, so it is flushed when the
				// row counter reaches the cursor's count; for parents 5, 5, 7 the change at row
				// three flushes group 5 with two details and counter 3 flushes group 7 with one.
				counter++;
				if(cursor.getCount() == counter){
					group.setInvoices(details);
					groups.add(group);
				}

				cursor.moveToNext();
			}
			// Logs how many milliseconds building the list took.
			Log.i("TEST", "invoice_getAll: "+(System.currentTimeMillis()-t));
		}
		cursor.close();

		AppDatabase.close();
		return groups;
	}

	/**
	 * Returns groups without loading their invoices; no matching rows give an empty list.
	 */
	public ArrayList<InvoiceGroup> getWithImage(){
		ArrayList<InvoiceGroup> groups = new ArrayList<InvoiceGroup>();

		AppDatabase.openForRead();
		// Rows whose invImage is NULL do not match either, since comparing NULL with <> never
		// yields true in SQL.
		String q = "SELECT * FROM T_Invoices WHERE invImage <> ''";
		Cursor cursor = AppDatabase.database.rawQuery(q,null);
		if(cursor.getCount() > 0){
			cursor.moveToFirst();

			while(!cursor.isAfterLast()) {
				InvoiceGroup group = new InvoiceGroup();
				group.setType(cursor.getInt(cursor.getColumnIndex("ID")));
				group.setName(cursor.getString(cursor.getColumnIndex("invName")));
				group.setMemo(cursor.getString(cursor.getColumnIndex("invPayee")));
				group.setLabel(cursor.getString(cursor.getColumnIndex("invPayeeID")));
				group.setDiscardWeight((cursor.getInt(cursor.getColumnIndex("invDiscardWeight")) == 1));
				group.setTag(cursor.getString(cursor.getColumnIndex("invColor")));
				group.setReference(cursor.getString(cursor.getColumnIndex("invImage")));
				group.setComment(cursor.getString(cursor.getColumnIndex("invDescription")));
				group.setRemark(cursor.getString(cursor.getColumnIndex("invImportedFrom")));
				group.setPaymentLimit(cursor.getDouble(cursor.getColumnIndex("invOrder")));
				group.setCreatedAt(cursor.getLong(cursor.getColumnIndex("RowAddedDate")));

				groups.add(group);
				cursor.moveToNext();
			}
		}
		cursor.close();
		AppDatabase.close();
		return groups;
	}

	/**
	 * The argument goes through Rasgir3.replaceSingleQuotes just as insert and update pass
	 * invName, so the lookup compares against text in the form it was stored; a null name becomes
	 * the string "null" through String.valueOf.
	 */
	public boolean isNameExist(String name){

		AppDatabase.openForRead();
		// The CASE collapses any count into 1 or 0, and COUNT(*) always yields exactly one row.
		String q = "SELECT CASE WHEN COUNT(*) > 0 THEN 1 ELSE 0 END AS 'isNameExist'" +
				" FROM T_Invoices WHERE invName = ?";
		Cursor cursor = AppDatabase.database.rawQuery(q,new String[]{Rasgir3.replaceSingleQuotes(String.valueOf(name))});
		boolean b = false;
		if(cursor.getCount() > 0){
			cursor.moveToFirst();
			int is = cursor.getInt(cursor.getColumnIndexOrThrow("isNameExist"));
			if(is == 1){ b = true; }else{b = false;}
			cursor.close();
		}
		AppDatabase.close();
		return b;
	}
	
	/**
	 * COUNT(*) returns one row even for an empty table, so the result is 0 rather than missing.
	 */
	public int count(){

		AppDatabase.openForRead();
		String q = "SELECT COUNT(*) AS 'count' FROM T_Invoices";
		Cursor cursor = AppDatabase.database.rawQuery(q,null);
		int count = 0;
		if(cursor.getCount() > 0){
			cursor.moveToFirst();
			count = cursor.getInt(cursor.getColumnIndex("count"));
			cursor.close();
		}
		AppDatabase.close();
		return count;
	}
	
	public double getMaxOrder(){
		double maxOrder = 0;
		try{
			AppDatabase.openForRead();
			// IFNULL turns the NULL that max gives on an empty table into 0.
			String q = "SELECT IFNULL(max(invOrder),0) AS 'maxOrder' FROM T_Invoices";
			Cursor cursor = AppDatabase.database.rawQuery(q,null);
			if(cursor.getCount() > 0){
				cursor.moveToFirst();
				maxOrder = cursor.getDouble(cursor.getColumnIndex("maxOrder"));
				cursor.close();
			}
			AppDatabase.close();
		}catch(Exception ex){ ex.printStackTrace(); }
		return maxOrder;
	}

	/**
	 * ID is left out, so the database assigns it; returns -1 if the insert fails. Name, payee and
	 * description pass through replaceSingleQuotes here, in insertAll and in update, so stored text is
	 * written the same way on every path.
	 */
	public int insert(InvoiceGroup group){
		AppDatabase.openForWrite();
		ContentValues values = new ContentValues();
		values.put("invName", Rasgir3.replaceSingleQuotes(group.getName()));
		values.put("invPayee", Rasgir3.replaceSingleQuotes(group.getMemo()));
		values.put("invPayeeID", group.getLabel());
		values.put("invDiscardWeight", (group.isDiscardWeight() ? 1 : 0));
		values.put("invColor", group.getTag());
		values.put("invImage", group.getReference());
		values.put("invDescription", Rasgir3.replaceSingleQuotes(group.getComment()));
		values.put("invImportedFrom", group.getRemark());
		values.put("invOrder", group.getPaymentLimit());

		// SQLiteDatabase.insert returns the new row ID as a long, which is narrowed to int here.
		int insertId = (int) AppDatabase.database.insert("T_Invoices", null, values);
		AppDatabase.close();

		return insertId;
	}

	/**
	 * Unlike insert, this writes each group's type as the ID column, so rows keep the IDs they
	 * arrive with; an empty list does nothing.
	 */
	public void insertAll(ArrayList<InvoiceGroup> invoiceGroups,boolean fromImport){
		if(invoiceGroups.size() > 0){
			ArrayList<Object[]> rows = new ArrayList<Object[]>();

			for(int i = 0; i < invoiceGroups.size(); i++){
				InvoiceGroup ig = invoiceGroups.get(i);
				// Values follow the column list of the INSERT below position for position, one
				// array per group.
				rows.add(new Object[]{
						ig.getType(),
						Rasgir3.replaceSingleQuotes(ig.getName()),
						Rasgir3.replaceSingleQuotes(ig.getMemo()),
						ig.getLabel(),
						(ig.isDiscardWeight() ? 1 : 0),
						ig.getTag(),
						ig.getReference(),
						Rasgir3.replaceSingleQuotes(ig.getComment()),
						ig.getRemark(),
						ig.getPaymentLimit()
				});
				
				// Details are written per group as the list is walked, each call opening and
				// closing its own connection, so they are stored before and outside the
				// transaction that inserts the groups.
				if(fromImport){
					new InvoiceDetailDao().insertDetails(ig.getInvoices());
				}
			}
			//order is very important
			String q = "INSERT INTO T_Invoices " +
					"(ID," +
					"invName," +
					"invPayee," +
					"invPayeeID," +
					"invDiscardWeight," +
					"invColor," +
					"invImage," +
					"invDescription," +
					"invImportedFrom," +
					"invOrder)" +
					" VALUES (?,?,?,?,?,?,?,?,?,?)";

			AppDatabase.openForWrite();
			// All group rows commit together; if any execSQL throws, endTransaction runs without
			// setTransactionSuccessful and every row of this batch is rolled back.
			AppDatabase.database.beginTransaction();
			try {
				for(Object[] row : rows){
					AppDatabase.database.execSQL(q, row);
				}
				AppDatabase.database.setTransactionSuccessful();
			} finally {
				AppDatabase.database.endTransaction();
			}
			AppDatabase.close();
		}
	}

	/**
	 * Builds a SET clause with one ? placeholder per listed column, bound to the group's current
	 * field value, for the row whose ID equals type; for columns "invName", "invOrder" and type 12
	 * the SQL is UPDATE T_Invoices SET invName = ?,invOrder = ? WHERE ID = 12.
	 */
	public void update(InvoiceGroup key,String... columns){
		String q = "UPDATE T_Invoices SET @COLSVALUES WHERE "+"ID"+" = "+key.getType();
		String values = "";
		ArrayList<Object> args = new ArrayList<Object>();

		for(String column : columns) {
			switch (column) {
				case "invName":
					values = values + column + " = ?,";
					args.add(Rasgir3.replaceSingleQuotes(key.getName()));
					break;
				case "invPayee":
					values = values + column + " = ?,";
					args.add(Rasgir3.replaceSingleQuotes(key.getMemo()));
					break;
				case "invPayeeID":
					values = values + column + " = ?,";
					args.add(key.getLabel());
					break;
				case "invDiscardWeight":
					values = values + column + " = ?,";
					args.add(key.isDiscardWeight() ? 1 : 0);
					break;
				case "invColor":
					values = values + column + " = ?,";
					args.add(key.getTag());
					break;
				case "invImage":
					values = values + column + " = ?,";
					args.add(key.getReference());
					break;
				case "invDescription":
					values = values + column + " = ?,";
					args.add(Rasgir3.replaceSingleQuotes(key.getComment()));
					break;
				case "invImportedFrom":
					values = values + column + " = ?,";
					args.add(key.getRemark());
					break;
				case "invOrder":
					values = values + column + " = ?,";
					args.add(key.getPaymentLimit());
					break;
				// ID is skipped because it is the key, and any other unknown name throws before
				// anything is written.
				default:
					if(!column.equals("ID")) {
						throw new RuntimeException
								("WrongColumnsException: '" + column + "' is not for this table. " +
								"Please choose columns from InvoiceGroupDao.java");
					}else {
						break;
					}
			}
		}

		// At least one non-ID column must be passed; with none, values is empty and substring(0,
		// -1) throws StringIndexOutOfBoundsException.
		values = values.substring(0,values.length()-1);//delete last comma

		q = q.replace("@COLSVALUES",values);

		AppDatabase.openForWrite();
		AppDatabase.database.execSQL(q, args.toArray());
		AppDatabase.close();
	}

	/**
	 * Deletes by type, the row ID; no detail rows are removed here.
	 */
	public void delete(InvoiceGroup group){

		String q = "DELETE FROM T_Invoices WHERE ID = " + group.getType();

		AppDatabase.openForWrite();
		AppDatabase.database.execSQL(q);
		AppDatabase.close();
	}

	/**
	 * Each group is deleted by its own statement and connection, not in one transaction, so a
	 * failure partway leaves earlier deletions in place.
	 */
	public void deleteAll(ArrayList<InvoiceGroup> groups){
		if(groups.size() > 0){
			for(int i = 0; i < groups.size(); i++){
				delete(groups.get(i));
			}
		}
	}

}
