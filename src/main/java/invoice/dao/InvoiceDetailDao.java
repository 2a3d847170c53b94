/*
 * Reads, inserts, updates and deletes T_Invoices_Details rows as Invoice objects, one connection
 * open and close per call. Reads copy every column into a new Invoice; writes build SQL either
 * through ContentValues or by putting field values straight into the statement text.
 * InvoiceDao.insertAll calls insertDetails when importing.
 */
package invoice.dao;

import android.content.ContentValues;
import android.database.Cursor;

import app.checks.Invoice;

import database.AppDatabase;

import java.util.ArrayList;

/**
 * Reads and writes T_Invoices_Details rows as Invoice. Every method here keeps the row's ID
 * in groupId and the parent invoice's invID in position.
 */
public class InvoiceDetailDao {

	/**
	 * Returns every detail row with no filter or ORDER BY, so row order is whatever the database
	 * yields; an empty table gives an empty list.
	 */
	public ArrayList<Invoice> getAll(){
		ArrayList<Invoice> details = new ArrayList<Invoice>();

		AppDatabase.openForRead();
		String q = "SELECT * FROM T_Invoices_Details";
		Cursor cursor = AppDatabase.database.rawQuery(q,null);
		if(cursor.getCount() > 0){
			cursor.moveToFirst();

			while(!cursor.isAfterLast()) {
				Invoice detail = new Invoice();
				detail.setGroupId(cursor.getInt(cursor.getColumnIndex("ID")));
				detail.setPosition(cursor.getInt(cursor.getColumnIndex("invID")));
				detail.setPrice(cursor.getDouble(cursor.getColumnIndex("indPrice")));
				detail.setDate(cursor.getLong(cursor.getColumnIndex("indDate")));
				detail.setSettlementDuration(cursor.getInt(cursor.getColumnIndex("indSettlementDuration")));
				detail.setSettlementType(cursor.getInt(cursor.getColumnIndex("indSettlementType")));
				detail.setActive((cursor.getInt(cursor.getColumnIndex("indIsActive")) == 1));
				detail.setCreatedAt(cursor.getLong(cursor.getColumnIndex("RowAddedDate")));

				details.add(detail);
				cursor.moveToNext();
			}

		}
		cursor.close();
		AppDatabase.close();
		return details;
	}

	/**
	 * Returns only rows whose invID equals the given parent ID, or an empty list when there are
	 * none.
	 */
	public ArrayList<Invoice> getByInvoiceId(int invoiceId){
		ArrayList<Invoice> details = new ArrayList<Invoice>();

		String where = " WHERE invID = "+invoiceId;

		AppDatabase.openForRead();
		String q = "SELECT * FROM T_Invoices_Details" + where;
		Cursor cursor = AppDatabase.database.rawQuery(q,null);
		if(cursor.getCount() > 0){
			cursor.moveToFirst();

			while(!cursor.isAfterLast()) {
				Invoice detail = new Invoice();
				detail.setGroupId(cursor.getInt(cursor.getColumnIndex("ID")));
				detail.setPosition(cursor.getInt(cursor.getColumnIndex("invID")));
				detail.setPrice(cursor.getDouble(cursor.getColumnIndex("indPrice")));
				detail.setDate(cursor.getLong(cursor.getColumnIndex("indDate")));
				detail.setSettlementDuration(cursor.getInt(cursor.getColumnIndex("indSettlementDuration")));
				detail.setSettlementType(cursor.getInt(cursor.getColumnIndex("indSettlementType")));
				detail.setActive((cursor.getInt(cursor.getColumnIndex("indIsActive")) == 1));
				detail.setCreatedAt(cursor.getLong(cursor.getColumnIndex("RowAddedDate")));

				details.add(detail);
				cursor.moveToNext();
			}

		}
		cursor.close();
		AppDatabase.close();
		return details;
	}

	/**
	 * ID and RowAddedDate are not put, so the database supplies them; the returned row ID is
	 * narrowed from long to int and is -1 when the insert fails.
	 */
	public int insert(Invoice detail){
		AppDatabase.openForWrite();
		ContentValues values = new ContentValues();
		values.put("invID", detail.getPosition());
		values.put("indPrice", detail.getPrice());
		values.put("indDate", detail.getDate());
		values.put("indSettlementDuration", detail.getSettlementDuration());
		values.put("indSettlementType", detail.getSettlementType());
		values.put("indIsActive", detail.isActive() ? 1 : 0);

		int insertId = (int) AppDatabase.database.insert("T_Invoices_Details", null, values);
		AppDatabase.close();

		return insertId;
	}

	/**
	 * Writes all details in one multi-row INSERT, so they go in or fail as a single statement; an
	 * empty list does nothing.
	 */
	public void insertDetails(ArrayList<Invoice> details){
		if(details.size() > 0){
			String values = " VALUES ";

			for(int i = 0; i < details.size(); i++){
				Invoice detail = details.get(i);
				// Each detail becomes one parenthesised tuple of literals, with a comma after
				// every tuple except the last; two details for parent 3 give " VALUES
				// (3,9.5,40,30,1,1),(3,2.0,41,0,2,0)".
				values = values+"("+detail.getPosition() +
						","+detail.getPrice()+
						","+detail.getDate()+
						","+detail.getSettlementDuration()+
						","+detail.getSettlementType()+
						","+(detail.isActive() ? 1 : 0)+")"+
						(i == details.size() - 1 ? "" : ",");
			}
			//order is very important
			String q = "INSERT INTO T_Invoices_Details " +
					"(invID," +
					"indPrice," +
					"indDate," +
					"indSettlementDuration," +
					"indSettlementType," +
					"indIsActive)" +
					"@VALUES";
			q = q.replace("@VALUES",values);

			AppDatabase.openForWrite();
			AppDatabase.database.execSQL(q);
			AppDatabase.close();
		}
	}

	/**
	 * Deletes by each detail's groupId, the row ID, joined with OR; IDs 4 and 9 give " WHERE ID =
	 * 4 OR ID = 9". An empty list does nothing.
	 */
	public void deleteDetails(ArrayList<Invoice> details){
		if(details.size() > 0){
			String where = " WHERE ";

			for(int i = 0; i < details.size(); i++){
				where = where + "ID = "+details.get(i).getGroupId();
				if(i != details.size() - 1) {
					where = where + " OR ";
				}
			}

			String q = "DELETE FROM T_Invoices_Details" + where;

			AppDatabase.openForWrite();
			AppDatabase.database.execSQL(q);
			AppDatabase.close();
		}
	}

	/**
	 * Same OR chain as deleteDetails, built from raw row IDs instead of Invoice objects.
	 */
	public void deleteDetailsByIds(ArrayList<Integer> ids){
		if(ids.size() > 0){
			String where = " WHERE ";

			for(int i = 0; i < ids.size(); i++){
				where = where + "ID = "+ids.get(i);
				if(i != ids.size() - 1) {
					where = where + " OR ";
				}
			}

			String q = "DELETE FROM T_Invoices_Details" + where;

			AppDatabase.openForWrite();
			AppDatabase.database.execSQL(q);
			AppDatabase.close();
		}
	}

	/**
	 * Unlike InvoiceDao.update, values are written into the SQL as literals rather than bound; the
	 * row is chosen by groupId, ID is skipped and any other unknown column throws.
	 */
	public void update(Invoice key,String[] columns){
		String q = "UPDATE T_Invoices_Details SET @COLSVALUES WHERE "+"ID"+" = "+key.getGroupId();
		String values = "";

		for(String column : columns) {
			switch (column) {
				case "invID":
					values = values + column + " = " + key.getPosition() + ",";
					break;
				case "indPrice":
					values = values + column + " = " + key.getPrice() + ",";
					break;
				case "indDate":
					values = values + column + " = " + key.getDate() + ",";
					break;
				case "indSettlementDuration":
					values = values + column + " = " + key.getSettlementDuration() + ",";
					break;
				case "indSettlementType":
					values = values + column + " = " + key.getSettlementType() + ",";
					break;
				case "indIsActive":
					values = values + column + " = " + (key.isActive() ? 1 : 0) + ",";
					break;
				default:
					if(!column.equals("ID")) {
						throw new RuntimeException
								("WrongColumnsException: '" + column + "' is not for this table. " +
								"Please choose columns from InvoiceDao.java");
					}else {
						break;
					}
			}
		}

		// At least one non-ID column must be given; otherwise values is empty and substring(0, -1)
		// throws StringIndexOutOfBoundsException.
		values = values.substring(0,values.length()-1);//delete last comma

		q = q.replace("@COLSVALUES",values);

		AppDatabase.openForWrite();
		AppDatabase.database.execSQL(q);
		AppDatabase.close();
	}

}
