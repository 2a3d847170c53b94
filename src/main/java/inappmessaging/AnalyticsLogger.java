/*
 * Logs an in-app message event to Firebase Analytics, passing the message id as the campaignId
 * parameter of the event.
 */
package inappmessaging;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsLogger {
    public static void logEvent(Context context, MessageEvent messageEvent, String messageId) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("campaignId", messageId);
        // The enum constant's type string becomes the Analytics event name, so renaming it changes
        // what gets reported.
        firebaseAnalytics.logEvent(messageEvent.type, bundle);
    }

    public enum MessageEvent {
        xMessageShow("xMessageShow");

        public String type;

        MessageEvent(String xMessageShow) {
            this.type = xMessageShow;
        }
    }
}
