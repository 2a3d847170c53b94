/*
 * Drives the payment screens into each way the server refuses or cannot be reached, and checks
 * what is shown, what was sent and that LICENSES_DATA_2 stays an empty array. Some steps lie past
 * replies the server never gives, so the tests move the fragment there directly. They do this by
 * setting PhoneVerificationFragment.step and calling bindStepUi, or by calling
 * PaymentFragment.handleOrderResult with a made-up order reply. Screens open through the base
 * class's openPayment, and results are awaited because replies come on other threads.
 */
package payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.prirevo.x_payment3.views.PaymentAct;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.ui.acts.MainAct;
import app.store.payment.PurchaseDialog;
import app.util3.AppPreferences;
import app.util3.DigitConverter;
import payment.ui.PaymentFragment;
import payment.ui.PhoneVerificationFragment;
import payment.ui.ProductListFragment;
import payment.ui.ResultFragment;
import payment.ui.StoreLoginFragment;

/** What the screens show for each refusal of the stand-in server, and when it cannot be reached. */
@RunWith(RobolectricTestRunner.class)
public class RefusalsTest extends PaymentTestBase
{
	/**
	 * Starts a fresh MainAct on each call, so one test can open the payment screens several times.
	 */
	private static MainAct main()
	{
		return startMain(new Intent(RuntimeEnvironment.getApplication(), MainAct.class));
	}

	/** The PIN step (reached after a licence check the stand-in never grants): PIN request and PIN refused. */
	@Test
	public void pinStepRefusalsAndTheResendCountdown()
	{
		PaymentAct payment = openPayment(main(), R.id.restoreButton);
		PhoneVerificationFragment phone = awaitShown(payment, PhoneVerificationFragment.class);
		View view = phone.getView();
		EditText input = view.findViewById(R.id.FrgInfoRecoveryModeEd);
		input.setText("09120000000");
		Toast before = ShadowToast.getLatestToast();
		// Moves straight to the PIN step; bindStepUi redraws the fragment for it, which clears the
		// input and sends the PIN request checked below.
		phone.step = PhoneVerificationFragment.Step.EnterPin;
		phone.bindStepUi();
		idle();

		assertEquals("", input.getText().toString());
		// The caption puts the number typed before the step change, in Persian digits, in place of
		// the string's #.
		assertEquals(payment.getString(R.string.enter_your_received_pin).replace("#", "۰۹۱۲۰۰۰۰۰۰۰"), text(view, R.id.tvCaptionMsg));
		// The resend label shows the seconds left in Persian digits; converted back, the value is
		// at most 60 and may have ticked down a few seconds.
		int secondsLeft = Integer.parseInt(DigitConverter.helper.toWesternDigits(text(view, R.id.tvResendCode)));
		assertTrue(secondsLeft > 55 && secondsLeft <= 60);
		assertFalse(view.findViewById(R.id.tvResend).isEnabled());
		assertEquals(payment.getString(R.string.set_activation_code_error), awaitToast(before));
		JsonObject pinAsked = server.received("/auth/sms/pin/generate").get(0).body;
		assertEquals("payment3", pinAsked.get("module").getAsString());
		assertEquals("09120000000", pinAsked.get("mobile").getAsString());

		// Advancing the looper clock 61 seconds runs the countdown out, which enables resend and
		// hides the counter.
		ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
		assertTrue(view.findViewById(R.id.tvResend).isEnabled());
		assertEquals(View.INVISIBLE, view.findViewById(R.id.tvResendCode).getVisibility());

		input.setText("12345");
		view.findViewById(R.id.btnConfirm).performClick();
		// The progress bar shows on the tap itself, before any reply; the wait that follows ends
		// once the refusal is handled.
		assertEquals(View.VISIBLE, view.findViewById(R.id.progressBar).getVisibility());
		await(() -> view.findViewById(R.id.progressBar).getVisibility() == View.GONE);
		// requestInProgress is cleared after the refusal, so a later confirm is not blocked.
		assertFalse(phone.requestInProgress);
		assertEquals("12345", server.received("/auth/sms/pin/verify").get(0).body.get("message").getAsString());
		assertEquals("[]", AppPreferences.helper.getValue("LICENSES_DATA_2"));
	}

	/** The pay step after an order (which the stand-in never takes): the result page, and the page's refusal. */
	@Test
	public void payStepRefusedShowsTheFailureScreen() throws Exception
	{
		PaymentAct payment = openPayment(main(), R.id.buyButton);
		PaymentFragment pay = openProduct(payment);

		// A json-type order reply sends its token to the pay endpoint; the refusal there leads to
		// the failure screen with the store icon shown.
		pay.handleOrderResult(new JSONObject("{\"result_type\":\"json\",\"token\":\"T1\"}"), "");
		ResultFragment failed = awaitShown(payment, ResultFragment.class);
		assertFalse(failed.isSuccess);
		assertEquals(payment.getString(R.string.purchase_failed), text(failed.getView(), R.id.resultText));
		assertEquals(View.VISIBLE, failed.getView().findViewById(R.id.storeIcon).getVisibility());
		assertEquals("T1", server.received("/payment/pay").get(0).query.get("token"));
		assertEquals("[]", AppPreferences.helper.getValue("LICENSES_DATA_2"));

		// the web page form: the dialog opens the order's page, and a page that refuses cancels
		payment.getSupportFragmentManager().popBackStackImmediate();
		String page = server.paymentApiUrl() + "/payment/pay?token=T2";
		pay.handleOrderResult(new JSONObject("{\"result_type\":\"webpage\",\"token\":\"T2\"}"), page);
		PurchaseDialog dialog = (PurchaseDialog) ShadowDialog.getLatestDialog();
		assertEquals(page, Shadows.shadowOf((WebView) dialog.findViewById(R.id.paymentWebView)).getLastLoadedUrl());
		// Sends the status a page reports; -1 closes the dialog and shows the cancelled result.
		dialog.sendData("{\"status\":-1}");
		ResultFragment cancelled = awaitShown(payment, ResultFragment.class);
		assertFalse(dialog.isShowing());
		assertEquals(payment.getString(R.string.purchase_cancelled), text(cancelled.getView(), R.id.resultText));
	}

	@Test
	public void unreachableServer()
	{
		// an order that cannot be sent ends on the failure screen
		PaymentAct payment = openPayment(main(), R.id.buyButton);
		PaymentFragment pay = openProduct(payment);
		// Stopping the server before the tap makes the order request fail to connect; it stays
		// stopped, so the product fetch and licence check below fail too.
		server.stop();
		pay.getView().findViewById(R.id.FrgPayButton).performClick();
		ResultFragment failed = awaitShown(payment, ResultFragment.class);
		assertEquals(payment.getString(R.string.server_error_text), text(failed.getView(), R.id.resultText));

		// the products cannot be fetched
		PaymentAct again = openPayment(main(), R.id.buyButton);
		View waiting = awaitShown(again, StoreLoginFragment.class).getView();
		await(() -> again.getString(R.string.internetError).equals(text(waiting, R.id.statusText)));

		// the licence check cannot be sent
		PaymentAct restore = openPayment(main(), R.id.restoreButton);
		View phone = awaitShown(restore, PhoneVerificationFragment.class).getView();
		((EditText) phone.findViewById(R.id.FrgInfoRecoveryModeEd)).setText("09120000000");
		Toast before = ShadowToast.getLatestToast();
		phone.findViewById(R.id.btnConfirm).performClick();
		assertEquals(restore.getString(R.string.error_in_fetching_products), awaitToast(before));
	}

	@Test
	public void productsRefusedShowTheError()
	{
		MainAct main = main();
		// the stand-in refuses a path it does not serve (status -1)
		System.setProperty("rasgir.paymentApi", server.paymentApiUrl() + "/moved");
		PaymentAct payment = openPayment(main, R.id.buyButton);
		View waiting = awaitShown(payment, StoreLoginFragment.class).getView();
		await(() -> payment.getString(R.string.internetError).equals(text(waiting, R.id.statusText)));
	}

	/**
	 * Waits for the list, lays it out so row 0 exists, taps it and waits for the payment fragment.
	 */
	private static PaymentFragment openProduct(PaymentAct payment)
	{
		RecyclerView rows = awaitShown(payment, ProductListFragment.class).getView().findViewById(R.id.recyclerView);
		layout(payment);
		rows.findViewHolderForAdapterPosition(0).itemView.performClick();
		return awaitShown(payment, PaymentFragment.class);
	}
}
