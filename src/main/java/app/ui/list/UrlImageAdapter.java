/*
 * RecyclerView adapter that shows a list of images loaded from URLs. An image whose entry has a
 * non-empty link opens that link in a viewer when tapped. Binding loads the picture with Glide and
 * sets or clears the click handler for that entry. openUrl builds a view intent from the entry's
 * link.
 */
package app.ui.list;

import app.model.MediaItem;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import inappmessaging.LayoutResourceIds;

import air.gamediesel.rasgir.R;

import java.util.ArrayList;

public class UrlImageAdapter extends RecyclerView.Adapter<UrlImageAdapter.UrlImageViewHolder> {
    public Context context;
    public ArrayList<MediaItem> items;

    public UrlImageAdapter(Context context, ArrayList<MediaItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public UrlImageAdapter.UrlImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(LayoutResourceIds.listLayoutId, parent, false);
        return new UrlImageAdapter.UrlImageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(UrlImageAdapter.UrlImageViewHolder holder, int position) {
        holder.bindItem(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class UrlImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public UrlImageViewHolder(View v) {
            super(v);
            imageView = v.findViewById(R.id.x_iam_url_image);
        }

        public final void bindItem(int position) {
            MediaItem item = items.get(position);
            // A one-tenth-size thumbnail shows while the full-size image loads.
            // DiskCacheStrategy.ALL caches both the original and the transformed data.
            Glide.with(context).load(item.getImageUrl()).thumbnail(0.1f).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).dontTransform().apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageView);
            // getLink must not return null here; an empty link clears the click handler in this call.
            if (!item.getLink().isEmpty()) {
                // The lambda captures this entry, so a tap opens the link of the entry bound when
                // the handler was set.
                imageView.setOnClickListener(( v) -> openUrl(item, v));
            } else {
                // Reused holders would otherwise keep the previous entry's handler.
                imageView.setOnClickListener(null);
                // Setting a listener makes the view clickable, so clickability is switched off
                // explicitly as well.
                imageView.setClickable(false);
            }
        }

        private void openUrl(MediaItem item, View v) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The link string is parsed as a URI and opened with ACTION_VIEW.
            intent.setData(Uri.parse(item.getLink()));
            context.startActivity(intent);
        }
    }
}
