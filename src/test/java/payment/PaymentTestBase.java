package payment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;
import com.prirevo.x_payment3.views.PaymentAct;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.ui.acts.MainAct;
import payment.ui.FeaturesBottomSheet;
import standin.PaymentApiStandIn;

/** Starts the payment API stand-in for each test and walks the screens the way the user does. */
public abstract class PaymentTestBase
{
	protected static PaymentApiStandIn server;

	@Before
	public void startServer() throws Exception
	{
		// The waiting screen's spinner restarts itself without end: frames come only when the clock
		// moves (idle() below), or idling the main looper would never finish.
		ShadowChoreographer.setPaused(true);
		// the platform makes the manifest's providers at start; Robolectric only when asked
		Robolectric.setupContentProvider(PicassoProvider.class, "air.gamediesel.rasgir.com.squareup.picasso");
		server = PaymentApiStandIn.start();
		System.setProperty("rasgir.paymentApi", server.paymentApiUrl());
		System.setProperty("rasgir.appApi", server.appApiUrl());
	}

	@After
	public void stopServer()
	{
		System.clearProperty("rasgir.paymentApi");
		System.clearProperty("rasgir.appApi");
		server.stop();
		BillingClient.StandIn.reset();
	}

	protected static MainAct startMain(Intent intent)
	{
		MainAct main = Robolectric.buildActivity(MainAct.class, intent).setup().get();
		idle();
		return main;
	}

	/** Main's payment button, then Buy or Restore (the button's id) on the plans sheet. */
	protected static PaymentAct openPayment(MainAct main, int sheetButton)
	{
		main.binding.paymentButton.performClick();
		idle();
		Dialog sheet = ShadowDialog.getLatestDialog();
		assertTrue(sheet instanceof FeaturesBottomSheet);
		sheet.findViewById(sheetButton).performClick();
		PaymentAct payment = Robolectric.buildActivity(PaymentAct.class, started(main, PaymentAct.class)).setup().get();
		idle();
		return payment;
	}

	protected static Intent started(Activity from, Class<?> screen)
	{
		Intent next;
		while ((next = shadowOf(from).getNextStartedActivity()) != null)
			if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName()))
				return next;
		throw new AssertionError(screen.getSimpleName() + " was not started");
	}

	/** Runs the main looper for one frame's time. */
	protected static void idle()
	{
		ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
	}

	/** Runs the main looper until the answer is there (the servers answer on other threads). */
	protected static <T> T await(Supplier<T> answer)
	{
		long end = System.currentTimeMillis() + 10000;
		while (true)
		{
			idle();
			T found = answer.get();
			if (found != null && !Boolean.FALSE.equals(found))
				return found;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("no answer in time; the server had: " + paths());
			try
			{
				Thread.sleep(10);
			}
			catch (InterruptedException e)
			{
				throw new AssertionError(e);
			}
		}
	}

	private static String paths()
	{
		StringBuilder paths = new StringBuilder();
		for (PaymentApiStandIn.Received request : server.received(""))
			paths.append(request.method).append(' ').append(request.path).append("; ");
		return paths.toString();
	}

	protected static <F extends Fragment> F awaitShown(PaymentAct payment, Class<F> type)
	{
		return await(() -> {
			Fragment shown = payment.getSupportFragmentManager().findFragmentById(R.id.payment_container);
			return type.isInstance(shown) ? type.cast(shown) : null;
		});
	}

	/** The text of the newest toast once it differs from what was shown before. */
	protected static String awaitToast(Toast before)
	{
		return await(() -> {
			Toast toast = ShadowToast.getLatestToast();
			return toast == null || toast == before ? null : ((TextView) toast.getView().findViewById(R.id.custom_toast_text)).getText().toString();
		});
	}

	/** Measures and lays out the screen, so that lists make their rows. */
	protected static void layout(Activity activity)
	{
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 1920);
	}

	protected static String text(View root, int id)
	{
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
