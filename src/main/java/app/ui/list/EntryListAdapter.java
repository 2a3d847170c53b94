/*
 * RecyclerView adapter that shows a list of in-app message entries. Each row shows a title, body,
 * date, unread badge and an optional image. Rows offer open, remove and share actions. Holders
 * fill their views from the shared items list in bindItem. Click handlers read the holder's
 * current item and report changes through the InAppActionListener, then notify the adapter.
 * Sharing builds its text from the row's displayed views and attaches the shown image when one is
 * visible.
 */
package app.ui.list;

import app.model.EntryModel;
import app.ui.opener.ItemOpener;
import dates.DateValue;
import dates.DateFormatter;
import app.util3.DigitConverter;

import inappmessaging.ImageResourceIds;
import inappmessaging.InAppActionListener;
import inappmessaging.InAppMessageManager;
import inappmessaging.LayoutResourceIds;

import air.gamediesel.rasgir.R;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

import java.util.ArrayList;

public class EntryListAdapter extends RecyclerView.Adapter<EntryListAdapter.EntryViewHolder> {
    public Context context;

    public ArrayList<EntryModel> items;

    public InAppActionListener listener;

    public LayoutInflater inflater;

    public EntryListAdapter(Context context, ArrayList<EntryModel> items, InAppActionListener listener) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        // Stable ids require getItemId to return a distinct id for each entry, which it takes from
        // the model.
        setHasStableIds(true);
    }

    @Override
    public EntryListAdapter.EntryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(LayoutResourceIds.itemLayoutId, parent, false);
        return new EntryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(EntryListAdapter.EntryViewHolder holder, int position) {
        holder.bindItem(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so a holder built for one
        // position is never reused for another.
        return position;
    }

    public class EntryViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set by bindItem and read by the click handlers, so a click acts on the entry most
         * recently bound to this holder.
         */
        public EntryModel item;

        public TextView titleView;

        public TextView bodyView;

        public ConstraintLayout cardLayout;

        public TextView badgeView;

        public ImageView imageView;

        public TextView dateView;

        public ImageView saveButton;

        public ImageView shareButton;

        /**
         * Records whether the last bind loaded any visible image. onShareClick reads it to pick an
         * image share or a text-only share.
         */
        public boolean hasImage = false;

        public Typeface fontBold;

        public DateFormatter dateFormatter;

        public Drawable normalBackground;

        public Drawable highlightBackground;

        public EntryViewHolder(View v) {
            super(v);
            // Each holder loads its own copy of the font and both backgrounds when it is created.
            this.fontBold = Typeface.createFromAsset(context.getAssets(), "fonts/IRANYekanMobileBold.ttf");
            this.dateFormatter = new DateFormatter("Y/m/d");
            this.normalBackground = context.getDrawable(ImageResourceIds.closeIconId);
            this.highlightBackground = context.getDrawable(ImageResourceIds.notificationIconId);
            titleView = v.findViewById(R.id.x_iam_title);
            bodyView = v.findViewById(R.id.x_iam_body);
            cardLayout = v.findViewById(R.id.x_iam_card);
            badgeView = v.findViewById(R.id.x_iam_badge);
            imageView = v.findViewById(R.id.x_iam_image);
            dateView = v.findViewById(R.id.x_iam_date);
            saveButton = v.findViewById(R.id.x_iam_remove);
            shareButton = v.findViewById(R.id.x_iam_share);
            titleView.setTypeface(fontBold);
            cardLayout.setOnClickListener(this::onItemClick);
            saveButton.setOnClickListener(this::onRemoveClick);
            shareButton.setOnClickListener(this::onShareClick);
        }

        public final void bindItem(int position) {
            item = items.get(position);
            String title = item.getContent().getTitle().getText();
            // A null or empty title hides the view so it takes no space.
            if (title != null && !item.getContent().getTitle().getText().isEmpty()) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(item.getContent().getTitle().getText());
            } else {
                titleView.setVisibility(View.GONE);
            }
            if (item.getContent().getBody().getText() != null && !item.getContent().getBody().getText().isEmpty()) {
                bodyView.setVisibility(View.VISIBLE);
                // A literal backslash followed by n in the stored body becomes a real line break.
                bodyView.setText(item.getContent().getBody().getText().replace("\\n", "\n"));
            } else {
                bodyView.setVisibility(View.GONE);
            }
            DateValue time = new DateValue(item.getTime() );
            // The timestamp is formatted as year/month/day, and its digits are then passed through
            // toPersianDigits.
            dateView.setText(DigitConverter.helper.toPersianDigits(dateFormatter.format(time)));
            // Read entries get highlightBackground and no badge; unread entries get
            // normalBackground and a visible badge.
            cardLayout.setBackground(item.isRead() ? highlightBackground : normalBackground);
            badgeView.setVisibility(item.isRead() ? View.GONE : View.VISIBLE);
            // Reset on every bind because holders are reused, and a previous entry's image must
            // not carry over.
            hasImage = false;
            if (item.getImages() != null) {
                // Every visible image is loaded into the same ImageView, so whichever load is
                // issued last is the one left in the view.
                for (int i = 0; i < item.getImages().size(); ++i) {
                    if (Boolean.parseBoolean(item.getImages().get(i).getVisible())) {
                        hasImage = true;
                        imageView.setVisibility(View.VISIBLE);
                        Glide.with(context).load(item.getImages().get(i).getImageUrl()).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).dontTransform().into(imageView);
                    }
                }
            }
            if (item.getThumbnails() != null) {
                // Visible thumbnails are processed after images and load into the same view, so a
                // visible thumbnail is requested after any visible image.
                for (int i = 0; i < item.getThumbnails().size(); ++i) {
                    if (Boolean.parseBoolean(item.getThumbnails().get(i).getVisible())) {
                        hasImage = true;
                        imageView.setVisibility(View.VISIBLE);
                        Glide.with(context).load(item.getThumbnails().get(i).getImageUrl()).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).dontTransform().into(imageView);
                    }
                }
            }
            // Hides the image view when no visible image or thumbnail was found.
            imageView.setVisibility(hasImage ? View.VISIBLE : View.GONE);
        }

        private void onItemClick(View v) {
            if (!item.isVisited()) {
                // Records a visit only the first time an entry is opened.
                InAppMessageManager.visitMessage(context, String.valueOf(item.getId()));
            }
            // Constructing the opener does the work, and the instance is not kept.
            new ItemOpener(context, item);
            notifyItemChanged(getAdapterPosition());
            listener.markMessageRead(item.getId());
        }

        private void onRemoveClick(View v) {
            // The listener is told which id to remove, and the row at the holder's current adapter
            // position is then animated out.
            listener.removeMessage(item.getId());
            notifyItemRemoved(getAdapterPosition());
        }

        private void onShareClick(View v) {
            // Taken from the displayed views, so the shared text matches what the row currently
            // shows.
            String text = titleView.getText().toString() + "\n" + bodyView.getText().toString();
        	if (hasImage) {
				// The image path writes the shown bitmap to the media store and needs storage
				// permission. Nothing is shared unless it is granted.
				Permissions.check(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, null, new PermissionHandler() {
					
					@Override
					public void onGranted() {
						// Assumes Glide left a BitmapDrawable in the view.
						BitmapDrawable bitmapDrawable = (BitmapDrawable) imageView.getDrawable();
			            String bitmapPath = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmapDrawable.getBitmap(), "","");
			            // The media store returns a content URI string for the saved bitmap.
			            Uri uri = Uri.parse(bitmapPath);
			            Intent shareIntent = new Intent(Intent.ACTION_SEND);
			            shareIntent.setType("image/*");
			            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
			            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
			            context.startActivity(shareIntent);
					}
				});
			} else {
				// Without a visible image, only the title and body text are shared.
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
	            shareIntent.setType("text/plain");
	            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
	            context.startActivity(shareIntent);
			}
        }
    }
}
