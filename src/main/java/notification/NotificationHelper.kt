/*
 * Creates Android notification channels, builds notifications that open the launcher activity, and
 * schedules or cancels their delivery through AlarmManager broadcasts to the publisher class. Each
 * scheduled notification is keyed by its integer ID, which serves both as an extra and as the
 * PendingIntent request code, and that shared key is what lets cancelAlarm find a pending alarm
 * later. Constructing the helper resets the channels. scheduleItemNotification ties payment events
 * to fixed delays and first cancels the alarms of the opposite outcome.
 */
package notification

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle

import com.prirevo.x_notification.X_NotificationPublisher

import air.gamediesel.rasgir.R

import java.util.Calendar

import app.util3.AppInfo
import app.util3.AppPreferences

class NotificationHelper(
    private var context: Context,
    private val launcher: Class<*>,
    private var appName: String,
    private val iconResId: Int,
    private val notificationPushIDKey: String,
    private val notificationPublisher: Class<*>
) {

    private val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private var bundleKey: String = "notification-bundle"
    /**
     * Read once at construction, so a later locale change in preferences is not seen by this
     * instance.
     */
    private val isPersianLocale: Boolean = AppPreferences.helper.getValue("APP_LOCALE") == "fa"
    private val defaultChannelId: String = "General_Notification"

    /**
     * Every construction deletes the channels named after NotificationItem entries and recreates
     * the default channel before any other method runs.
     */
    init {
        createDefaultChannels()
    }

    /**
     * The cancel finds the scheduled alarm because a PendingIntent is matched by request code and
     * intent target, not by extras, so only the ID and the publisher class must agree with
     * scheduleNotification.
     */
    fun cancelAlarm(notificationID: Int) {
        val intent = Intent(context, notificationPublisher)
        intent.putExtra(X_NotificationPublisher.notificationIdKey, notificationID)
        val pendingIntent = PendingIntent.getBroadcast(
            context, notificationID, intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        )

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(pendingIntent)
    }

    /**
     * Does nothing below Android 8.0. The channel's visible name equals its ID, and a null sound
     * falls back to the default notification tone, played with alarm usage.
     */
    fun createChannel(
        channelID: String,
        doShowBadge: Boolean,
        ledColor: Int,
        showLights: Boolean,
        soundUri: Uri?
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelID, channelID, NotificationManager.IMPORTANCE_HIGH)
            channel.enableLights(showLights)
            channel.setShowBadge(doShowBadge)
            channel.lightColor = ledColor
            channel.importance = NotificationManager.IMPORTANCE_HIGH //Set the importance level
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

            val audioAttributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_ALARM)
                .build()
            channel.setSound(soundUri ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), audioAttributes)
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Builds but does not post a notification. Tapping it relaunches the launcher activity with
     * the ID and any extra bundle as extras, and actions are added only when the list is
     * non-empty.
     */
    fun buildNotification(
        title: String?,
        summaryText: String?,
        notificationID: Int,
        channelID: String,
        sound: Uri?,
        actions: ArrayList<Notification.Action>?,
        extraInformation: Bundle?,
        autoCancel: Boolean = true, ledColor:Int = Color.RED, ledOnMS:Int = 3000, ledOffMS:Int = 1000
    ): Notification {

        val builder = Notification.Builder(context)
        builder.setContentTitle(title)
        builder.setContentText(summaryText)
        builder.setStyle(Notification.BigTextStyle().bigText(summaryText))
        builder.setSmallIcon(iconResId)
        builder.setAutoCancel(autoCancel)
        builder.setLights(ledColor, ledOnMS, ledOffMS)
        // Priority affects only devices below 8.0; from 8.0 on, the channel importance applies
        // instead.
        builder.setPriority(Notification.PRIORITY_MIN)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(Notification.VISIBILITY_PUBLIC)
        }

        val bundle = extraInformation

        val intent = Intent(context, launcher)
        intent.action = Intent.ACTION_MAIN
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        intent.putExtra(notificationPushIDKey, notificationID)
        if(bundle != null) intent.putExtras(bundle)

        if (actions?.isNotEmpty() == true && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            for(action in actions)
                builder.addAction(action)
        }

        // The request code is the notification ID, so each ID has its own content PendingIntent,
        // and FLAG_UPDATE_CURRENT refreshes the extras of an existing one; Android 12 and later
        // require the explicit mutability flag.
        builder.setContentIntent(
            PendingIntent.getActivity(
                context, notificationID, intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
            )
        )

        // From 8.0 on, a channel is attached only if one with this ID exists; otherwise the
        // notification is built without one. Below 8.0 the sound is set on the notification itself
        // and defaults to the notification tone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager.notificationChannels.isNotEmpty() && notificationManager.getNotificationChannel(
                    channelID
                )  != null) {
                builder.setChannelId(notificationManager.getNotificationChannel(channelID).id)
            }
        } else {
            builder.setSound(sound ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        }

        return builder.build()
    }

    /**
     * Replaces every # with the app name, so "Thanks for using #" with appName "X" gives "Thanks
     * for using X".
     */
    fun replaceAppName(valueDic:String):String{
        return valueDic.replace("#", appName)
    }

    fun createDefaultChannels() {

        NotificationItem.values().forEach { notificationItem ->

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Removes any channel whose ID equals an item's rawValue; for Payment_30Min_Fail
                // that ID is "Payment_1H_Fail".
                val channel = notificationManager.getNotificationChannel(notificationItem.rawValue)
                if(channel != null)
                    deleteChannel(channel.id)
            }

        }

        createChannel(
            defaultChannelId, true,
            Color.RED, true, null
        )
    }

    fun deleteChannel(channelID: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.deleteNotificationChannel(channelID)
        }
    }

    /**
     * The delay is in milliseconds from now and is turned into a wall-clock RTC_WAKEUP time, and
     * the Notification travels as a broadcast extra. An exception from setExact is swallowed and
     * leaves nothing scheduled. Reusing an ID replaces that ID's earlier alarm.
     */
    fun scheduleNotification(notificationId: Int, notification: Notification, delay: Long) {

        val notificationIntent = Intent(context, notificationPublisher)
        notificationIntent.putExtra(X_NotificationPublisher.notificationIdKey, notificationId)
        notificationIntent.putExtra(X_NotificationPublisher.notificationKey, notification)
        val pendingIntent = PendingIntent.getBroadcast(
            context, notificationId, notificationIntent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        )
        val futureInMills = System.currentTimeMillis() + delay
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        try {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, futureInMills, pendingIntent)
        } catch (e: Exception) { }
    }

    /**
     * Schedules one payment follow-up per call and ignores every other item. Each case cancels the
     * alarms of the opposite outcome, so a success cancels a pending 30-minute failure reminder
     * and a failure cancels both success reminders.
     */
    fun scheduleItemNotification(notificationItem: NotificationItem) {
        val now = Calendar.getInstance()
        when(notificationItem) {

            NotificationItem.Payment_30Min_Fail -> {
                // If app locale is not Persian don't schedule this notification
                if (isPersianLocale) {

                    // Runs only for the Persian locale: it clears both success reminders, then
                    // schedules the failure text about 1,800,000 ms out, choosing the Google text
                    // when appSource is "google".
                    cancelAlarm(NotificationItem.Payment_1D_Succ.value)
                    cancelAlarm(NotificationItem.Payment_1H_Succ.value)

                    val later = Calendar.getInstance()
                    later.add(Calendar.MINUTE, 30)
                    val summery =
                        if (AppInfo.appSource == "google")
                            context.resources.getString(R.string.notification_payment_text_google)
                        else
                            context.resources.getString(R.string.notification_payment_text)
                    val notification = buildNotification(
                        context.resources.getString(R.string.notification_payment_title),
                        summery,
                        notificationItem.value,
                        defaultChannelId, null, null, null
                    )
                    // The delay is later minus now, and later is read slightly after now, so the
                    // delay exceeds 30 minutes by those few milliseconds.
                    scheduleNotification(
                        notificationItem.value,
                        notification,
                        later.timeInMillis - now.timeInMillis
                    )
                }
            }

            NotificationItem.Payment_1H_Succ -> {
                // If payment '30Min fail' has been scheduled cancel it
                cancelAlarm(NotificationItem.Payment_30Min_Fail.value)

                val later = Calendar.getInstance()
                later.add(Calendar.HOUR_OF_DAY, 1)
                val title = context.resources.getString(R.string.notification_payment_title_a)
                val summery = replaceAppName(
                    context.resources.getString(R.string.notification_payment_1h_succ)
                )
                val notification = buildNotification(
                    title,
                    summery,
                    notificationItem.value,
                    defaultChannelId, null, null, null
                )
                scheduleNotification(notificationItem.value, notification, later.timeInMillis - now.timeInMillis)
            }

            NotificationItem.Payment_1D_Succ -> {
                // If payment '30Min fail' has been scheduled cancel it
                cancelAlarm(NotificationItem.Payment_30Min_Fail.value)

                // Targets 10:00:00.000 local time on the next calendar day, so at 22:15 the delay
                // is 11 h 45 min (42,300,000 ms) and at 09:00 it is 25 h.
                val later = Calendar.getInstance()
                later.add(Calendar.DAY_OF_YEAR, 1)
                later.set(Calendar.HOUR_OF_DAY, 10)
                later.set(Calendar.MINUTE, 0)
                later.set(Calendar.SECOND, 0)
                later.set(Calendar.MILLISECOND, 0)

                val title = context.resources.getString(R.string.notification_payment_title_b)
                val summery = context.resources.getString(R.string.notification_payment_text_b)
                val notification = buildNotification(
                    title,
                    summery,
                    notificationItem.value,
                    defaultChannelId, null, null, null
                )
                scheduleNotification(notificationItem.value, notification, later.timeInMillis - now.timeInMillis)
            }
            else -> {}
        }

    }

    /**
     * value is the notification ID and the PendingIntent request code; rawValue is used only to
     * find channels to delete.
     */
    enum class NotificationItem(val value: Int, val rawValue: String) {
        Welcome_1H_Thanks(-1, "Welcome_1H_Thanks"),
        Welcome_2D_Support(-2, "Welcome_2D_Support"),
        Payment_1H_Succ(-3, "Payment_1H_Succ"),
        Payment_30Min_Fail(-4, "Payment_1H_Fail"),
        Payment_1D_Succ(-5, "Payment_1D_Succ"),
        MissU_4D_Features(-6, "MissU_4D_Features"),
        MissU_7D_Sale(-7, "MissU_7D_Sale"),
        MissU_21D_Sale(-8, "MissU_21D_Sale"),
        Welcome_3Farvardin_Sale(-9, "Welcome_3Farvardin_Sale"),
        Welcome_30Azar_Sale(-10, "Welcome_30Azar_Sale");
    }

}
