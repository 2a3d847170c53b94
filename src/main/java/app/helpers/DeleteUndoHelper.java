package app.helpers;

import android.content.Context;

import java.util.ArrayList;

import app.checks.CheckGroup;
import app.checks.InvoiceGroup;
import invoice.dao.CheckDao;
import invoice.dao.InvoiceDao;

/**
 * Undo of a group delete. Deleting removes only the group rows and keeps their detail rows until
 * the undo snackbar closes, so putting the group rows back with their own ids restores the groups
 * whole.
 */
public class DeleteUndoHelper {
    private final Context context;
    private ArrayList<Object> items = new ArrayList<>();

    public DeleteUndoHelper(Context context) {
        this.context = context;
    }

    /**
     * The just-deleted check groups and invoice groups, in any mix.
     */
    public void setItems(ArrayList<Object> items) {
        this.items = items;
    }

    /**
     * Inserts the group rows again with their ids, then runs onRestored.
     */
    public void restore(Runnable onRestored) {
        new CheckDao().insertAll(CheckGroup.filterGroups(items), false);
        new InvoiceDao().insertAll(InvoiceGroup.filterGroups(items), false);
        onRestored.run();
    }
}
