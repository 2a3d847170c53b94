/*
 * Drives the main screen, the plans sheet and the payment screens under Robolectric against the
 * local payment API server that PaymentTestBase starts before each test and stops after it. The
 * assertions cover both what the screens show and the JSON bodies the server recorded. Each test
 * starts a fresh MainAct with startMain and reaches PaymentAct with openPayment, passing the Buy
 * or Restore button id. It then waits with awaitShown or await, because replies come on other
 * threads and reach the views only while the main looper runs. Tests that read adapter rows call
 * layout first, so the RecyclerView has bound its view holders.
 */
package payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.prirevo.x_other_apps.X_OtherAppsAct;
import com.prirevo.x_payment3.views.PaymentAct;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;
import air.gamediesel.rasgir.ui.acts.MainAct;
import app.billing.AppBootstrap;
import app.billing.License;
import app.resource.OptionsSheetDialog;
import app.util3.AppPreferences;
import app.util3.CurrencyManager;
import app.util3.DigitConverter;
import config.StoreType;
import features.AppFeature;
import payment.ui.BundleFragment;
import payment.ui.FeaturesBottomSheet;
import payment.ui.PaymentFragment;
import payment.ui.PhoneVerificationFragment;
import payment.ui.ProductListFragment;
import payment.ui.ResultFragment;
import payment.ui.StoreLoginFragment;

/** One test for each job of the plans, purchase and licence screens, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest extends PaymentTestBase
{
	/**
	 * Builds an explicit MainAct intent on the test application; setData returns the same intent,
	 * so a test can chain a deep link onto it.
	 */
	private static Intent main()
	{
		return new Intent(RuntimeEnvironment.getApplication(), MainAct.class);
	}

	@Test
	public void freePlanOpensTheProductsTheServerLists()
	{
		// startMain runs one frame of the main looper after setup, so the plan tint and the
		// payment button already reflect the plan when they are read.
		MainAct main = startMain(main());
		assertEquals(main.getColor(R.color.test_plan_tag_color), main.binding.planContainer.getBackgroundTintList().getDefaultColor());
		assertEquals(View.VISIBLE, main.binding.paymentButton.getVisibility());

		// Taps the main payment button, then the sheet's Buy button, and builds PaymentAct from
		// the intent MainAct started, since Robolectric does not launch it by itself.
		PaymentAct payment = openPayment(main, R.id.buyButton);
		RecyclerView rows = awaitShown(payment, ProductListFragment.class).getView().findViewById(R.id.recyclerView);
		// Without measuring and laying out the window the RecyclerView creates no view holders,
		// and findViewHolderForAdapterPosition would return null.
		layout(payment);
		assertEquals(2, rows.getAdapter().getItemCount());
		View product = rows.findViewHolderForAdapterPosition(0).itemView;
		assertEquals("نسخهٔ کامل، همیشگی", text(product, R.id.productTitle));
		assertEquals("پیشنهاد ویژه", text(product, R.id.productRibbon));
		// The expected price goes through the same currency formatter as the screen, so digit
		// shapes and separators match: 390000 in the Full Toman form.
		assertEquals(toman(payment, 390000), text(product, R.id.productPrice));
		View bundle = rows.findViewHolderForAdapterPosition(1).itemView;
		assertEquals("بستهٔ دو برنامه", text(bundle, R.id.bundleTitle));
		// received gives the requests recorded for a path in arrival order, so index 0 is the
		// first product request; its body names the module and the store source.
		JsonObject asked = server.received("/payment/products").get(0).body;
		assertEquals("app_activation", asked.get("app_module").getAsString());
		assertEquals("google", asked.get("source").getAsString());

		// the bundle lists the apps it needs; one not installed keeps Continue off
		bundle.performClick();
		BundleFragment apps = awaitShown(payment, BundleFragment.class);
		layout(payment);
		View app = ((RecyclerView) apps.getView().findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView;
		assertEquals("یادداشت", text(app, R.id.titleView));
		assertEquals(payment.getString(R.string.install_label), text(app, R.id.itemButton));
		assertFalse(apps.getView().findViewById(R.id.continueButton).isEnabled());
	}

	@Test
	public void paymentLinkOpensThePlansSheet()
	{
		// The URI is handed to MainAct at start, and the test expects the open=payment query to
		// show the plans sheet without any tap.
		startMain(main().setData(Uri.parse("rasgir://main?open=payment")));
		FeaturesBottomSheet sheet = (FeaturesBottomSheet) ShadowDialog.getLatestDialog();
		assertTrue(sheet.isShowing());
		// The features list has one row per entry of the limitation array, so the count comes from
		// resources; the check below it stops a zero-to-zero match from passing.
		int features = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.limitation).length;
		assertTrue(features > 0);
		assertEquals(features, ((RecyclerView) sheet.findViewById(R.id.featuresList)).getAdapter().getItemCount());
	}

	@Test
	public void googlePlayPurchaseEndsUnpaid() throws Exception
	{
		// Registers one SKU with the billing client before the payment screen opens, so the list
		// can show a third row with that SKU's price beside the two server rows.
		BillingClient.StandIn.addSkuDetails(new SkuDetails("{\"productId\":\"full_lifetime\",\"type\":\"inapp\",\"price\":\"$4.99\"}"));
		PaymentAct payment = openPayment(startMain(main()), R.id.buyButton);
		RecyclerView rows = awaitShown(payment, ProductListFragment.class).getView().findViewById(R.id.recyclerView);
		// The billing row arrives after the server rows, so the test waits for the count to reach
		// 3; await accepts the Boolean once it is true.
		await(() -> rows.getAdapter().getItemCount() == 3);
		layout(payment);
		View google = rows.findViewHolderForAdapterPosition(2).itemView;
		assertEquals(payment.getString(R.string.PAY_BY_GOOGLE), text(google, R.id.googleTitle));
		assertEquals("$4.99", text(google, R.id.googlePrice));

		google.performClick();
		ResultFragment result = awaitShown(payment, ResultFragment.class);
		// The billing flow ends on a failure result and leaves APP_ACTIVATION inactive.
		assertFalse(result.isSuccess);
		assertEquals(payment.getString(R.string.PURCHASE_FOR_GOOGLE_IAP), text(result.getView(), R.id.resultText));
		assertFalse(License.featureFlags.isModuleActive(AppFeature.APP_ACTIVATION));
	}

	@Test
	public void theStoreTypeChoosesTheStoreConnector()
	{
		// Bazaar asks its login service first; the stand-in store is not logged in
		Rasgir3.storeType = StoreType.Bazaar;
		// Each store type opens from a fresh main screen, so no state from the previous payment
		// screen carries over.
		PaymentAct bazaar = openPayment(startMain(main()), R.id.buyButton);
		View waiting = awaitShown(bazaar, StoreLoginFragment.class).getView();
		// The expected status is the shouldLogin string with its # placeholder replaced by the
		// store's name.
		String loginFirst = bazaar.getString(R.string.shouldLogin).replace("#", "بازار");
		await(() -> loginFirst.equals(text(waiting, R.id.statusText)));
		assertEquals(View.VISIBLE, waiting.findViewById(R.id.openStoreButton).getVisibility());

		// CharKhoone and Myket open the list once their store service connects; the order names the store
		for (StoreType store : new StoreType[]{StoreType.CharKhoone, StoreType.Myket})
		{
			Rasgir3.storeType = store;
			PaymentFragment pay = openProduct(openPayment(startMain(main()), R.id.buyButton), 0);
			// Counts the orders recorded before the tap, so the wait below picks out the order
			// sent in this pass and not the previous store's.
			int orders = server.received("/payment/order").size();
			pay.getView().findViewById(R.id.FrgPayButton).performClick();
			// await gets null until a new order is recorded, then the Received at the old count;
			// .body is its JSON.
			JsonObject order = await(() -> server.received("/payment/order").size() > orders ? server.received("/payment/order").get(orders) : null).body;
			assertEquals(store.getIdStr(), order.get("source").getAsString());
			assertTrue(order.get("needs_thirdparty_gateway").getAsBoolean());
		}
	}

	@Test
	public void theServerRefusesTheOrder()
	{
		PaymentAct payment = openPayment(startMain(main()), R.id.buyButton);
		PaymentFragment pay = openProduct(payment, 0);
		assertEquals(toman(payment, 390000), text(pay.getView(), R.id.FrgPayPrice));

		// Keeps the toast shown before the tap, so awaitToast waits for a new one instead of
		// returning an older message.
		Toast before = ShadowToast.getLatestToast();
		pay.getView().findViewById(R.id.FrgPayButton).performClick();
		assertEquals(payment.getString(R.string.discount_code_error_network), awaitToast(before));
		// The pay button is enabled again after the refusal, so the order can be retried.
		assertTrue(pay.getView().findViewById(R.id.FrgPayButton).isEnabled());
		JsonObject order = server.received("/payment/order").get(0).body;
		assertEquals("full_lifetime_ir", order.get("product_id").getAsString());
		assertFalse(order.get("needs_thirdparty_gateway").getAsBoolean());
		// An empty JSON array in LICENSES_DATA_2 means no licence was stored.
		assertEquals("[]", AppPreferences.helper.getValue("LICENSES_DATA_2"));
	}

	@Test
	public void discountCodesValidExpiredAndInvalid()
	{
		PaymentAct payment = openPayment(startMain(main()), R.id.buyButton);
		View view = openProduct(payment, 0).getView();
		TextInputLayout field = view.findViewById(R.id.FrgPayDiscountLayout);

		// an expired code is dropped without a word
		applyCode(view, "NOROOZ10");
		// An expired code gives no visible sign, so the wait is on two conditions: the code
		// request is recorded and the progress bar is gone, which marks the reply as handled.
		await(() -> !server.received("/discountcode/get").isEmpty() && view.findViewById(R.id.FrgPayProgress).getVisibility() == View.GONE);
		assertEquals("", text(view, R.id.FrgPayDiscountCode));
		assertNull(field.getError());

		// an unknown one marks the field
		applyCode(view, "NOPE");
		// getError is null until the reply sets it, so await waits for it; it is a CharSequence,
		// hence toString.
		assertEquals(payment.getString(R.string.discount_code_invalid), await(field::getError).toString());

		// a valid one shows the price with its 20 % off, and the order carries it
		applyCode(view, "TAKHFIF20");
		// The code field shows the accepted code in Persian digits, so the expected text goes
		// through the same converter.
		String shownCode = DigitConverter.helper.toPersianDigits("TAKHFIF20");
		await(() -> shownCode.equals(text(view, R.id.FrgPayDiscountCode)));
		// 20 % off 390000 is 390000 − 78000 = 312000, formatted like the screen's price.
		assertEquals(toman(payment, 312000), text(view, R.id.FrgPayDiscountPrice));
		view.findViewById(R.id.FrgPayButton).performClick();
		JsonObject order = await(() -> server.received("/payment/order").isEmpty() ? null : server.received("/payment/order").get(0)).body;
		assertEquals("TAKHFIF20", order.get("discount_code_id").getAsString());
	}

	@Test
	public void restoreByPhoneIsRefused()
	{
		PaymentAct payment = openPayment(startMain(main()), R.id.restoreButton);
		PhoneVerificationFragment phone = awaitShown(payment, PhoneVerificationFragment.class);
		View view = phone.getView();
		EditText number = view.findViewById(R.id.FrgInfoRecoveryModeEd);

		// Four digits are too short, so the field shows an error without a request: the first
		// check recorded later carries the full number.
		number.setText("0912");
		view.findViewById(R.id.btnConfirm).performClick();
		assertEquals(payment.getString(R.string.invalid_phone_number), ((TextInputLayout) view.findViewById(R.id.FrgInfoRecoveryModeInputLayout)).getError().toString());

		number.setText("09120000000");
		// The field shows the typed Western digits as Persian digits, while the check request
		// below still carries Western digits.
		assertEquals("۰۹۱۲۰۰۰۰۰۰۰", number.getText().toString());
		Toast before = ShadowToast.getLatestToast();
		view.findViewById(R.id.btnConfirm).performClick();
		assertEquals("برای این شماره خریدی ثبت نشده است", awaitToast(before));
		// After the refusal the fragment stays on EnterPhone with its progress bar hidden, so the
		// number can be edited and sent again.
		assertEquals(PhoneVerificationFragment.Step.EnterPhone, phone.step);
		assertEquals(View.GONE, view.findViewById(R.id.progressBar).getVisibility());
		assertEquals("09120000000", server.received("/user/license/check").get(0).body.get("mobile").getAsString());
		assertEquals("[]", AppPreferences.helper.getValue("LICENSES_DATA_2"));
	}

	@Test
	public void unverifiedLicenceIsSentForVerifyAtStart() throws Exception
	{
		// Two stored licences, id 40 verified and id 41 not; only the unverified one is expected
		// in a verify request.
		AppPreferences.helper.putValue("LICENSES_DATA_2", "[{\"id\":40,\"product_id\":\"team_lifetime_ir\",\"mobile\":\"09120000000\",\"app_module\":\"team_activation\",\"expire_date\":\"0\",\"is_verified\":true},"
				+ "{\"id\":41,\"product_id\":\"full_lifetime_ir\",\"mobile\":\"09120000000\",\"app_module\":\"app_activation\",\"expire_date\":\"0\",\"is_verified\":false}]");
		startMain(main());
		JsonObject verify = await(() -> server.received("/user/license/verify").isEmpty() ? null : server.received("/user/license/verify").get(0)).body;
		assertEquals(41, verify.get("license_id").getAsInt());
		assertEquals("full_lifetime_ir", verify.get("product_id").getAsString());
		assertEquals("09120000000", verify.get("mobile").getAsString());
		// Gives the background verify time to send any further request, then runs a frame, so the
		// count below would catch a second verify.
		Thread.sleep(300);
		idle();
		assertEquals(1, server.received("/user/license/verify").size());
		// refused, so the record stays as it was
		assertFalse(new JSONArray(AppPreferences.helper.getValue("LICENSES_DATA_2")).getJSONObject(1).getBoolean("is_verified"));
	}

	@Test
	public void supportSheetCallsTheNumbersTheServerGives()
	{
		PaymentAct payment = openPayment(startMain(main()), R.id.buyButton);
		View list = awaitShown(payment, ProductListFragment.class).getView();
		// Tapping the retry area opens the support options sheet; the wait ends once the latest
		// dialog is that sheet.
		list.findViewById(R.id.retryLayout).performClick();
		OptionsSheetDialog sheet = await(() -> ShadowDialog.getLatestDialog() instanceof OptionsSheetDialog ? (OptionsSheetDialog) ShadowDialog.getLatestDialog() : null);
		assertEquals(View.GONE, list.findViewById(R.id.progressBar).getVisibility());
		assertEquals(payment.getString(R.string.str_opt_call_support), sheet.items.get(1).getText().toString());

		sheet.items.get(1).performClick();
		// getNextStartedActivity hands out started intents in order, so each read returns the one
		// the tap just before it started.
		Intent dial = shadowOf(payment).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:02100000000", dial.getDataString());
		// WhatsApp is not installed here, so its row dials the call number too
		sheet.items.get(2).performClick();
		assertEquals("tel:02100000000", shadowOf(payment).getNextStartedActivity().getDataString());
	}

	@Test
	public void otherAppsListsWhatTheServerGives()
	{
		MainAct main = startMain(main());
		// The tap only records the intent; started finds it, and the screen is built from it by
		// hand.
		main.binding.otherAppsContainer.performClick();
		X_OtherAppsAct others = Robolectric.buildActivity(X_OtherAppsAct.class, started(main, X_OtherAppsAct.class)).setup().get();
		// adapter is set only when the app list reply arrives, so it is awaited before layout.
		await(() -> others.adapter != null);
		layout(others);
		assertEquals(View.GONE, others.progressBar.getVisibility());
		assertEquals(2, others.adapter.getItemCount());
		assertEquals("یادداشت", text(others.recyclerView.findViewHolderForAdapterPosition(0).itemView, R.id.otherAppTitle));
		// The app list request carries the store source in its query string, while the payment
		// requests carry it in a JSON body.
		assertEquals("google", server.received("/api/app").get(0).query.get("source"));
	}

	/**
	 * Waits for the product list, lays it out so rows exist, taps the row at position and waits
	 * for the payment fragment to replace the list in the container.
	 */
	private static PaymentFragment openProduct(PaymentAct payment, int position)
	{
		RecyclerView rows = awaitShown(payment, ProductListFragment.class).getView().findViewById(R.id.recyclerView);
		layout(payment);
		rows.findViewHolderForAdapterPosition(position).itemView.performClick();
		return awaitShown(payment, PaymentFragment.class);
	}

	/**
	 * Types the code and taps Apply; the reply comes later, so callers await its effect.
	 */
	private static void applyCode(View view, String code)
	{
		((EditText) view.findViewById(R.id.FrgPayDiscountInp)).setText(code);
		view.findViewById(R.id.FrgPayDiscountApply).performClick();
	}

	/**
	 * Formats amount as the app's currency formatter does in Full form for Toman in the default
	 * locale, and returns plain text to compare with a TextView.
	 */
	private static String toman(PaymentAct payment, double amount)
	{
		return AppBootstrap.Companion.getXCurrency().formatAmount(amount, CurrencyManager.CurrencyForm.Full,
				new CurrencyManager.Currency(payment, CurrencyManager.CurrencyType.Toman, Locale.getDefault())).getText();
	}
}
