/*
 * Fragment for a success or failure result: it sets icon and text colors, shows the message with
 * each '#' replaced by the current store's name, shows that store's logo on failure, and finishes
 * the host activity on close. The context saved in onAttach is used for the store-name lookup in
 * onCreateView, which the fragment lifecycle runs after attach. viewCache is only created here and
 * emptied in onDestroyView.
 */
package payment.ui;

import air.gamediesel.rasgir.R;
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

import config.StoreType;


import kotlin.text.StringsKt;

public final class ResultFragment extends Fragment {
  /**
   * Chosen at construction and fixed; it decides both the styling branch and whether the store
   * logo shows.
   */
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
   * requireActivity throws if the fragment is not attached when close is clicked.
   */
  public static final void onCloseClick(ResultFragment fragment, View view) {
    fragment.requireActivity().finish();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The base implementation returns no view, so its result is ignored and the layout is inflated
    // here.
    super.onCreateView(inflater, container, savedInstanceState);
    View frgView = inflater.inflate(R.layout.result_fragment, container, false);
    // The success branch hides the store logo; the failure branch makes it visible.
    if (isSuccess) {
      ((ImageView) frgView.findViewById(R.id.resultIcon)).setBackgroundResource(R.drawable.success_background);
      ((TextView) frgView.findViewById(R.id.resultText)).setTextColor(getResources().getColor(R.color.success));
      ((ImageView) frgView.findViewById(R.id.storeIcon)).setVisibility(View.GONE);
    } else if (!isSuccess) {
      ((ImageView) frgView.findViewById(R.id.resultIcon)).setBackgroundResource(R.drawable.failure_background);
      ((TextView) frgView.findViewById(R.id.resultText)).setTextColor(getResources().getColor(R.color.failure));
      ((ImageView) frgView.findViewById(R.id.storeIcon)).setVisibility(View.VISIBLE);
    }
    ((TextView) frgView.findViewById(R.id.resultText)).setText(StringsKt.replace(this.resultText, "#", StoreType.getStoreName(context, AppBootstrap.Companion.getAppSource()), false));

   
    // Sets the logo for the current store source; a source not listed here keeps the layout's own
    // image.
    switch (AppBootstrap.Companion.getAppSource()) {
      case Bazaar:
        ((ImageView) frgView.findViewById(R.id.storeIcon)).setImageResource(R.drawable.bazaar_logo);
        break;
      case CharKhoone:
        ((ImageView) frgView.findViewById(R.id.storeIcon)).setImageResource(R.drawable.char_khoone_logo);
        break;
      case Myket:
        ((ImageView) frgView.findViewById(R.id.storeIcon)).setImageResource(R.drawable.myket_logo);
        break;
      case GooglePlay:
        ((ImageView) frgView.findViewById(R.id.storeIcon)).setImageResource(R.drawable.google_play_logo);
        break;
    }

    ((TextView) frgView.findViewById(R.id.closeButton)).setOnClickListener(view -> onCloseClick(this, view));

    return frgView;
  }


  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Saved for StoreType.getStoreName in onCreateView; before attach this field is null.
    this.context = context;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Dropping cached views here keeps them from outliving the destroyed view hierarchy.
    clearViewCache();
  }

  public void clearViewCache() {
    viewCache.clear();
  }
}
