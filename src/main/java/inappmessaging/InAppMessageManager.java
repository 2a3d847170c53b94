package inappmessaging;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.EntryModel;
import model.MessageListResponse;

import app.ui.opener.ItemOpener;
import ui.MessageDialog;

import app.util3.AppInfo;
import app.util3.DigitConverter;

public class InAppMessageManager implements InAppActionListener {
    public static String apiBaseUrl;
    static {
        apiBaseUrl = "https://api.inapp-service.example/v1/messaging/inapp/";
    }
    public String mobile;
    public boolean isPurchased;
    public int launchCount;
    public boolean dialogShown = false;
    public ArrayList<EntryModel> messages;
    public ArrayList<EntryModel> dialogMessages;
    public int unreadCount;
    public Context context;
    public ImageView badgeIcon;
    public TextView badgeText;
    public JSONArray messagesJson;
    public MessageDialog dialog;
    public Gson gson = new Gson();
    private static RequestQueue queue;

    private static synchronized RequestQueue getQueue(Context context) {
        if (queue == null)
            queue = Volley.newRequestQueue(context.getApplicationContext());
        return queue;
    }

    public InAppMessageManager(Context context, String mobile, boolean isPurchased, int launchCount, Intent intent, TextView badgeText, ImageView badgeIcon) {
        messages = new ArrayList<>();
        this.context = context;
        this.mobile = mobile;
        this.isPurchased = isPurchased;
        this.launchCount = launchCount;
        this.badgeText = badgeText;
        if (badgeIcon != null)
            this.badgeIcon = badgeIcon;

        SharedPreferencesHelper.init(context);
        messagesJson = SharedPreferencesHelper.getJsonArray("X_IN_APP_MESSAGING_ARRAY");
        for (int i = 0; i < messagesJson.length(); i++) {
            try {

                messages.add(gson.fromJson(messagesJson.get(i).toString(), EntryModel.class));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String pushId = "";
        if (intent != null && intent.getExtras() != null)
            if (intent.hasExtra("xnotification"))
                pushId = intent.getExtras().getString("xnotification");

        if (pushId != null && !pushId.isEmpty()) {
            JSONArray pushArray;
            boolean flag = false;
            pushArray = SharedPreferencesHelper.getJsonArray("X_IN_APP_MESSAGING_PUSH");
            for (int i = 0; i < pushArray
                    .length(); i++) {
                try {
                    if (pushArray.get(i).toString().equals(pushId)) {
                        flag = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (!flag) {
                // if push id is not found in local, store it in local storage
                pushArray.put(pushId);
                SharedPreferencesHelper.setStringPref("X_IN_APP_MESSAGING_PUSH", pushArray.toString());
            }
        }

        //Delete messages after end time
        Calendar cal = Calendar.getInstance();

        Iterator<EntryModel> idIterator = messages.iterator();
        while (idIterator.hasNext()) {
            if (idIterator.next().getEndTime() < cal.getTimeInMillis()) {
                idIterator.remove();
            }
        }

        messagesJson = new JSONArray();
        for (int i = 0; i < messages.size(); i++) {
            messagesJson.put(gson.toJson(messages.get(i), EntryModel.class));
        }
        SharedPreferencesHelper.setStringPref("X_IN_APP_MESSAGING_ARRAY", messagesJson.toString());
        checkServerMessages();
    }

    public static void visitMessage(Context context, String id) {
        RequestQueue queue = getQueue(context);

        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams = new JSONObject("{id : " + id + "}");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Response.Listener<JSONObject> responseListener = InAppMessageManager::onVisitResponse;

        Response.ErrorListener errorListener = InAppMessageManager::logRequestError;

        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, System.getProperty("rasgir.inappApi", apiBaseUrl) + "visit",
                jsonParams, responseListener, errorListener);

        queue.add(jsonRequest);
    }

    public static void onVisitResponse(JSONObject response) {
    }

    public static void logRequestError(VolleyError error) {
        Log.i("Test", "onErrorResponse");
    }

    public static void logErrorResponse(VolleyError error) {
        Log.i("Test", "onErrorResponse");
    }

    private void handleCheckResponse(JSONObject response) {
        try {
            if (response.getString("status").equals("0")) {
                mergeMessages(response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        syncMessages();
    }

    private void handleCheckError(VolleyError error) {
        Log.i("Test", "onErrorResponse");
        syncMessages();
    }

    private void handleGetResponse(JSONObject response) {
        try {
            if (response.getString("status").equals("0")) {
                EntryModel model = gson.fromJson(response.toString(), EntryModel.class);

                // store in local storage
                messages.add(model);
                unreadCount += 1;
                updateBadge();
                if (model.getRule().isPopup() && !dialogShown) {
                    visitMessage(context, String.valueOf(model.getId()));
                    new ItemOpener(context, model);
                    dialogShown = true;
                }

                messagesJson.put(gson.toJson(model, EntryModel.class));
                SharedPreferencesHelper.setStringPref("X_IN_APP_MESSAGING_ARRAY", messagesJson.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static int compareByTimeDesc(EntryModel item1, EntryModel item2) {
        // Newest first by creation time
        return Long.compare(item2.getCreatedTime(), item1.getCreatedTime());
    }

    public final void syncMessages() {
        if (launchCount >= 3) {
            if (!SharedPreferencesHelper.getStringPref("X_IN_APP_MESSAGING_PUSH").isEmpty()) {
                JSONArray pushArray = SharedPreferencesHelper.getJsonArray("X_IN_APP_MESSAGING_PUSH");
                for (int i = 0; i < pushArray
                        .length(); i++) {
                    try {
                        fetchMessage(pushArray.get(i).toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                SharedPreferencesHelper.setStringPref("X_IN_APP_MESSAGING_PUSH", "");
            }

            Collections.sort(messages, (item1, item2) -> InAppMessageManager.compareByTimeDesc(item1, item2));
            displayPopup(context, messages);
        }

        messagesJson = new JSONArray();
        for (int i = 0; i < messages.size(); i++) {
            messagesJson.put(gson.toJson(messages.get(i), EntryModel.class));
        }
        SharedPreferencesHelper.setStringPref("X_IN_APP_MESSAGING_ARRAY", messagesJson.toString());

        unreadCount = 0;
        for (int i = 0; i < messages.size(); i++) {
            if (!messages.get(i).isRead())
                unreadCount += 1;
        }
        updateBadge();
    }

    public void mergeMessages(JSONObject response) {

        // store server messages to local storage
        messagesJson = SharedPreferencesHelper.getJsonArray("X_IN_APP_MESSAGING_ARRAY");

        messages = new ArrayList<>();
        for (int i = 0; i < messagesJson.length(); i++) {
            try {
                messages.add(gson.fromJson(messagesJson.get(i).toString(), EntryModel.class));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        ArrayList<EntryModel> serverMessages = new ArrayList<>();
        MessageListResponse responseObject = gson.fromJson(response.toString(), MessageListResponse.class);
        if(responseObject != null && responseObject.getMessages() != null)
            serverMessages = new ArrayList<>(responseObject.getMessages());

        boolean needSave = false;
        for (int i = 0; i < serverMessages.size(); i++) {
            boolean flag = false;
            for (int j = 0; j < messages.size(); j++) {
                if (serverMessages.get(i).getId() == messages.get(j).getId()) {
                    flag = true;
                }
            }
            if (!flag) {
                needSave = true;
                messages.add(serverMessages.get(i));
            }
        }

        Collections.sort(messages, (item1, item2) -> InAppMessageManager.compareByTimeDescending(item1, item2));

        displayPopup(context, messages);

        unreadCount = 0;
        for (int i = 0; i < messages.size(); i++) {
            if (!messages.get(i).isRead())
                unreadCount += 1;
        }
        updateBadge();

        if (needSave) {
            messagesJson = new JSONArray();
            for (int i = 0; i < messages.size(); i++) {
                messagesJson.put(gson.toJson(messages.get(i), EntryModel.class));
            }
        }

        SharedPreferencesHelper.setStringPref("X_IN_APP_MESSAGING_ARRAY", messagesJson.toString());

    }

    public static int compareByTimeDescending(EntryModel item1, EntryModel item2) {
        // Newest first by creation time
        return Long.compare(item2.getCreatedTime(), item1.getCreatedTime());
    }

    public final void checkServerMessages() {
        RequestQueue queue = getQueue(context);

        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams = new JSONObject("{appid : " + AppInfo.Companion.getAppId() + ",source : " + AppInfo.Companion.getAppSource() + ",version : " +
                    AppInfo.Companion.getAppVersion() + ",mobile : '" + mobile + "',is_purchased : " + isPurchased + "}");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Response.Listener<JSONObject> responseListener = this::handleCheckResponse;

        Response.ErrorListener errorListener = this::handleCheckError;

        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, System.getProperty("rasgir.inappApi", apiBaseUrl) + "check",
                jsonParams, responseListener, errorListener);

        queue.add(jsonRequest);
    }

    public final void fetchMessage(String id) {
        RequestQueue queue = getQueue(context);

        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams = new JSONObject("{id : " + id + "}");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        Response.Listener<JSONObject> responseListener = this::handleGetResponse;

        Response.ErrorListener errorListener = InAppMessageManager::logErrorResponse;
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, System.getProperty("rasgir.inappApi", apiBaseUrl) + "get",
                jsonParams, responseListener, errorListener);

        queue.add(jsonRequest);
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void showDialog() {
        // Custom dialog interface
        dialogMessages = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            if (!messages.get(i).isDismissed())
                dialogMessages.add(messages.get(i));
        }

        dialog = new MessageDialog(context, this::onDialogDismiss, dialogMessages, this);

        dialog.show();
    }

    private void onDialogDismiss(DialogInterface dialogInterface) {
        updateBadge();
    }

    public void updateBadge() {
        if (getUnreadCount() > 0) {
            badgeText.setText(DigitConverter.helper.toPersianDigits(String.valueOf(getUnreadCount())));
            if (badgeIcon != null)
                badgeIcon.setVisibility(View.VISIBLE);
            badgeText.setVisibility(View.VISIBLE);
        } else {
            if (badgeIcon != null)
                badgeIcon.setVisibility(View.GONE);
            badgeText.setVisibility(View.GONE);
        }

    }

    public final void displayPopup(Context context, ArrayList<EntryModel> messages) {
        if (!dialogShown) {
            for (int i = 0; i < messages.size(); i++) {
                if (launchCount >= 3 && !messages.get(i).isDismissed()) {
                    if (messages.get(i).getRule().isPopup()) {
                        visitMessage(context, String.valueOf(messages.get(i).getId()));
                        new ItemOpener(context, messages.get(i));
                        dialogShown = true;
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void markMessageRead(long id) {
        JSONArray messagesArray = new JSONArray();
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getId() == id) {
                if (unreadCount > 0 && !messages.get(i).isRead())
                    unreadCount -= 1;
                messages.get(i).setRead(true);
            }
            messagesArray.put(gson.toJson(messages.get(i), EntryModel.class));
        }
        SharedPreferencesHelper.setStringPref("X_IN_APP_MESSAGING_ARRAY", messagesArray.toString());

        dialog.adapter.notifyDataSetChanged();
    }

    @Override
    public void removeMessage(long id) {
        JSONArray messagesArray = new JSONArray();
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getId() == id) {
                messages.get(i).setDismissed(true);
                if (unreadCount > 0 && !messages.get(i).isRead())
                    unreadCount -= 1;
                messages.get(i).setRead(true);
            }
            messagesArray.put(gson.toJson(messages.get(i), EntryModel.class));
        }
        SharedPreferencesHelper.setStringPref("X_IN_APP_MESSAGING_ARRAY", messagesArray.toString());

        Iterator<EntryModel> idIterator = dialogMessages.iterator();
        while (idIterator.hasNext()) {
            if (idIterator.next().getId() == id) {
                idIterator.remove();
            }
        }
        dialog.countText.setText(DigitConverter.helper.toPersianDigits(String.valueOf(dialogMessages.size())) + " مورد");

        if (dialogMessages.size() == 0) {
            dialog.close();
        }
    }
}
