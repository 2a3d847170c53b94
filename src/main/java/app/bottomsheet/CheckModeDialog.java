/*
 * Bottom sheet that offers two check modes, paid or received, and reports the user's pick to a
 * ModeListener. The constructor inflates the layout, finds three text views, colors the tail of
 * each option's label, and wires click handlers. Tapping an option calls the listener once with
 * the matching CheckModeType.CheckMode value, then dismisses the sheet. The close text only
 * dismisses, so the listener is never told the sheet was abandoned.
 */
package app.bottomsheet;

import air.gamediesel.rasgir.R;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import reminders.CheckModeType;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Shows a {@link BottomSheetDialog} to let user to choose
 * mode of this check. (Receive or Payed)
 */
public class CheckModeDialog extends BottomSheetDialog {
  
  public CheckModeDialog(Context context, ModeListener listener) {
    super(context);
    setContentView(R.layout.btm_check_mode_selection);
    
    final TextView pay = findViewById(R.id.btm_check_mode_selection_pay);
    final TextView receive = findViewById(R.id.btm_check_mode_selection_receive);
    final TextView close = findViewById(R.id.btm_check_mode_selection_close_text);
    
    SpannableString payedString = new SpannableString(context.getResources().getString(R.string.set_as_check_mode_pay));
    // Colors the label from the first occurrence of a fixed substring through its end.
    // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing if text is inserted at either edge. The
    // receive label below does the same in green.
    payedString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.error_color)), payedString.toString().indexOf("\u067e\u0631\u062f\u0627\u062e\u062a\u06cc"), payedString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    pay.setText(payedString);
    
    SpannableString receivedString = new SpannableString(context.getResources().getString(R.string.set_as_check_mode_receive));
    receivedString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.green_color)), receivedString.toString().indexOf("\u062f\u0631\u06cc\u0627\u0641\u062a\u06cc"), receivedString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    receive.setText(receivedString);
    
    // The listener is captured only by these lambdas, not kept in a field. If it is null, a later
    // tap on pay or receive throws.
    pay.setOnClickListener(v -> onPaidClicked(listener, v));
    receive.setOnClickListener(v -> onReceivedClicked(listener, v));
    close.setOnClickListener(this::onCloseClicked);
    
  }
  
  /**
   * The listener is notified before dismissal, so it runs while the sheet is still showing.
   */
  private void onPaidClicked(ModeListener listener, View v) {
    listener.onModeSelected(CheckModeType.CheckMode.Paid);
    dismiss();
  }
  
  private void onReceivedClicked(ModeListener listener, View v) {
    listener.onModeSelected(CheckModeType.CheckMode.Received);
    dismiss();
  }
  
  private void onCloseClicked(View v) {
    dismiss();
  }
  
  /**
   * Interface to handle mode selection
   * which done by user like receiving or paying
   * a check.
   */
  public interface ModeListener {
    void onModeSelected(CheckModeType.CheckMode mode);
  }
}
