// Stand-in for Google Play Billing (com.android.billingclient:billing), which no registry serves.
// It answers as a store with nothing to sell and nothing bought: the setup succeeds, SKU queries and
// the purchase history come back empty, and a purchase flow ends cancelled by the user. Only a
// test's own calls to BillingClient.StandIn give it products, past purchases or a purchase outcome.
// Every answer reaches its listener on the main thread, as the library's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public abstract class BillingClient
{
	public static final class BillingResponseCode
	{
		public static final int SERVICE_TIMEOUT = -3;
		public static final int FEATURE_NOT_SUPPORTED = -2;
		public static final int SERVICE_DISCONNECTED = -1;
		public static final int OK = 0;
		public static final int USER_CANCELED = 1;
		public static final int SERVICE_UNAVAILABLE = 2;
		public static final int BILLING_UNAVAILABLE = 3;
		public static final int ITEM_UNAVAILABLE = 4;
		public static final int DEVELOPER_ERROR = 5;
		public static final int ERROR = 6;
		public static final int ITEM_ALREADY_OWNED = 7;
		public static final int ITEM_NOT_OWNED = 8;

		private BillingResponseCode()
		{
		}
	}

	public static final class SkuType
	{
		public static final String INAPP = "inapp";
		public static final String SUBS = "subs";

		private SkuType()
		{
		}
	}

	public static Builder newBuilder(Context context)
	{
		return new Builder(context);
	}

	public abstract boolean isReady();

	public abstract void startConnection(BillingClientStateListener listener);

	public abstract void endConnection();

	public abstract void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener);

	public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

	public abstract void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener);

	public abstract void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener);

	public static final class Builder
	{
		private final Context context;
		private PurchasesUpdatedListener listener;
		private boolean pendingPurchases;

		private Builder(Context context)
		{
			this.context = context;
		}

		public Builder setListener(PurchasesUpdatedListener listener)
		{
			this.listener = listener;
			return this;
		}

		public Builder enablePendingPurchases()
		{
			this.pendingPurchases = true;
			return this;
		}

		public BillingClient build()
		{
			if (context == null)
				throw new IllegalArgumentException("Please provide a valid Context.");
			if (listener == null)
				throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
			if (!pendingPurchases)
				throw new IllegalArgumentException("Support for pending purchases must be enabled.");
			return new StandInClient(listener);
		}
	}

	/** What the stand-in store holds; only tests change it. */
	public static final class StandIn
	{
		/**
		 * StandIn has no counterpart in the library. Its static values are shared by every client
		 * built in the process and hold until reset().
		 */
		static int setupResponseCode = BillingResponseCode.OK;
		static final List<SkuDetails> skuDetails = new ArrayList<>();
		static final List<PurchaseHistoryRecord> history = new ArrayList<>();
		static int purchaseResponseCode = BillingResponseCode.USER_CANCELED;
		static List<Purchase> purchases = null;

		private StandIn()
		{
		}

		public static synchronized void setSetupResponseCode(int code)
		{
			setupResponseCode = code;
		}

		public static synchronized void addSkuDetails(SkuDetails details)
		{
			skuDetails.add(details);
		}

		public static synchronized void addPurchaseHistoryRecord(PurchaseHistoryRecord record)
		{
			history.add(record);
		}

		/** The answer that the next purchase flows end with. */
		public static synchronized void setPurchaseOutcome(int code, List<Purchase> bought)
		{
			purchaseResponseCode = code;
			purchases = bought == null ? null : new ArrayList<>(bought);
		}

		public static synchronized void reset()
		{
			setupResponseCode = BillingResponseCode.OK;
			skuDetails.clear();
			history.clear();
			purchaseResponseCode = BillingResponseCode.USER_CANCELED;
			purchases = null;
		}
	}

	private static final class StandInClient extends BillingClient
	{
		private final PurchasesUpdatedListener purchasesListener;
		private final Handler main = new Handler(Looper.getMainLooper());
		private boolean ready;

		StandInClient(PurchasesUpdatedListener purchasesListener)
		{
			this.purchasesListener = purchasesListener;
		}

		private static BillingResult result(int code)
		{
			return new BillingResult(code, code == BillingResponseCode.OK ? "" : "Stand-in store answered " + code);
		}

		@Override
		public boolean isReady()
		{
			return ready;
		}

		@Override
		public void startConnection(BillingClientStateListener listener)
		{
			int code;
			synchronized (StandIn.class)
			{
				code = StandIn.setupResponseCode;
			}
			ready = code == BillingResponseCode.OK;
			main.post(() -> listener.onBillingSetupFinished(result(code)));
		}

		@Override
		public void endConnection()
		{
			ready = false;
		}

		@Override
		public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener)
		{
			if (!ready)
			{
				main.post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), null));
				return;
			}
			List<SkuDetails> found = new ArrayList<>();
			synchronized (StandIn.class)
			{
				for (SkuDetails details : StandIn.skuDetails)
				{
					if (params.getSkusList().contains(details.getSku())
							&& (params.getSkuType() == null || details.getType().isEmpty() || params.getSkuType().equals(details.getType())))
						found.add(details);
				}
			}
			main.post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK), found));
		}

		@Override
		public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params)
		{
			if (!ready)
				return result(BillingResponseCode.SERVICE_DISCONNECTED);
			if (params.getSkuDetails() == null)
				return result(BillingResponseCode.DEVELOPER_ERROR);
			int code;
			List<Purchase> bought;
			synchronized (StandIn.class)
			{
				code = StandIn.purchaseResponseCode;
				bought = StandIn.purchases == null ? null : new ArrayList<>(StandIn.purchases);
			}
			// No purchase screen is shown and the activity is unused: the preset outcome is posted
			// straight to the purchases listener, where the library opens Google Play's purchase
			// flow.
			main.post(() -> purchasesListener.onPurchasesUpdated(result(code), bought));
			return result(BillingResponseCode.OK);
		}

		@Override
		public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener)
		{
			if (!ready)
			{
				main.post(() -> listener.onPurchaseHistoryResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), null));
				return;
			}
			List<PurchaseHistoryRecord> records;
			synchronized (StandIn.class)
			{
				records = new ArrayList<>(StandIn.history);
			}
			main.post(() -> listener.onPurchaseHistoryResponse(result(BillingResponseCode.OK), records));
		}

		@Override
		public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener)
		{
			// The purchase token is ignored and nothing is sent to Google Play: while connected,
			// every acknowledgement answers OK.
			int code = ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
			main.post(() -> listener.onAcknowledgePurchaseResponse(result(code)));
		}
	}
}
