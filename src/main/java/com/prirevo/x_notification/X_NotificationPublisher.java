package com.prirevo.x_notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The alarm receiver of scheduled reminders: posts the Notification carried in the intent under
 * its id (a tap on it opens the launcher activity the notification was built with).
 */
public class X_NotificationPublisher extends BroadcastReceiver {
    public static String notificationIdKey = "notification-id";
    public static String notificationKey = "notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = intent.getParcelableExtra(notificationKey);
        int id = intent.getIntExtra(notificationIdKey, 0);
        notificationManager.notify(id, notification);
    }
}
