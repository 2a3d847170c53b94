/*
 * The constructor builds, fills and shows the dialog, then logs the show event. The caller can
 * reach the shown dialog through the public field.
 */
package app.ui.opener;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import air.gamediesel.rasgir.R;
import app.model.EntryModel;
import app.model.MediaItem;
import app.ui.list.UrlImageAdapter;
import inappmessaging.AnalyticsLogger;
import inappmessaging.ThemeResourceIds;

/**
 * Opens one in-app message in a dialog: its title, body and visible images (a tap on an image
 * opens its link). Each opening is logged as xMessageShow with the message id.
 */
public class ItemOpener {
    public final Dialog dialog;

    public ItemOpener(Context context, EntryModel model) {
        dialog = new Dialog(context, ThemeResourceIds.appThemeId);
        dialog.setContentView(R.layout.x_iam_item_dialog);
        // The window spans the full width and wraps its content height; this is set after
        // setContentView, once the layout is in place.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView titleView = dialog.findViewById(R.id.x_iam_title);
        TextView bodyView = dialog.findViewById(R.id.x_iam_body);
        // content, title and body must be non-null; only the text inside them may be missing.
        String title = model.getContent().getTitle().getText();
        String body = model.getContent().getBody().getText();
        // A null or empty title or body hides its view instead of leaving a blank gap.
        if (title != null && !title.isEmpty())
            titleView.setText(title);
        else
            titleView.setVisibility(View.GONE);
        if (body != null && !body.isEmpty())
            bodyView.setText(body.replace("\\n", "\n"));
        else
            bodyView.setVisibility(View.GONE);

        ArrayList<MediaItem> images = new ArrayList<>();
        if (model.getImages() != null) {
            for (MediaItem image : model.getImages()) {
                // parseBoolean accepts "true" in any case; null or any other text leaves the image
                // out.
                if (Boolean.parseBoolean(image.getVisible()))
                    images.add(image);
            }
        }
        RecyclerView imageList = dialog.findViewById(R.id.x_iam_images);
        imageList.setLayoutManager(new LinearLayoutManager(context));
        imageList.setAdapter(new UrlImageAdapter(context, images));
        // The list is hidden when no image is visible.
        imageList.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);

        dialog.findViewById(R.id.x_iam_close).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        // Logged after show(), with the message id as text.
        AnalyticsLogger.logEvent(context, AnalyticsLogger.MessageEvent.xMessageShow, String.valueOf(model.getId()));
    }
}
