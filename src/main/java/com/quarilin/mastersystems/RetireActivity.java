/*
 * Form that retires one asset. The asset id comes from the launching intent, and the user enters a
 * final action and an optional reference number. Once the network and final action checks pass,
 * the retire button sends all three through the Retrofit retiredAssetApi call. A reply with status
 * "ok" shows a success dialog that closes the screen, "notok" shows the server's message, and a
 * token error code sends the user to login.
 */
package com.quarilin.mastersystems;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.quarilin.mastersystems.appController.ApiClient;
import com.quarilin.mastersystems.appController.ApiInterface;
import com.quarilin.mastersystems.models.ResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetireActivity extends TrackerActivity {
    Toolbar toolbar;
    EditText editTextFinalActionTaken;
    EditText editTextReferenceNo;
    String assetid;

    Button buttonRetireBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retire);
        // Binding fills toolbar, so it must run before the toolbar is used below.
        ButterKnife.bind(this);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_left_black_24dp);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        if (getIntent() != null) {
            // Defaults to an empty id when the intent carries no AppConfig.ASSEST_ID extra.
            assetid = getIntent().getExtras().getString(AppConfig.ASSEST_ID, "");

        }
    }

    void retireBtnOnclick() {
        if (validation()) {

            requsestRetireApi();

        }

    }

    private void requsestRetireApi() {
        // Dismissed in both callbacks, whichever way the request ends.
        materialDialog.show();

        String finalAtionTaken = editTextFinalActionTaken.getText().toString();
        String reference_no = editTextReferenceNo.getText().toString();
        ApiInterface apiInterface = ApiClient.getClient(this).create(ApiInterface.class);
        // The reference number is sent even when empty; only the final action is required by
        // validation.
        Call<ResponseModel> call = apiInterface.retiredAssetApi(finalAtionTaken, reference_no, assetid);
        // enqueue runs the call off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so they can show dialogs and toasts directly.
        call.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                materialDialog.dismiss();
                if (response.isSuccessful()) {
                    ResponseModel responseModel = response.body();
                    if (responseModel != null) {

                        // matches with a plain pattern is an exact comparison, so "ok" and "notok"
                        // must be the whole status. A status that is neither is checked for a
                        // token error, and any other reply ends with no message.
                        if (responseModel.status.matches("ok")) {
                            successAlert(responseModel.message);

                        } else if (responseModel.status.matches("notok")) {

                            showAlert(responseModel.message);

                        } else if (responseModel.error != null && !responseModel.error.isEmpty() && AppConfig.token_error.contains(responseModel.error)) {
                            moveToLoginAfterExpired();
                        }
                    }
                } else {
                    // Non-2xx HTTP replies end here without the error body being read.
                    Toast.makeText(RetireActivity.this, "response issue", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                materialDialog.dismiss();
                Toast.makeText(RetireActivity.this, "response failure", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void successAlert(String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this)
                .setMessage(message)
                .setTitle(getResources().getString(R.string.app_name))
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        // The dialog is non-cancelable, so this button is the only way out, and it
                        // leaves the screen once the asset is retired.
                        onBackPressed();

                    }
                })
                .setCancelable(false);

        alertDialog.show();

    }

    private boolean validation() {
        // The network is checked first, so an offline user sees that message even when the field
        // is empty.
        if (!isNetworkAvailable()) {
            showAlert("Please connect internet and try again");
            return false;
        } else if (editTextFinalActionTaken.getText().toString().isEmpty()) {
            showAlert("Final Action Field is Required");
            return false;
        } else {
            return true;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // No menu is inflated here, so only the up arrow appears in the toolbar.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow acts as Back. super still runs, and its result is returned.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
