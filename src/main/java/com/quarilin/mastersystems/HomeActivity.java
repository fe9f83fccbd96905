/*
 * Main screen after login: a bottom navigation bar swaps the scanner, asset and notification
 * fragments into one frame, and the shown fragment is recorded in currentFragment so that
 * reselecting a tab does nothing. Choosing the scan tab starts a camera permission check, which
 * ends either with the scanner starting or with an explanation dialog. Logout from the options
 * menu and the device token upload on resume both go through TrackerServices. Logout replies pass
 * through parseResponseData, which closes the progress dialog and may send the user back to login.
 * The floating button opens AddAssetActivity unless the stored role is "6".
 */
package com.quarilin.mastersystems;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.gson.Gson;
import com.quarilin.mastersystems.fregments.AssetFragment;
import com.quarilin.mastersystems.fregments.NotificationFragment;
import com.quarilin.mastersystems.fregments.ScannerFragment;
import com.quarilin.mastersystems.models.ResponseModel;
import com.quarilin.mastersystems.services.TrackerServices;
import com.pixplicity.easyprefs.library.Prefs;

import org.json.JSONObject;

public class HomeActivity extends TrackerActivity {

    BottomNavigationView bottomNavigationView;
    /**
     * Holds the fragment last handed to goToFragment. The tab listener and startScanning both read
     * it, so it must change only together with the fragment transaction.
     */
    Fragment currentFragment;
    FloatingActionButton fab;

    /**
     * Returning true lets the tab show as selected, and an unknown item id returns false, leaving
     * the selection unchanged. Each case switches fragment only when a different type is shown, so
     * tapping the active tab keeps the existing fragment and its state.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {

            switch (item.getItemId()) {
                case R.id.navigation_scan:
                    if (!(currentFragment instanceof ScannerFragment)) {
                        goToFragment(ScannerFragment.class);
                        // The permission check comes after the switch because its granted path
                        // calls startScanning, which casts currentFragment to ScannerFragment.
                        checkForCameraPermission();
                    }
                    return true;

                case R.id.navigation_asset:
                    if (!(currentFragment instanceof AssetFragment)) {
                        goToFragment(AssetFragment.class);
                    }
                    return true;

                case R.id.navigation_notifications:
                    if (!(currentFragment instanceof NotificationFragment)) {
                        goToFragment(NotificationFragment.class);
                    }
                    return true;
            }
            return false;
        }
    };

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult to pick
     * out the camera reply.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 1212;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        bottomNavigationView = findViewById(R.id.nav_view);
        bottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        fab = findViewById(R.id.fab);
        String role = Prefs.getString(AppConfig.ROLE,"");
        // matches takes a regex, so this holds only for the exact string "6". An empty default
        // role keeps the button visible.
        if(role.matches("6")){
            fab.setVisibility(View.GONE);
        }
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getApplicationContext(),AddAssetActivity.class);
                startActivity(intent);
            }
        });

        // A notification's payload opens the notifications tab, which opens its asset and then
        // clears the payload.
        bottomNavigationView.setSelectedItemId(AppConfig.payloadModel.has_noti() ? R.id.navigation_notifications : R.id.navigation_scan);
    }

    private void goToFragment(Class _class) {
        // Class.toString yields "class " plus the full name, e.g. "class
        // com.quarilin.mastersystems.fregments.ScannerFragment", so stripping the prefix leaves a
        // name Class.forName accepts.
        String _fragmentName = _class.toString().replace("class ", "");

        try {
            // newInstance needs a public no-argument constructor. If creation fails, the trace is
            // printed and both currentFragment and the frame keep the previous fragment.
            goToFragment((Fragment) (Class.forName(_fragmentName).newInstance()));

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    private void goToFragment(Fragment _fragment) {
        // Set before the transaction so that tab checks made right away see the new fragment, even
        // though commit is carried out later.
        currentFragment = _fragment;

        // replace removes whatever fragment is in frame_layout, so only one tab fragment is
        // attached at a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, _fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_logout) {
            do_logout();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // isAppLaunch stays true until a token upload succeeds, so every resume retries the upload
        // until then.
        if (AppConfig.isAppLaunch) {
            updateTokenToServer();
        }
    }

    public void do_logout() {

        requestLogoutService();
    }

    private void requestLogoutService() {

        // When offline, the alert is shown before the progress dialog is opened, so nothing needs
        // dismissing.
        if (!AssetTrackerApp.instance.isNetworkAvailable()) {

            showAlert(getResources().getString(R.string.internet_down));
            return;
        }

        materialDialog.show();

        // Both success and error bodies go to parseResponseData, which dismisses the progress
        // dialog opened above.
        new TrackerServices().postRequest(this, TrackerServices.logout, null, new TrackerServices.OnResponseCallback() {

            @Override
            public void onResponse(String _response) {

                parseResponseData(_response);
            }

            @Override
            public void onErrorResponse(String _errMsg) {

                parseResponseData(_errMsg);
            }
        });
    }

    public void updateTokenToServer() {

        String deviceToken = Prefs.getString("device_token", "");

        // Nothing is sent without a stored push token or a network; isAppLaunch then stays true
        // for a later resume.
        if (!deviceToken.isEmpty() && AssetTrackerApp.instance.isNetworkAvailable()) {

            JSONObject params = new JSONObject();

            try {
                params.put("device", "android");
                params.put("value", Prefs.getString("device_token", ""));

                new TrackerServices().postRequest(this, TrackerServices.updateDeviceToken, params, new TrackerServices.OnResponseCallback() {

                    @Override
                    public void onResponse(String _response) {

                        // Only a successful reply clears the flag. An error leaves it set, so
                        // onResume tries again.
                        AppConfig.isAppLaunch = false;
                    }

                    @Override
                    public void onErrorResponse(String _errMsg) {

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    void parseResponseData(String response) {

        materialDialog.dismiss();

        // Gson returns null for a null or empty string, and the next check turns that into a
        // generic alert.
        ResponseModel responseModel = new Gson().fromJson(response, ResponseModel.class);

        if (responseModel == null) {

            showAlert(this.getResources().getString(R.string.something_wrong_alert));
            return;
        }

        // A token error code listed in AppConfig.token_error and an "ok" logout status both end in
        // moveToLoginAfterExpired. Any other reply only closes the dialog and leaves the user
        // here.
        if (!responseModel.error.isEmpty() && AppConfig.token_error.contains(responseModel.error)) {
            moveToLoginAfterExpired();

        } else if (responseModel.status.equals("ok")) {
            moveToLoginAfterExpired();
        }
    }

    void moveToLoginActivity() {
        // Clearing the flag makes SplashActivity route to login on the next launch, and finish
        // removes this screen from the back stack.
        Prefs.putBoolean("is_logged_in", false);

        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    void checkForCameraPermission() {

        // There are three outcomes. If the permission is already granted, the scanner starts now.
        // If it was denied before, the explanation dialog comes first. Otherwise the system prompt
        // is shown and its answer arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {

                showCameraPermissionAlert();

            } else {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
            }
        } else {

            startScanning();
        }
    }

    private void showCameraPermissionAlert() {

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage("Camera permission is required to scan QR code")
                .setTitle(getResources().getString(R.string.app_name))
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // Uses the same request code as checkForCameraPermission, so the reply is
                        // handled in the same way.
                        ActivityCompat.requestPermissions(HomeActivity.this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    // Cancel only closes the dialog, and the scanner stays idle until the scan tab
                    // is entered again from another tab.
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).create();

        dialog.show();
    }

    void startScanning() {

        // Runs only while the scan tab is selected, which is when currentFragment should hold the
        // ScannerFragment that the cast expects.
        if (bottomNavigationView.getSelectedItemId() == R.id.navigation_scan) {

            ((ScannerFragment) currentFragment).startScanning();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only handle our own camera permission request
        if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA) {

            // grantResults can be empty when the request is interrupted, and that counts as a
            // denial. A denial re-shows the dialog, so the flow loops until the user grants or
            // cancels.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                startScanning();

            } else {

                showCameraPermissionAlert();
            }
        }
    }
}
