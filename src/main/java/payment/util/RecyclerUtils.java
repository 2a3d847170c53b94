/*
 * Adds one DividerItemDecoration to a RecyclerView, matched to its layout orientation, and wraps
 * the default line in an InsetDrawable when an inset is asked for.
 */
package payment.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a divider between the rows of a list, inset by the given number of pixels at both ends.
 */
public final class RecyclerUtils
{
	private RecyclerUtils()
	{
	}

	public static void addDivider(RecyclerView recyclerView, int inset)
	{
		// Any LinearLayoutManager, including its subclasses, gives its own orientation; any other
		// manager, or none, falls back to vertical.
		int orientation = recyclerView.getLayoutManager() instanceof LinearLayoutManager
				? ((LinearLayoutManager) recyclerView.getLayoutManager()).getOrientation()
				: DividerItemDecoration.VERTICAL;
		DividerItemDecoration divider = new DividerItemDecoration(recyclerView.getContext(), orientation);
		Drawable line = divider.getDrawable();
		if (inset > 0 && line != null)
		{
			// Vertical lists shorten the line at left and right, and horizontal ones at top and
			// bottom; with inset 16 the line stops 16 px short of each edge.
			divider.setDrawable(orientation == DividerItemDecoration.VERTICAL
					? new InsetDrawable(line, inset, 0, inset, 0)
					: new InsetDrawable(line, 0, inset, 0, inset));
		}
		recyclerView.addItemDecoration(divider);
	}
}
