package app.resource;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import air.gamediesel.rasgir.R;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

import option.OptionItem;

/**
 * A {@link BottomSheetDialog} which shows a list of item that user can choose one of them.
 * TO create a new one, create an {@link ArrayList} of {@link OptionItem}, then construct a
 * {@link OptionsSheetDialog} and call {@link OptionsSheetDialog#show()} .
 */
public class OptionsSheetDialog extends BottomSheetDialog {
	
	public EditText searchInput;
	public AutofitTextView titleView;
	public View divider;
	public TextView captionView;
	public TextView subtitleView;
	public TextView cancelButton;
	public ConstraintLayout rootLayout;
	public ConstraintLayout footerLayout;
	public LinearLayout itemContainer;
	public ImageView firstIcon;
	public ImageView secondIcon;
	public ProgressBar progressBar;
	
	public CancelListener cancelListener;
	public Context context;
	public Typeface typeface;
	public ArrayList<OptionItem> items;
	public boolean subtitleVisible;
	public boolean footerVisible;
	public boolean captionVisible;
	
	
	/*
	ویژگی‌ها
	 */
	public String title;
	public boolean firstIconVisible;
	public boolean secondIconVisible;
	
	
	/**
	 * Creates the {@link OptionsSheetDialog} by {@link #items} which is a list of {@link OptionItem}.
	 * The items are built once here by {@link #buildItems()}.
	 * call {@link #show()} to show dialog and call {@link #dismiss()} to hide it.
	 *
	 * @param context  {@link Context} of calling activity.
	 * @param items    A list of {@link OptionItem} that made dialog items.
	 * @param typeface a {@link Typeface} that is used for the title and the items; a default font is loaded when null.
	 */
	public OptionsSheetDialog(@NonNull Context context, ArrayList<OptionItem> items, Typeface typeface) {
		// The sheet theme must be given to super, because the dialog's theme is fixed at
		// construction.
		super(context, R.style.sheetTheme);
		this.context = context;
		
		/* Loading default typeface from assets if none is given */
		this.typeface = typeface == null ? Typeface.createFromAsset(context.getAssets(), "fonts/IRANYekanMobileRegular.ttf") : typeface;
		
		// The list is kept by reference, but views are built from it only once, so later changes
		// to it are not shown.
		this.items = items;
		// The layout must be set before the findViewById lookups below, which search the inflated
		// content.
		setContentView(R.layout.options_sheet);
		
		/* Calling findViewById(int) for views of dialog */
		itemContainer = findViewById(R.id.itemContainer);
		rootLayout = findViewById(R.id.rootLayout);
		titleView = findViewById(R.id.titleView);
		firstIcon = findViewById(R.id.firstIcon);
		secondIcon = findViewById(R.id.secondIcon);
		subtitleView = findViewById(R.id.subtitleView);
		searchInput = findViewById(R.id.searchInput);
		divider = findViewById(R.id.divider);
		cancelButton = findViewById(R.id.cancelButton);
		footerLayout = findViewById(R.id.footerLayout);
		captionView = findViewById(R.id.captionView);
		progressBar = findViewById(R.id.progressBar);
		
		// Only the title gets the typeface here; buildItems applies it to each item.
		titleView.setTypeface(this.typeface);
		
		// set an onShowListener to expand sheet by default
		setOnShowListener(OptionsSheetDialog::expandBottomSheet);
		
		// set an onClickListener on "cancelButton" to handle cancelling
		cancelButton.setOnClickListener(this::onCancelClicked);
		
		// move cursor in search input to end
		searchInput.post(this::moveCursorToEnd);
		
		/* Calling builder to build items to show in dialog body */
		buildItems();
	}
	
	/**
	 * Moves the cursor of {@link #searchInput} to the end of its text.
	 */
	private void moveCursorToEnd() {
		// Places the caret after the last character; empty text gives position 0.
		searchInput.setSelection(searchInput.getText().length());
	}
	
	
	/**
	 * Called when an item clicked. This handles sheet item's notes like check mark.
	 *
	 * @param item clicked item.
	 * @param v    clicked view.
	 */
	private void onItemClicked(@NonNull OptionItem item, View v) {
		// Items sharing the clicked item's non-null group are unchecked and the clicked one is
		// checked, like a radio group. When items.get(i) is the clicked item, it is unchecked and
		// then rechecked in the same step, so it ends checked. Items with no group keep their
		// state.
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getGrbCheckMark() != null) {
				if (items.get(i).getGrbCheckMark().equals(item.getGrbCheckMark())) {
					items.get(i).setHasCheckMark(false);
					item.setHasCheckMark(true);
				}
			} else item.setHasCheckMark(item.getHasCheckMark());
		}
		// Called after the check marks are updated, so the handler sees the new state. getOnClick
		// must not return null.
		item.getOnClick().onClick(item);
	}
	
	/**
	 * Expands sheet to it's highest point.
	 */
	public static void expandBottomSheet(DialogInterface dialog) {
		// Static so it fits setOnShowListener as a method reference; the cast requires a
		// BottomSheetDialog.
		BottomSheetDialog d = (BottomSheetDialog) dialog;
		FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
		BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
	}
	
	/**
	 * The sheet is dismissed before the optional listener runs; only this button calls
	 * cancelled().
	 */
	private void onCancelClicked(View v) {
		dismiss();
		if (cancelListener != null) cancelListener.cancelled();
	}
	
	/*
	    تنظیمات
	 */
	
	public void setFirstIconVisible(boolean firstIconVisible) {
		// INVISIBLE keeps the icon's space, so hiding it does not shift the header layout.
		this.firstIconVisible = firstIconVisible;
		
		// Show or hide the first icon
		firstIcon.setVisibility(firstIconVisible ? View.VISIBLE : View.INVISIBLE);
	}
	
	/**
	 * GONE collapses the subtitle's space, unlike the icons, which only become invisible.
	 */
	public void setSubtitleVisible(boolean subtitleVisible) {
		this.subtitleVisible = subtitleVisible;
		
		// Make TextView Visible If Enabled
		subtitleView.setVisibility(subtitleVisible ? View.VISIBLE : View.GONE);
	}
	
	public void setFooterVisible(boolean footerVisible) {
		this.footerVisible = footerVisible;
		
		// Make footer Visible If Enabled
		footerLayout.setVisibility(footerVisible ? View.VISIBLE : View.GONE);
	}
	
	public void setCaptionVisible(boolean captionVisible) {
		this.captionVisible = captionVisible;
		
		// Make TextView Visible If Enabled
		captionView.setVisibility(captionVisible ? View.VISIBLE : View.GONE);
	}
	
	public void setSecondIconVisible(boolean secondIconVisible) {
		this.secondIconVisible = secondIconVisible;
		
		// Show or hide the second icon
		secondIcon.setVisibility(secondIconVisible ? View.VISIBLE : View.INVISIBLE);
	}
	
	/**
	 * The field only mirrors the text shown in titleView.
	 */
	public void setSheetTitle(String title) {
		this.title = title;
		
		// Change title text
		titleView.setText(title);
	}
	
	
	/**
	 * Builds item of sheet view in dialog and adds them to it's attribute {@link #itemContainer}.
	 */
	public final void buildItems() {
		
		/* Layout params of the dividers: full width, height from dimension resource */
		final LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.sheet_divider_height));
		
		
		/* A divider is added before every item except the first one */
		for (int i = 0; i < items.size(); i++) {
			// A divider view is created on every pass, but the first one is never added.
			final View dividerLine = new View(context);
			dividerLine.setBackgroundColor(context.getResources().getColor(R.color.divider_light));
			dividerLine.setLayoutParams(buttonsParams);
			// No divider before the first item, so n items get n - 1 dividers, e.g. 3 items give
			// 2. All dividers share one LayoutParams instance. A second call appends the same item
			// views again, which Android refuses because they already have a parent.
			if (i != 0) itemContainer.addView(dividerLine);
			
			
			/* Requesting an item from list to add in sheet by it's index */
			
			final OptionItem item = items.get(i);
			
			
			/* Apply dialog typeface to the item */
			item.setTypeface(typeface);
			// Each lambda captures its own final item, so every click reports the item that was
			// tapped.
			item.setOnClickListener(v -> onItemClicked(item, v));
			/* Adding created item to linearLayout */
			itemContainer.addView(item);
		}
	}
	
	
	/**
	 * A listener to handle cancelling dialog.
	 */
	public interface CancelListener {
		/**
		 * Called only from the cancel button, after the dialog has been dismissed.
		 */
		void cancelled();
	}
}
