/*
 * Full-screen list of other apps. It requests the list from OtherAppsApi, parses the JSON reply
 * into OtherApp objects and shows them in a RecyclerView. A progress bar shows while waiting, a
 * toast reports failure, and the back button closes the screen.
 */
package com.prirevo.x_other_apps;

import air.gamediesel.rasgir.R;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import java.util.ArrayList;

import model.OtherApp;

import api.OtherAppsApi;


import adapter.OtherAppsAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util3.AppInfo;
import app.util3.AppPreferences;
import app.util3.AppUtils;

import network.ApiError;

import analytics.AnalyticsEvent;

public class X_OtherAppsAct extends BaseActivity implements View.OnClickListener {

    public ArrayList<OtherApp> apps;
    public OtherAppsAdapter adapter;
    public RecyclerView recyclerView;
    public String appSource;
    public ProgressBar progressBar;
    public TextView messageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key, or no extras at all, reads as false and gives portrait.
        if (getIntent().getBooleanExtra("IS_LANDSCAPE_KEY_EXTRA", false))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.x_other_apps_act);

        AppUtils.Helper impl = AppUtils.impl;
        impl.logFirebaseEvent(this, AnalyticsEvent.xTXAppOpen);
        apps = new ArrayList<>();
        ImageView back = findViewById(R.id.back);
        messageView = findViewById(R.id.message);
        recyclerView = findViewById(R.id.rv);
        progressBar = findViewById(R.id.progress_bar);

        back.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Shown when impl.isNetworkConnected reports no connection; the
        // AppUtils.isNetworkAvailable check below hides it again only when a load starts.
        if (!impl.isNetworkConnected(this)) {
            messageView.setVisibility(View.VISIBLE);
        }
        // Must be set before loadApps, which sends it with the request.
        appSource = AppInfo.Companion.getAppSource();
        if (AppUtils.isNetworkAvailable(this)) {
            progressBar.setVisibility(View.VISIBLE);
            messageView.setVisibility(View.GONE);
            loadApps();
        }

    }

    public final void loadApps() {
        // Sends the app source and the stored TX_USER_NUMBER preference; the reply array goes to
        // populateApps, and failures go to showError.
        OtherAppsApi.requestOtherApps(this, appSource, AppPreferences.helper.getValue("TX_USER_NUMBER"), this::populateApps, this::showError);
    }

    private void populateApps(JSONArray array) {
        // Clearing first means a repeated load replaces the list instead of appending to it.
        apps.clear();
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject object = array.getJSONObject(i);
                String ID = object.getString("appid");
                String title = object.getString("title");
                String subtitle = object.getString("subtitle");
                String image = object.getString("image");
                String download = object.getString("download");
                // Every key is required: a missing or wrongly typed field throws JSONException and
                // drops only that entry, so an array of 3 with one bad object shows 2 apps.
                boolean inappPurchase = object.getBoolean("inapppurchase");
                boolean hasios = object.getBoolean("ios");
                boolean hasandroid = object.getBoolean("android");
                OtherApp otherApps = new OtherApp(ID, title, subtitle, image, download, inappPurchase, hasios, hasandroid);
                apps.add(otherApps);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Both the success path and showError hide the progress bar.
        progressBar.setVisibility(View.GONE);
        // A new adapter is built on every load rather than updating the old one.
        adapter = new OtherAppsAdapter(this, apps);
        recyclerView.setAdapter(adapter);
    }

    private void showError(ApiError apiError) {
        progressBar.setVisibility(View.GONE);
        AppUtils.impl.showToast(this, getString(R.string.failed), AppUtils.ToastType.FAILED, AppUtils.ToastGravity.CENTER);
    }

    @Override
    public void onClick(View view) {
        // Only the back image registers this listener, so any click here closes the activity.
        finish();
    }
}
