/*
 * Builds the in-app messages inbox as a full-width dialog from the theme and layout resource ids,
 * with a title, the message count and a RecyclerView of the messages fed through EntryListAdapter.
 * The card actions go to the given InAppActionListener, and closing runs the given dismiss
 * listener. An empty message list puts the empty layout into its container and hides the list;
 * otherwise the container is hidden. This way only one of the two is visible. The adapter and the
 * count view stay in public fields.
 */
package ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import air.gamediesel.rasgir.R;
import app.model.EntryModel;
import app.ui.list.EntryListAdapter;
import app.util3.DigitConverter;
import inappmessaging.InAppActionListener;
import inappmessaging.LayoutResourceIds;
import inappmessaging.TextResourceIds;
import inappmessaging.ThemeResourceIds;

/**
 * The in-app messages inbox: a count, the message cards (read, remove, share through the
 * listener) and, with no messages, the empty view.
 */
public class MessageDialog extends Dialog {
    /**
     * Built over the same messages list passed to the constructor; the dialog itself sets the
     * count text only once, when it is built.
     */
    public EntryListAdapter adapter;
    public TextView countText;

    public MessageDialog(Context context, DialogInterface.OnDismissListener dismissListener, ArrayList<EntryModel> messages, InAppActionListener listener) {
        super(context, ThemeResourceIds.appThemeId);
        setContentView(LayoutResourceIds.dialogLayoutId);
        // Full screen width, height only as tall as the content needs.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setOnDismissListener(dismissListener);

        ((TextView) findViewById(R.id.x_iam_dialog_title)).setText(TextResourceIds.appTextId);
        countText = findViewById(R.id.x_iam_count);
        // The count is read once here and shown in Persian digits with a label: for 3 messages,
        // "۳" followed by the label.
        countText.setText(DigitConverter.helper.toPersianDigits(String.valueOf(messages.size())) + " مورد");
        // The close button dismisses, which also fires the dismiss listener set above.
        findViewById(R.id.x_iam_close).setOnClickListener(v -> close());

        RecyclerView list = findViewById(R.id.x_iam_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new EntryListAdapter(context, messages, listener);
        list.setAdapter(adapter);

        FrameLayout emptyContainer = findViewById(R.id.x_iam_empty_container);
        // attachToRoot is true, so the empty layout is added straight into the container.
        if (messages.isEmpty()) {
            LayoutInflater.from(context).inflate(LayoutResourceIds.emptyLayoutId, emptyContainer, true);
            list.setVisibility(View.GONE);
        } else {
            emptyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * A plain dismiss, so the dismiss listener given to the constructor runs here too.
     */
    public void close() {
        dismiss();
    }
}
