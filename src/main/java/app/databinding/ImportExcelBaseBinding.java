/*
 * An abstract data binding base that holds final references to the views of an Excel import
 * screen. The subclass finds these views and passes them to the constructor, which only copies
 * them into fields. The screen has three Group fields, firstPageGroup, errorGroup and
 * successGroup, and setting the visibility of a ConstraintLayout Group applies it to every view
 * that group references.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

public abstract class ImportExcelBaseBinding extends ViewDataBinding {

    public final TextView chooseFileText;

    public final TextView descText;

    public final TextView downloadSampleText;

    public final Group errorGroup;

    public final TextView errorText;

    public final Group firstPageGroup;

    public final ImageView excelIcon;

    public final TextView step1Badge;

    public final TextView step1Title;

    public final TextView step2Badge;

    public final TextView step2Desc;

    public final TextView step2Title;

    public final TextView step3Badge;

    public final TextView step3Title;

    public final ImageView checkIcon;

    public final Group successGroup;

    public final TextView successText;

    public final TextView titleText;

    /**
     * The parameters carry the layout id names while the fields use shorter names. The subclass
     * passes its arguments by position, so changing their order here without changing it there
     * would assign the wrong views.
     */
    public ImportExcelBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  TextView btmImportCheckAndInvoiceExcelChooseFile, TextView btmImportCheckAndInvoiceExcelDesc,
                                  TextView btmImportCheckAndInvoiceExcelDownloadSampleFile, Group btmImportCheckAndInvoiceExcelErrorGroup,
                                  TextView btmImportCheckAndInvoiceExcelErrorText, Group btmImportCheckAndInvoiceExcelFirstPageGroup,
                                  Group btmImportCheckAndInvoiceExcelSuccessGroup,
                                  TextView btmImportCheckAndInvoiceExcelTitle,
                                  TextView btmImportExcelStep1Badge, TextView btmImportExcelStep1Title,
                                  TextView btmImportExcelStep2Badge, TextView btmImportExcelStep2Desc,
                                  TextView btmImportExcelStep2Title, TextView btmImportExcelStep3Badge,
                                  TextView btmImportExcelStep3Title, TextView btmImportExcelSuccess,
                                  ImageView icCheckCircle, ImageView icExcel) {
        // The local field count is passed through unchanged, and the subclass passes 0 because
        // nothing observable is bound.
        super(_bindingComponent, _root, _localFieldCount);
        this.chooseFileText = btmImportCheckAndInvoiceExcelChooseFile;
        this.descText = btmImportCheckAndInvoiceExcelDesc;
        this.downloadSampleText = btmImportCheckAndInvoiceExcelDownloadSampleFile;
        this.errorGroup = btmImportCheckAndInvoiceExcelErrorGroup;
        this.errorText = btmImportCheckAndInvoiceExcelErrorText;
        this.firstPageGroup = btmImportCheckAndInvoiceExcelFirstPageGroup;
        this.successGroup = btmImportCheckAndInvoiceExcelSuccessGroup;
        this.titleText = btmImportCheckAndInvoiceExcelTitle;
        this.step1Badge = btmImportExcelStep1Badge;
        this.step1Title = btmImportExcelStep1Title;
        this.step2Badge = btmImportExcelStep2Badge;
        this.step2Desc = btmImportExcelStep2Desc;
        this.step2Title = btmImportExcelStep2Title;
        this.step3Badge = btmImportExcelStep3Badge;
        this.step3Title = btmImportExcelStep3Title;
        this.successText = btmImportExcelSuccess;
        this.checkIcon = icCheckCircle;
        this.excelIcon = icExcel;
    }

}
