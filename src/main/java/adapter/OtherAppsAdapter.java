/*
 * Binds OtherApp records to rows inflated from other_app_item, all with one holder type. The
 * adapter keeps the caller's list itself, so getItemCount and each bind read it live, and the
 * caller must notify the adapter after changing it. Each bind sets both texts, may load the icon
 * through Picasso, and replaces the row's click listener with one that captures the record at that
 * position.
 */
package adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import air.gamediesel.rasgir.R;
import model.OtherApp;

/**
 * The rows of the other-apps list: icon, title and subtitle; a tap opens the app's download link.
 */
public final class OtherAppsAdapter extends RecyclerView.Adapter<OtherAppsAdapter.AppViewHolder>
{
	private final Context context;
	private final ArrayList<OtherApp> apps;

	public OtherAppsAdapter(Context context, ArrayList<OtherApp> apps)
	{
		this.context = context;
		this.apps = apps;
	}

	@Override
	public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return new AppViewHolder(LayoutInflater.from(context).inflate(R.layout.other_app_item, parent, false));
	}

	@Override
	public void onBindViewHolder(AppViewHolder holder, int position)
	{
		OtherApp app = apps.get(position);
		holder.title.setText(app.title);
		holder.subtitle.setText(app.subtitle);
		// Picasso is given only a non-empty address; otherwise this bind leaves the ImageView
		// untouched.
		if (!app.image.isEmpty())
			Picasso.get().load(app.image).into(holder.icon);
		holder.itemView.setOnClickListener(v -> {
			try
			{
				// If no activity can handle the parsed address, startActivity throws
				// ActivityNotFoundException, which is only logged, so the tap then has no visible
				// effect.
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.download)));
			}
			catch (ActivityNotFoundException e)
			{
				e.printStackTrace();
			}
		});
	}

	@Override
	public int getItemCount()
	{
		return apps.size();
	}

	public static final class AppViewHolder extends RecyclerView.ViewHolder
	{
		final ImageView icon;
		final TextView title;
		final TextView subtitle;

		AppViewHolder(View itemView)
		{
			super(itemView);
			icon = itemView.findViewById(R.id.otherAppIcon);
			title = itemView.findViewById(R.id.otherAppTitle);
			subtitle = itemView.findViewById(R.id.otherAppSubtitle);
		}
	}
}
