// Stand-in for net.cachapa:expandablelayout, which no registry serves: a FrameLayout whose content
// is shown when expanded and takes no room when collapsed (without the library's animation).
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout
{
	private boolean expanded;

	public ExpandableLayout(Context context)
	{
		this(context, null);
	}

	public ExpandableLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setExpanded(false);
	}

	public boolean isExpanded()
	{
		return expanded;
	}

	public void expand()
	{
		setExpanded(true);
	}

	public void expand(boolean animate)
	{
		setExpanded(true);
	}

	public void collapse()
	{
		setExpanded(false);
	}

	public void collapse(boolean animate)
	{
		setExpanded(false);
	}

	public void toggle()
	{
		setExpanded(!expanded);
	}

	public void setExpanded(boolean expand)
	{
		expanded = expand;
		setVisibility(expand ? View.VISIBLE : View.GONE);
	}
}
