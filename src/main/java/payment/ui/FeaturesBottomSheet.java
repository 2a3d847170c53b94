/*
 * Bottom sheet dialog showing a title, a divided list of feature strings, and two buttons. Each
 * button closes the sheet and opens PaymentAct: the buy button in STORE_WAITING mode, the restore
 * button in INFO_RECOVERY_MODE. The list comes from an inner adapter that reads the dialog's
 * features list on every count and bind. onStart forces the sheet fully expanded.
 */
package payment.ui;

import air.gamediesel.rasgir.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.prirevo.x_payment3.views.PaymentAct;

import java.util.ArrayList;

import payment.PaymentMode;


import payment.util.RecyclerUtils;

public final class FeaturesBottomSheet extends BottomSheetDialog {
  public final Context context;
  /**
   * Kept as passed in, and the adapter reads it directly, so edits to this list show only after
   * the adapter is notified.
   */
  public final ArrayList<String> features;
  public final String title;

  public FeaturesBottomSheet(Context mContext, String title, ArrayList<String> featuresStringArray) {
    super(mContext, R.style.bottomSheetTheme);

    this.context = mContext;
    this.title = title;
    this.features = featuresStringArray;
    // Inflated without a parent because setContentView attaches it to the dialog.
    View view = getLayoutInflater().inflate(R.layout.features_sheet, null, false);

    setContentView(view);

    ((TextView) view.findViewById(R.id.titleText)).setText(title);

    ((RecyclerView) view.findViewById(R.id.featuresList)).setLayoutManager(new LinearLayoutManager(getContext()));
    RecyclerUtils.addDivider((RecyclerView) view.findViewById(R.id.featuresList), 0);

    ((RecyclerView) view.findViewById(R.id.featuresList)).setAdapter(new FeaturesAdapter());

    ((TextView) view.findViewById(R.id.buyButton)).setOnClickListener(view1 -> {
      // Dismissing first means the sheet is gone when the user comes back from the payment screen.
      dismiss();

      context.startActivity(PaymentAct.launcher.createIntent(context, PaymentMode.STORE_WAITING));
    });

    ((TextView) view.findViewById(R.id.restoreButton)).setOnClickListener(view1 -> {
      dismiss();

      context.startActivity(PaymentAct.launcher.createIntent(context, PaymentMode.INFO_RECOVERY_MODE));
    });
  }

  @Override
  public void onStart() {
    super.onStart();
    // Without this the sheet may open at its collapsed peek height and hide part of the list.
    getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);

  }

  public final ArrayList<String> getFeatures() {
    return features;
  }

  /**
   * Inner class, so it uses the dialog's inflater and feature list with no state of its own.
   */
  public final class FeaturesAdapter extends RecyclerView.Adapter<FeaturesAdapter.FeatureViewHolder> {

    @Override
    public void onBindViewHolder(FeatureViewHolder holder, int position) {
      holder.bind(position);
    }

    @Override
    public FeatureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // The parent supplies layout params while attachToRoot stays false, since RecyclerView
      // attaches rows itself.
      View view = getLayoutInflater().inflate(R.layout.feature_item, parent, false);
      return new FeatureViewHolder(view);
    }

    @Override
    public int getItemCount() {
      // Must match the list's size, or bind could index past its end.
      return getFeatures().size();
    }

    public final class FeatureViewHolder extends RecyclerView.ViewHolder {
      public FeatureViewHolder(View itemView) {
        super(itemView);
      }

      /**
       * Looks up the text view on every bind rather than caching it in the holder.
       */
      public final void bind(int position) {
        ((TextView) itemView.findViewById(R.id.featureText)).setText(getFeatures().get(position));
      }
    }
  }
}
