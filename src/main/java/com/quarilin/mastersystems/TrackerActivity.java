/*
 * Base activity that gives subclasses a progress dialog, alert helpers, a session-expiry path back
 * to login, a date reformatter and a connectivity check. All three alert helpers use the app name
 * as title and the app logo as icon. Subclasses call these helpers from their own handlers, and
 * the dialog field is the only state kept here.
 */
package com.quarilin.mastersystems;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pixplicity.easyprefs.library.Prefs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TrackerActivity extends AppCompatActivity {

    MaterialDialog materialDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built once per activity and not cancellable, so callers must dismiss it after each
        // request.
        materialDialog = new MaterialDialog.Builder(this)
                .content(getString(R.string.please_wait_text))
                .progress(true, 0).cancelable(false)
                .progressIndeterminateStyle(false)
                .build();
    }

    /**
     * The OK button only closes the dialog.
     */
    public void showAlert(String message){
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setTitle(getResources().getString(R.string.app_name))
                .setIcon(R.mipmap.ic_logo_ms)
                .setPositiveButton("OK", null).create().show();

    }
    public void showAlertWithEvent(String message, DialogInterface.OnClickListener listener){
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setTitle(getResources().getString(R.string.app_name))
                .setIcon(R.mipmap.ic_logo_ms)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A null listener is allowed, and OK then just closes the dialog.
                        if(listener!=null){
                            listener.onClick(dialog, which);
                        }
                    }
                }).create().show();

    }
    /**
     * The listener runs only for the positive button. The negative button, given no listener, only
     * closes the dialog.
     */
    public void showAlertWithButton(String message, String btnPositive, String btnNegative, DialogInterface.OnClickListener listener){
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setTitle(getResources().getString(R.string.app_name))
                .setIcon(R.mipmap.ic_logo_ms)
                .setPositiveButton(btnPositive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(listener!=null){
                            listener.onClick(dialog, which);
                        }
                    }
                })
                .setNegativeButton(btnNegative, null).create().show();

    }
    /**
     * Blanks the stored token, user id and employee id and marks the user as logged out. It then
     * opens login in a new task with the old back stack cleared, so Back cannot return to screens
     * of the expired session.
     */
    public void moveToLoginAfterExpired(){

        Prefs.putString("auth_token", "");
        Prefs.putString(AppConfig.USER_ID, "");
        Prefs.putString("employee_id", "");
        Prefs.putBoolean("is_logged_in", false);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
    /**
     * Reformats a timestamp written as yyyy-MM-dd HH:mm:ss into dd-MM-yyyy, dropping the time.
     * Text that fails to parse gives null after the stack trace is logged.
     */
    public static String changeDateFromat(String parseTime)
    {

     String retVal   =null;
        SimpleDateFormat inputDateFormat =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat outputDateFormat =
                new SimpleDateFormat("dd-MM-yyyy");
        Date finalDate = null;
        try {
            finalDate = inputDateFormat.parse(parseTime);
            retVal = outputDateFormat.format(finalDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return retVal;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // True only when an active network exists and reports itself as connected.
        return (networkInfo != null && networkInfo.isConnected());
    }
}
