/*
 * Builds a bottom-anchored dialog whose update button opens a link and whose cancel button closes
 * it. createUpdateDialog fills in the title and description and attaches one shared listener to
 * both buttons. That listener forwards to handleClick along with the captured views, link and
 * store source, and handleClick decides by comparing the clicked view which button was pressed.
 */
package app.util3;

import air.gamediesel.rasgir.R;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

public final class UpdateDialogs {

	public static final Companion Companion=new Companion();

	public  static final class Companion {

		public Companion() {
		}

		/**
		 * The clicked view is compared against each button, so one listener can serve both of
		 * them.
		 */
		private final void handleClick(final TextView cancel, final Dialog dialog, final TextView update, final String link, final String appSource, final Context context, View v) {
			if (v.equals(cancel)) {
				dialog.dismiss();
			}

			if (v.equals(update)) {
				String tmp;
				int endIndex = link.length() - 1;
				int startIndex = 0;

				// trim whitespace from both ends of the link
				boolean startFound = false;
				// Single-pass trim: the loop first advances startIndex past characters <= ' ',
				// then moves endIndex back. For "  ", startIndex reaches 2, past endIndex 1, so
				// the substring is empty and the dialog only closes.
				while (startIndex <= endIndex) {
					int index = !startFound ? startIndex : endIndex;
					boolean match = link.charAt(index) <= ' ';
					if (!startFound) {
						if (!match) {
							startFound = true;
						} else {
							startIndex += 1;
						}
					} else {
						if (!match) {
							break;
						} else {
							endIndex -= 1;
						}
					}
				}

				tmp = link.subSequence(startIndex, endIndex + 1).toString();
				if (!tmp.equals("")) {


					Intent intent = new Intent(Intent.ACTION_VIEW);
					// The trimmed copy is used only for the emptiness test; the intent carries
					// link exactly as given.
					intent.setData(Uri.parse(link));


					// non-web links are opened in the matching store app
					if (!link.startsWith("https:") && !link.startsWith("http:")) {

						// http and https links skip this block. Any appSource other than the three
						// listed leaves the intent without a package, so any app that handles the
						// URI may open it.
						switch (appSource) {
							case "bazaar":
								intent.setPackage("com.farsitel.bazaar");
								break;
							case "myket":
								intent.setPackage("ir.mservices.market");
								break;
							case "google":
								intent.setPackage("com.android.vending");
						}


					}
					// Without the store app no activity handles the intent, and the dialog
					// still closes.
					try {
						context.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
					dialog.dismiss();


				} else {
					dialog.dismiss();
				}
			}

		}

		public final Dialog createUpdateDialog(Context context, String appSource, String title, String desc, String link) {
			Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_update);
			dialog.setCanceledOnTouchOutside(true);
			Window window = dialog.getWindow();
			LayoutParams wlp = window.getAttributes();
			wlp.gravity = Gravity.BOTTOM;
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.setWindowAnimations(R.style.DialogAnimation);
			// The dialog spans the full width and takes only the height of its content.
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			View view = dialog.findViewById(R.id.dialog_update_update);
			final TextView update = (TextView) view;
			view = dialog.findViewById(R.id.dialog_update_cancel);
			final TextView cancel = (TextView) view;
			view = dialog.findViewById(R.id.dialog_update_title);
			final TextView updateTitle = (TextView) view;
			view = dialog.findViewById(R.id.dialog_update_description);
			final TextView updateDescription = (TextView) view;
			updateTitle.setText(title);
			updateDescription.setText(desc);
			update.setText("بروزرسانی");
			// The lambda captures the dialog, both buttons, the link and the source, and passes
			// the clicked view through so handleClick can tell the buttons apart.
			final View.OnClickListener clickListener = v -> handleClick(cancel, dialog, update, link, appSource, context, v);
			cancel.setOnClickListener(clickListener);
			update.setOnClickListener(clickListener);
			return (dialog);
		}
	}
}
