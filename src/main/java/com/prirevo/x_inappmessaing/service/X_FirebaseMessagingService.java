/*
 * Receives push messages and rebroadcasts each one on the default EventBus. It also keeps a JSON
 * array of numeric xnotification values in shared preferences under X_IN_APP_MESSAGING_PUSH, with
 * no duplicates.
 */
package com.prirevo.x_inappmessaing.service;

import inappmessaging.SharedPreferencesHelper;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Stores the ids of received in-app messaging pushes.
 */
public class X_FirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Handling is posted to the main looper, so EventBus subscribers and the preferences write
        // run on the main thread rather than on the thread that delivered the message.
        new Handler(Looper.getMainLooper()).post(() -> {
            // on main thread
            handleMessage(remoteMessage);
        });

    }

    private void handleMessage(RemoteMessage remoteMessage) {
        // Every message is posted, including ones that have no xnotification value or a
        // non-numeric one.
        EventBus.getDefault().post(remoteMessage);
        SharedPreferencesHelper.init(getApplicationContext());
        if (remoteMessage.getData().get("xnotification") != null) {
            try {
                // The parse result is unused; this only checks that the value is an integer, and a
                // non-numeric value skips storage through the NumberFormatException branch.
                Integer.parseInt(remoteMessage.getData().get("xnotification"));
                JSONArray fCMNotifyJsonArray = SharedPreferencesHelper.getJsonArray("X_IN_APP_MESSAGING_PUSH");
                boolean isItemEsist = false;
                String newItem = remoteMessage.getData().get("xnotification");
                // Compares as strings, so a stored "7" blocks a second "7", but "07" counts as
                // new.
                for (int i = 0; i < fCMNotifyJsonArray.length(); i++) {
                    try {
                        if (fCMNotifyJsonArray.get(i).toString().equals(newItem)) {
                            isItemEsist = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (!isItemEsist) {
                    fCMNotifyJsonArray.put(newItem);
                }
                // Written back even when nothing was added.
                SharedPreferencesHelper.setStringPref("X_IN_APP_MESSAGING_PUSH", fCMNotifyJsonArray.toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
    }

}
