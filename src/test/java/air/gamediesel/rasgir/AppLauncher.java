package air.gamediesel.rasgir;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.concurrent.TimeUnit;

import standin.InAppMessageServer;
import standin.PaymentApiStandIn;
import standin.UpdateServer;

/**
 * The start command (see README): boots the app under Robolectric, launches the manifest's
 * launcher activity, runs the main looper until MainAct shows, saves a PNG of each screen shown
 * under target/screens/ and prints the texts that each screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppLauncher
{
	@Test
	public void start() throws Exception
	{
		// the servers the app calls at start are the stand-ins of stubs/ on this machine
		UpdateServer updateServer = new UpdateServer();
		System.setProperty("rasgir.appApi", updateServer.url());
		PaymentApiStandIn paymentApi = PaymentApiStandIn.start();
		InAppMessageServer messages = new InAppMessageServer();
		System.setProperty("rasgir.inappApi", messages.url());
		System.setProperty("rasgir.paymentApi", paymentApi.paymentApiUrl());
		// the other reminder app, installed and recent, with no subscription
		inappmessaging.ReminderAppStandIn.install(20050000L);
		Intent launch = Rasgir3.instance.getPackageManager().getLaunchIntentForPackage(Rasgir3.instance.getPackageName());
		ArrayDeque<Intent> toShow = new ArrayDeque<>();
		toShow.add(launch);
		while (!toShow.isEmpty())
		{
			Intent intent = toShow.poll();
			// the window gets focus as it does on a device, which starts the splash animation
			Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().windowFocusChanged(true).get();
			ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
			show(screen);
			// the screens that this one opened, in the order it opened them
			ArrayDeque<Intent> opened = new ArrayDeque<>();
			for (Intent next; (next = Shadows.shadowOf(screen).getNextStartedActivity()) != null; )
				if (next.getComponent() != null && next.getComponent().getPackageName().equals(Rasgir3.instance.getPackageName()))
					opened.push(next);
			toShow.addAll(opened);
		}
		updateServer.close();
		paymentApi.stop();
		messages.stop();
	}

	private static void show(Activity activity) throws Exception
	{
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 1920);
		Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		File png = new File(dir, activity.getClass().getSimpleName() + ".png");
		try (FileOutputStream out = new FileOutputStream(png))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		StringBuilder texts = new StringBuilder();
		collectTexts(root, texts);
		System.out.println("== " + activity.getClass().getSimpleName() + " (" + png.getPath() + ")" + texts);
	}

	private static void collectTexts(View view, StringBuilder texts)
	{
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.append("\n  ").append(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
	}
}
