package payment.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.billing.AppBootstrap;

import java.util.LinkedHashMap;
import java.util.Map;

import model.StoreType;

import res.ColorIds;
import res.DrawableRes;
import res.IdRes;
import res.LayoutIds;

import textutil.StringsUtil;

/**
 * Shows the result of a payment. The look depends on isSuccess, and the store name is filled into
 * resultText.
 */
public final class ResultFragment extends Fragment {
  public final boolean isSuccess;
  public final String resultText;
  public Context context;

  public Map<Integer, View> viewCache;

  public ResultFragment(boolean isSuccess, String resultText) {
    super();
    
    viewCache = new LinkedHashMap<>();
    this.isSuccess = isSuccess;
    this.resultText = resultText;
  }


  /**
   * Finishes the whole host activity, not just this fragment.
   */
  public static final void onCloseClick(ResultFragment fragment, View view) {
    fragment.requireActivity().finish();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View frgView = inflater.inflate(LayoutIds.resultFragment, container, false);
    // On success the store icon is hidden. On failure it is shown, so the user can see which store
    // to go back to.
    if (isSuccess) {
      ((ImageView) frgView.findViewById(IdRes.resultIcon)).setBackgroundResource(DrawableRes.successBackground);
      ((TextView) frgView.findViewById(IdRes.resultText)).setTextColor(getResources().getColor(ColorIds.success));
      ((ImageView) frgView.findViewById(IdRes.storeIcon)).setVisibility(View.GONE);
    } else if (!isSuccess) {
      ((ImageView) frgView.findViewById(IdRes.resultIcon)).setBackgroundResource(DrawableRes.failureBackground);
      ((TextView) frgView.findViewById(IdRes.resultText)).setTextColor(getResources().getColor(ColorIds.failure));
      ((ImageView) frgView.findViewById(IdRes.storeIcon)).setVisibility(View.VISIBLE);
    }
    ((TextView) frgView.findViewById(IdRes.resultText)).setText(StringsUtil.replace(this.resultText, "#", StoreType.Companion.getStoreName(context, AppBootstrap.Companion.getAppSource()), false, 4, null));

   
    // Any other app source leaves the store icon with no image set.
    switch (AppBootstrap.Companion.getAppSource()) {
      case Bazaar:
        ((ImageView) frgView.findViewById(IdRes.storeIcon)).setImageResource(DrawableRes.bazaarLogo);
        break;
      case CharKhoone:
        ((ImageView) frgView.findViewById(IdRes.storeIcon)).setImageResource(DrawableRes.charKhooneLogo);
        break;
      case Myket:
        ((ImageView) frgView.findViewById(IdRes.storeIcon)).setImageResource(DrawableRes.myketLogo);
        break;
      case GooglePlay:
        ((ImageView) frgView.findViewById(IdRes.storeIcon)).setImageResource(DrawableRes.googlePlayLogo);
        break;
    }

    ((TextView) frgView.findViewById(IdRes.closeButton)).setOnClickListener(view -> onCloseClick(this, view));

    return frgView;
  }


  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // onCreateView reads this context to look up the store name, so it relies on onAttach running
    // first.
    this.context = context;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cached views belong to the destroyed view hierarchy, so they must not outlive it.
    clearViewCache();
  }

  public void clearViewCache() {
    viewCache.clear();
  }
}
