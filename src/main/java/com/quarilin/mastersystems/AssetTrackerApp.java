package com.quarilin.mastersystems;

import android.app.Application;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pixplicity.easyprefs.library.Prefs;
import com.quarilin.mastersystems.models.AssetModel;
import com.quarilin.mastersystems.services.TrackerServices;

/**
 * The application: starts Prefs, marks the launch and points the services at the back end named
 * by the server_url setting. Holds the asset the detail screen last loaded.
 */
public class AssetTrackerApp extends Application {

    public static AssetTrackerApp instance;
    public AssetModel assetModel;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        new Prefs.Builder()
                .setContext(this)
                .setMode(ContextWrapper.MODE_PRIVATE)
                .setPrefsName(getPackageName())
                .setUseDefaultSharedPreference(true)
                .build();
        AppConfig.isAppLaunch = true;
        TrackerServices.base_url = getString(R.string.server_url);
        TrackerServices.api_url = TrackerServices.base_url + "api/";
    }

    public boolean isNetworkAvailable() {
        NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
