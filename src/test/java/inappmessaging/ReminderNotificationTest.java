/*
 * Tests the payment reminders that are scheduled through AlarmManager. A cancelled purchase
 * schedules a retry reminder 30 minutes ahead, and its notification opens the main screen.
 * Scheduling the success reminders sets a thanks alarm one hour ahead and a tip alarm for 10:00
 * the next day, leaving only those two alarms. Alarms are matched to reminders through their
 * PendingIntent request code, which equals the reminder item's value.
 */
package inappmessaging;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.BillingResult;
import com.prirevo.x_payment3.views.PaymentAct;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.List;

import air.gamediesel.rasgir.R;
import air.gamediesel.rasgir.Rasgir3;
import air.gamediesel.rasgir.ui.acts.MainAct;
import app.billing.AppBootstrap;
import app.billing2.BillingManager;
import notification.NotificationHelper;

@RunWith(RobolectricTestRunner.class)
public class ReminderNotificationTest
{
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * JUnit creates a new test instance for each test, so this shadow is looked up again for every
	 * test.
	 */
	private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

	/**
	 * Returns the first scheduled alarm whose request code equals the item's value, or null if
	 * there is none. Callers use the result directly, so a missing alarm fails with a
	 * NullPointerException.
	 */
	private ShadowAlarmManager.ScheduledAlarm alarm(NotificationHelper.NotificationItem item)
	{
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms())
			if (shadowOf(alarm.operation).getRequestCode() == item.getValue())
				return alarm;
		return null;
	}

	@After
	public void clearSetting()
	{
		// Clearing the property keeps the unreachable payment address from reaching other tests.
		System.clearProperty("rasgir.paymentApi");
	}

	@Test
	public void aCancelledPurchaseRemindsInHalfAnHourAndTheReminderOpensMain()
	{
		// no payment server here: its calls fail at once
		System.setProperty("rasgir.paymentApi", "http://127.0.0.1:9");
		MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
		// The payment button opens a dialog, and its buy button starts the payment flow. The loop
		// skips other started activities until PaymentAct and fails with a NullPointerException if
		// none was started.
		main.binding.paymentButton.performClick();
		ShadowLooper.idleMainLooper();
		ShadowDialog.getLatestDialog().findViewById(R.id.buyButton).performClick();
		Intent toPayment;
		do
			toPayment = shadowOf(main).getNextStartedActivity();
		while (!PaymentAct.class.getName().equals(toPayment.getComponent().getClassName()));
		PaymentAct payment = Robolectric.buildActivity(PaymentAct.class, toPayment).create().get();

		// The clock is read just before scheduling, so the trigger time minus the clock is the
		// delay. The 1000 ms tolerance covers the time that passes in between.
		long clock = System.currentTimeMillis();
		// the store's answer when the user leaves its purchase screen
		new BillingManager(payment, AppBootstrap.Companion.getPurchaseResult()).onPurchasesUpdated(new BillingResult(1, "cancelled"), null);
		ShadowAlarmManager.ScheduledAlarm alarm = alarm(NotificationHelper.NotificationItem.Payment_30Min_Fail);
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// 30 × 60 × 1000 = 1,800,000 ms, checked to within one second.
		assertEquals(30 * 60 * 1000L, alarm.getTriggerAtMs() - clock, 1000);

		// Firing the alarm delivers its pending intent. The idle then lets the receiver post the
		// notification, whose id is the item's value.
		alarms.fireAlarm(alarm);
		ShadowLooper.idleMainLooper();
		Notification posted = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(NotificationHelper.NotificationItem.Payment_30Min_Fail.getValue());
		assertEquals(app.getString(R.string.notification_payment_title), posted.extras.getString(Notification.EXTRA_TITLE));
		Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
		assertEquals(MainAct.class.getName(), tap.getComponent().getClassName());
		// The tap intent carries the item's value in the "notification" extra, which tells the
		// main screen which reminder opened it.
		assertEquals(NotificationHelper.NotificationItem.Payment_30Min_Fail.getValue(), tap.getIntExtra("notification", 0));
	}

	@Test
	public void aPurchaseThanksInAnHourTipsTomorrowAtTenAndDropsTheRetryReminder()
	{
		NotificationHelper helper = Rasgir3.notificationScheduler;
		// The retry alarm is scheduled first. The assertion that only two alarms remain after the
		// two success items shows that it was removed.
		helper.scheduleItemNotification(NotificationHelper.NotificationItem.Payment_30Min_Fail);
		long clock = System.currentTimeMillis();
		// System time serves as the base for the one-hour alarm, and Calendar time as the base for
		// the 10:00 alarm. Each offset is compared from its own base.
		long now = Calendar.getInstance().getTimeInMillis();
		helper.scheduleItemNotification(NotificationHelper.NotificationItem.Payment_1H_Succ);
		helper.scheduleItemNotification(NotificationHelper.NotificationItem.Payment_1D_Succ);

		List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
		assertEquals(2, scheduled.size());
		assertEquals(60 * 60 * 1000L, alarm(NotificationHelper.NotificationItem.Payment_1H_Succ).getTriggerAtMs() - clock, 1000);
		// The target is tomorrow at 10:00:00.000 local time. For example, if it is now 15:20, the
		// alarm should fire 18 h 40 min from now.
		Calendar ten = Calendar.getInstance();
		ten.add(Calendar.DAY_OF_YEAR, 1);
		ten.set(Calendar.HOUR_OF_DAY, 10);
		ten.set(Calendar.MINUTE, 0);
		ten.set(Calendar.SECOND, 0);
		ten.set(Calendar.MILLISECOND, 0);
		assertEquals(ten.getTimeInMillis() - now, alarm(NotificationHelper.NotificationItem.Payment_1D_Succ).getTriggerAtMs() - clock, 1000);
	}
}
