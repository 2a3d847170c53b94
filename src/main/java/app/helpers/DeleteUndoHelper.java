package app.helpers;

import android.content.Context;

import app.checks.CheckGroup;
import app.checks.InvoiceGroup;

import invoice.dao.CheckDao;
import invoice.dao.InvoiceDao;

import java.util.ArrayList;

/**
 * Undo for deleted check and invoice groups. Deleting a group removes only its T_Checks /
 * T_Invoices row, so restore() puts those rows back under their old IDs and their detail rows
 * join them again. The callback runs right after, on the calling thread.
 */
public class DeleteUndoHelper {

    public Context context;
    public ArrayList<Object> items = new ArrayList<>();

    public DeleteUndoHelper(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList<Object> items) {
        this.items = items;
    }

    public void restore(Runnable onRestored) {
        new CheckDao().insertAll(CheckGroup.filterGroups(items), false);
        new InvoiceDao().insertAll(InvoiceGroup.filterGroups(items), false);
        onRestored.run();
    }
}
