/*
 * Handles confirmation in the delete-image sheet opened by `confirmDeleteImage`. `onAction` clears
 * the group's image name, saves the empty `chkImage` column, deletes the file from the files
 * directory and reloads the image so the placeholder shows. `onClose` does nothing.
 */
package app.check.compare;

import air.gamediesel.rasgir.Rasgir3;

import java.io.File;

import app.bottomsheet.PublicSheet;

public class DeleteImageListener implements PublicSheet.PublicSheetListener {

    private final CheckGroupInfoSheet sheet;

    public DeleteImageListener(CheckGroupInfoSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onAction() {
        // remember the file name before it is cleared
        String imageName = CheckGroupInfoSheet.getCheckGroup(sheet).getBank();
        CheckGroupInfoSheet.getCheckGroup(sheet).setBank("");
        CheckGroupInfoSheet.getCheckRepo(sheet).update(CheckGroupInfoSheet.getCheckGroup(sheet), new String[]{"chkImage"});
        File file = new File(Rasgir3.filesDir, imageName);
        // The result of the delete is ignored; the record was already cleared above.
        file.delete();
        CheckGroupInfoSheet.refreshImage(sheet);
    }

    @Override
    public void onClose() {
        // Not used
    }

}
