package app.bottomsheet;

import air.gamediesel.rasgir.R;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.databinding.BottomSheetBaseBinding;

import app.settings.AppPreferences;

import app.util3.AppUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Shows a {@link BottomSheetDialogFragment} to let yadavar customers to check
 * if they can use yadavar from this app or not.
 * <p>
 * This sheet helps user to check their Yadavar's conditions.
 * <p>
 * It supports these conditions for users:
 * 1. {@link ConnectionState#Connected} which means User has
 * Yadavar Subscription and App is be able to connect Yadavar.
 * 2. {@link ConnectionState#YadavarIsNotInstalled} which means
 * user doesn't have Yadavar installed, so we should ask them to
 * install yadavar.
 * 3. {@link ConnectionState#YadvarVersionUnder2point5} which means
 * installed Yadavar is older than the required version.
 * 4. {@link ConnectionState#YadvarIsNotPremium} which means
 * user has Yadavare installed, but Yadavar Subscription is expired.
 * 5. {@link ConnectionState#NotConnected} which means the state
 * has not been checked yet.
 */
public class YadavarConnectSheet extends BottomSheetDialogFragment {
  /**
   * Set in onAttach; until then it is null, so refreshState and updateViews need an attached
   * fragment.
   */
  public Context appContext;

  /*
     ویوها
   */
  public BottomSheetBaseBinding binding;

  /**
   * Starts unchecked, so the first render shows the connect prompt from the default branch of
   * updateViews.
   */
  public ConnectionState state = ConnectionState.NotConnected;

  /*
     شنودگر
   */
  public ConnectListener connectListener;

  /**
   * Sheet Constructor.
   * This sheet does nothing without {@link #connectListener}.
   *
   * @param connectListener a {@link ConnectListener} which implements
   * {@link ConnectListener#onConnectRequested()} to handle connection.
   */
  public YadavarConnectSheet(ConnectListener connectListener) {
    // When Android recreates a fragment it uses the no-argument constructor, so after recreation
    // connectListener is null.
    this.connectListener = connectListener;
  }

  /**
   * Sheet Constructor without a {@link #connectListener}.
   */
  public YadavarConnectSheet() {
  }

  /**
   * Handles a click event on {@link #binding}
   * {@link BottomSheetBaseBinding#titleText} view.
   */
  private void onActionClicked(View v) {
    // NotConnected falls to the default branch, so the first click runs the checks and later
    // clicks act on the stored result.
    switch (state) {
      case Connected: {
        if (connectListener != null) connectListener.onConnectRequested();
        dismiss();
      }
      break;
      case YadvarIsNotPremium: {
        /*
           برنامه‌ی Yadavar را باز می‌کنیم
         */
        Intent i = appContext.getPackageManager().getLaunchIntentForPackage("com.prirevo.yadavarecheck2");
        startActivity(i);

        if (connectListener != null) connectListener.onConnectRequested();
        dismiss();
      }
      break;
      // Both a missing app and a version that is too old open the store page, since installing or
      // updating fixes either one.
      case YadavarIsNotInstalled:
      case YadvarVersionUnder2point5: {
        /*
           صفحه‌ی Yadavar در مارکت را باز می‌کنیم
         */
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("market://details?id=com.prirevo.yadavarecheck2"));
        try {
          startActivity(i);
        } catch (ActivityNotFoundException e) {
          e.printStackTrace();
        }

        if (connectListener != null) connectListener.onConnectRequested();
        dismiss();
      }
      break;
      default: {
        refreshState();
      }
      break;
    }
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // Kept for the package-manager, content-resolver and theme calls made later.
    appContext = context;
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The binding must exist before updateViews and bindActionButton, both of which read it.
    binding = DataBindingUtil.inflate(inflater, R.layout.btm_connect_to_yadaver, container, false);
    updateViews();
    bindActionButton();
    return binding.getRoot();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Peek height follows the measured height of the sheet on every layout pass
    view.getViewTreeObserver().addOnGlobalLayoutListener(this::updateSheetHeight);
  }

  /**
   * Runs on every global layout pass, so a change in content size reapplies the sheet's measured
   * height.
   */
  private void updateSheetHeight() {
    FrameLayout frame = ((BottomSheetDialog) requireDialog()).findViewById(R.id.design_bottom_sheet);
    BottomSheetBehavior<FrameLayout> bottomSheetBehavior = BottomSheetBehavior.from(frame);
    bottomSheetBehavior.setPeekHeight(frame.getMeasuredHeight());
  }

  /**
   * Refreshes state of this sheet
   * to make sure about connectivity.
   * This method checks whether Yadavar is installed and its version,
   * then will try to connect to Yadavar using a content provider
   * of Yadavar.
   */
  public final void refreshState() {

    // updateViews hides this again at its end, so it is visible only while this method runs.
    binding.invoicesCountContainer.setVisibility(View.VISIBLE);

    // Checks run in order: installed, then version, then license. The first unmet condition sets
    // the state.
    boolean isYadavarAppInstalled = AppUtils.impl.isPackageInstalled(appContext, "com.prirevo.yadavarecheck2");

    if (isYadavarAppInstalled) {

      /*
         آیا نسخه‌اش مناسبه؟
       */
      PackageInfo info;
      // If the package vanished after the install check, info stays null and the version branch
      // treats it like a code below 20050000. API 28 and up compare the long version code; older
      // releases use the int versionCode.
      try {
        info = appContext.getPackageManager().getPackageInfo("com.prirevo.yadavarecheck2", 0);
      } catch (Exception e) {
        e.printStackTrace();
        info = null;
      }

      /*تعیین ورژن مورد نظر یادآور جهت کانکت کردن*/
      if (info != null && ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ?
          info.getLongVersionCode() :
          info.versionCode) >= 20050000L)) {
        /*
           حالا می‌بینیم کاربر پرمیوم هست یا نه
         */
        Bundle result = appContext.getContentResolver().call(
            Uri.parse(getString(R.string.YadavareCheck2ProviderUri)),
            getString(R.string.cp_has_license_method),
            null,
            null
        );

        // A null or empty bundle counts as not premium. getBoolean returns false when the key is
        // missing, which also gives not premium. The key read is the same string as the method
        // name.
        if (result != null && !result.isEmpty()) {
          boolean has = result.getBoolean(getString(R.string.cp_has_license_method));

          if (has) {
            // Only this branch writes the preference, so no failing branch clears a value stored
            // earlier.
            AppPreferences.setString("IS_CONNECTED_TO_YADAVAR", "true");

            state = ConnectionState.Connected;
          } else {
            /*
               پرمیومش تمام شده
             */
            state = ConnectionState.YadvarIsNotPremium;
          }
        } else {
          state = ConnectionState.YadvarIsNotPremium;
        }
      } else {
        /*
           نسخه‌اش کوچیکه و باید آپدیتش کرد.
         */
        state = ConnectionState.YadvarVersionUnder2point5;
      }

    } else {
      /*
         Yadavar نصب نیست
       */
      state = ConnectionState.YadavarIsNotInstalled;
    }
    // Re-renders so the button and groups match the new state.
    updateViews();
  }

  /**
   * Registers a click listener on {@link #binding}
   * {@link BottomSheetBaseBinding#titleText} view.
   */
  public final void bindActionButton() {
    // Every state is handled through this one button; onActionClicked branches on state.
    binding.titleText.setOnClickListener(this::onActionClicked);
  }

  /**
   * Colours the action button from the theme attribute for Connected, not premium and unchecked
   * states; install and update states use the green resource instead.
   */
  public final void updateViews() {
    int color;
    TypedValue a = new TypedValue();
    // With resolveRefs true, a.data holds the final colour value, not a reference id.
    appContext.
            getTheme().
            resolveAttribute(R.attr.blue_color, a, true);
    color = a.data;

    switch (state) {
      case Connected: {
        binding.checksGroup.setVisibility(View.VISIBLE);
        binding.checkIcon.setImageResource(R.drawable.ic_check_circle);

        binding.interestGroup.setVisibility(View.VISIBLE);
        binding.detailIcon.setImageResource(R.drawable.ic_check_circle);

        binding.timelineGroup.setVisibility(View.VISIBLE);
        binding.timelineIcon.setImageResource(R.drawable.ic_check_circle);

        binding.invoiceIcon.setVisibility(View.GONE);
        binding.invoiceCountText.setVisibility(View.VISIBLE);
        binding.invoiceCountText.setGravity(Gravity.CENTER);
        binding.invoiceCountText.setText(getResources().getString(R.string.btm_connect_to_yadavar_successful));
        binding.invoiceCountText.setTextColor(getResources().getColor(R.color.green_color));
        binding.titleText.setText(getResources().getString(R.string.continues));
        binding.titleText.setBackgroundTintList(ColorStateList.valueOf(color));
        binding.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_forward, 0);
      }
      break;
      case YadavarIsNotInstalled: {
        binding.checksGroup.setVisibility(View.VISIBLE);
        binding.checkIcon.setImageResource(R.drawable.ic_error);
        binding.checkIcon.setColorFilter(getResources().getColor(R.color.error_color));

        binding.interestGroup.setVisibility(View.GONE);

        binding.timelineGroup.setVisibility(View.GONE);

        binding.invoiceIcon.setVisibility(View.GONE);
        binding.invoiceCountText.setVisibility(View.VISIBLE);
        binding.invoiceCountText.setGravity(Gravity.RIGHT);
        binding.invoiceCountText.setText(getResources().getString(R.string.btm_connect_to_yadavar_yadavar_is_not_installed_error));
        binding.invoiceCountText.setTextColor(getResources().getColor(R.color.error_color));

        binding.titleText.setText(getResources().getString(R.string.download));
        binding.titleText.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.green_color)));
        binding.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_downward, 0);
      }
      break;
      case YadvarVersionUnder2point5: {
        binding.checksGroup.setVisibility(View.VISIBLE);
        binding.checkIcon.setImageResource(R.drawable.ic_check_circle);

        binding.interestGroup.setVisibility(View.VISIBLE);
        binding.detailIcon.setImageResource(R.drawable.ic_error);
        binding.detailIcon.setColorFilter(getResources().getColor(R.color.error_color));

        binding.timelineGroup.setVisibility(View.GONE);

        binding.invoiceIcon.setVisibility(View.GONE);
        binding.invoiceCountText.setVisibility(View.VISIBLE);
        binding.invoiceCountText.setGravity(Gravity.RIGHT);
        binding.invoiceCountText.setText(getResources().getString(R.string.btm_connect_to_yadavar_yadavar_is_not_up_2point5_error));
        binding.invoiceCountText.setTextColor(getResources().getColor(R.color.error_color));
        binding.titleText.setText(getResources().getString(R.string.update));
        binding.titleText.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.green_color)));
        binding.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_downward, 0);
      }
      break;
      case YadvarIsNotPremium: {
        binding.checksGroup.setVisibility(View.VISIBLE);
        binding.checkIcon.setImageResource(R.drawable.ic_check_circle);

        binding.interestGroup.setVisibility(View.VISIBLE);
        binding.detailIcon.setImageResource(R.drawable.ic_check_circle);

        binding.timelineGroup.setVisibility(View.VISIBLE);
        binding.timelineIcon.setImageResource(R.drawable.ic_error);
        binding.timelineIcon.setColorFilter(getResources().getColor(R.color.error_color));

        binding.invoiceIcon.setVisibility(View.GONE);
        binding.invoiceCountText.setVisibility(View.VISIBLE);
        binding.invoiceCountText.setGravity(Gravity.RIGHT);
        binding.invoiceCountText.setText(getResources().getString(R.string.btm_connect_to_yadavar_yadavar_is_not_premium_error));
        binding.invoiceCountText.setTextColor(getResources().getColor(R.color.error_color));
        binding.titleText.setText(getResources().getString(R.string.btm_connect_to_yadavar_enter_yadavar));
        binding.titleText.setBackgroundTintList(ColorStateList.valueOf(color));
        binding.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_forward, 0);
      }
      break;
      default: {
        binding.checksGroup.setVisibility(View.GONE);

        binding.interestGroup.setVisibility(View.GONE);

        binding.timelineGroup.setVisibility(View.GONE);

        binding.invoiceIcon.setVisibility(View.VISIBLE);
        binding.invoiceCountText.setVisibility(View.GONE);

        binding.titleText.setText(getResources().getString(R.string.btm_connect_to_yadavar_connection_begin));
        binding.titleText.setBackgroundTintList(ColorStateList.valueOf(color));
        binding.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_forward, 0);
      }
      break;
    }
    // Always hidden here, whatever the state, which ends the visibility set at the start of
    // refreshState.
    binding.invoicesCountContainer.setVisibility(View.GONE);
  }

  /**
   * An enum to detect the connectivity state
   * of user.
   */
  public enum ConnectionState {
    /**
     * State has not been checked yet.
     */
    NotConnected,

    /**
     * User has Yadavar Subscription and App
     * is be able to connect Yadavar.
     */
    Connected,

    /**
     * User doesn't have Yadavar installed
     * so we should ask them to install yadavar.
     */
    YadavarIsNotInstalled,

    /**
     * Yadavar is not updated.
     */
    YadvarVersionUnder2point5,

    /**
     * User has Yadavare installed,
     * but Yadavar Subscription is expired.
     */
    YadvarIsNotPremium
  }

  /**
   * A callback to inform of user requesting
   * to connect this app to Yadavar.
   */
  public interface ConnectListener {
    void onConnectRequested();
  }
}
