/*
 * Builds a general-purpose bottom sheet with a title, a description, an action button and a close
 * text, styled by one of three PublicSheetStyle values. The constructor fills in the texts and
 * sets the box's aspect ratio, the colors and the visibility of the action button from the style.
 * It then wires both buttons so that each one dismisses the sheet before notifying the listener.
 */
package app.bottomsheet;

import air.gamediesel.rasgir.R;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class PublicSheet extends BottomSheetDialog {

    public PublicSheet(Context context, PublicSheetStyle style, String title, String desc, String actionText, String closeText, PublicSheetListener listener) {
        super(context);
        setContentView(R.layout.btm_public);

        final ConstraintLayout publicSheetRoot = findViewById(R.id.btm_public_root);
        ConstraintLayout publicSheetParent = findViewById(R.id.btm_public_parent);
        TextView publicSheetTitleText = findViewById(R.id.btm_public_title_text);
        TextView publicSheetDecText = findViewById(R.id.btm_public_dec_text);
        TextView publicSheetCloseText = findViewById(R.id.btm_public_close_text);
        TextView publicSheetActionButtonText = findViewById(R.id.btm_public_action_button_text);

        publicSheetTitleText.setText(title);
        publicSheetDecText.setText(desc);
        publicSheetCloseText.setText(closeText);
        publicSheetActionButtonText.setText(actionText);

        ConstraintSet constraintSet = new ConstraintSet();
        // clone copies the root's current constraints, only the parent box's ratio is changed, and
        // applyTo writes the result back. DELETE gets the shorter 361:260 box, and every other
        // style gets 361:315.
        constraintSet.clone(publicSheetRoot);
        constraintSet.setDimensionRatio(publicSheetParent.getId(), style == PublicSheetStyle.DELETE ? "361:260" : "361:315");
        constraintSet.applyTo(publicSheetRoot);

        TypedValue onSurfaceValue = new TypedValue();
        TypedValue blueColorValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // resolveAttribute follows references, and each TypedValue's data is then used as a color
        // int.
        theme.resolveAttribute(R.attr.highEmphasisColor, onSurfaceValue, true);
        theme.resolveAttribute(R.attr.blue_color, blueColorValue, true);
        int colorOnSurface = onSurfaceValue.data;

        // DELETE colors both the title and the action button with the error color. INFO hides the
        // action button so only the close text remains. ACTION tints the action button with the
        // theme's blue.
        switch (style) {
            case DELETE:
                publicSheetTitleText.setTextAppearance(context, R.style.PublicBtmShDeleteTitleAppearance);
                publicSheetTitleText.setTextColor(context.getResources().getColor(R.color.error_color));
                publicSheetActionButtonText.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.error_color)));
                break;
            case INFO:
                publicSheetTitleText.setTextColor(colorOnSurface);
                publicSheetActionButtonText.setVisibility(View.GONE);
                break;
            case ACTION:
                publicSheetTitleText.setTextColor(colorOnSurface);
                publicSheetActionButtonText.setBackgroundTintList(ColorStateList.valueOf(blueColorValue.data));
                break;
        }
        // The listener is captured by both lambdas and is not checked here, so a null listener
        // throws on the first click.
        publicSheetActionButtonText.setOnClickListener(b -> onActionClicked(listener, b));
        publicSheetCloseText.setOnClickListener(b -> onDismissClicked(listener, b));
    }

    private void onActionClicked(PublicSheetListener listener, View b) {
        // The sheet is dismissed before the callback runs, so the listener acts after the sheet
        // has begun closing. The close path below follows the same order.
        dismiss();
        listener.onAction();
    }

    private void onDismissClicked(PublicSheetListener listener, View b) {
        dismiss();
        listener.onClose();
    }

    /**
     * DELETE changes the box ratio and colors, INFO hides the action button, and ACTION tints it
     * blue.
     */
    public enum PublicSheetStyle {
        INFO, DELETE, ACTION
    }

    public interface PublicSheetListener {
        void onClose();

        void onAction();
    }
}
