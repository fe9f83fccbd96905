/*
 * Lets a user post a text status for one asset, optionally with a single image picked from the
 * gallery. The asset id arrives as an intent extra and is kept across recreation through the
 * saved-state bundle. Picking an image uploads it at once through the Retrofit client and keeps
 * the server's image name in ImageNameSend. Submitting later sends the status text and that name
 * as JSON to the status endpoint for the asset. Both request paths show the non-cancellable
 * progress dialog and dismiss it when a reply or failure arrives.
 */
package com.quarilin.mastersystems;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fxn.pix.Options;
import com.fxn.pix.Pix;
import com.fxn.utility.ImageQuality;
import com.google.gson.Gson;
import com.quarilin.mastersystems.appController.ApiClient;
import com.quarilin.mastersystems.appController.ApiInterface;
import com.quarilin.mastersystems.models.ResponseModel;
import com.quarilin.mastersystems.models.insertimageOutputModel;
import com.quarilin.mastersystems.services.TrackerServices;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class StatusUpdateActivity extends TrackerActivity {


    @BindView(R.id.remarks_edt)
    EditText user_status_edt;
    @BindView(R.id.submit_btn)
    Button submit_btn;
    @BindView(R.id.gallery_status_btn)
    Button gallery_btn;
    @BindView(R.id.remarks_status_img)
    ImageView remarks_img;

    /**
     * Asset whose status is updated and the last segment of the status request path. It is taken
     * from the launching intent and replaced by a saved value after recreation.
     */
    String asset_id;
    /**
     * Progress dialog for this screen, built in onCreate. The user cannot cancel it, so the
     * request callbacks are what dismiss it.
     */
    MaterialDialog materialDialog;
    /**
     * Server-side name of the shown image. It is emptied when an image is picked and stays empty
     * until that upload reports "ok", so a status submitted without one sends an empty soft_copy.
     */
    String ImageNameSend = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_update);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_left_black_24dp);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Without this extra, asset_id stays null unless a saved bundle supplies one.
        if (getIntent().hasExtra(AppConfig.ASSEST_ID)) {
            asset_id= getIntent().getStringExtra(AppConfig.ASSEST_ID);
        }
        // Binding follows setContentView because the annotated views must already exist in the
        // inflated layout.
        ButterKnife.bind(this);
        materialDialog = new MaterialDialog.Builder(this)
                .content(getString(R.string.please_wait_text))
                .progress(true, 0).cancelable(false)
                .progressIndeterminateStyle(false)
                .build();
        // On first launch the bundle is null and nothing changes. After recreation the saved id
        // replaces the intent value.
        restoreStateFromBundle(savedInstanceState);

    }
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saved so that restoreStateFromBundle can recover the id if the activity is recreated.
        savedInstanceState.putString(AppConfig.ASSEST_ID, asset_id);
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        restoreStateFromBundle(savedInstanceState);
    }
    /**
     * A null bundle, or a bundle without the key, leaves the current asset_id untouched. It runs
     * from both onCreate and onRestoreInstanceState, which restore the same value.
     */
    void restoreStateFromBundle(Bundle bundle){
        if(bundle!=null){
            String tempAssetId = bundle.getString(AppConfig.ASSEST_ID);
            if(tempAssetId!=null){
                asset_id = tempAssetId;
            }


        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }


    @OnClick(R.id.gallery_status_btn)
    void galleryButtonHandler(){
        // Request code 100 must match the check in onActivityResult. A count of 1 limits the
        // picker to one image, which is why only the first result is read.
        Options options = Options.init()
                .setRequestCode(100)                                           //Request code for activity results
                .setCount(1)                                                   //Number of images to restict selection count
                .setFrontfacing(false)                                         //Front Facing camera on start
                .setImageQuality(ImageQuality.HIGH)                            //Image Quality
                .setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) //Orientaion
                .setPath("/pix/images");
        Pix.start(this,options);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker and other request codes are ignored here and left to the superclass
        // call above.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            ArrayList<String> returnValue = data.getStringArrayListExtra(Pix.IMAGE_RESULTS);
            Toast.makeText(getApplicationContext(), returnValue.get(0), Toast.LENGTH_LONG).show();

            postImage(returnValue.get(0));
        }
    }
    protected void postImage(String path) {
        materialDialog.setContent("Uploading");
        materialDialog.show();
        ApiInterface serviceclass = ApiClient.getClient(StatusUpdateActivity.this).create(ApiInterface.class);
        try {
            if (path != "") {
                File file_new = new File(path);
                // The preview is decoded from the local file before the upload starts, so it
                // appears even if the upload later fails.
                Bitmap bitmap = BitmapFactory.decodeFile(file_new.getAbsolutePath());
                remarks_img.setImageBitmap(bitmap);
                // The earlier upload's name no longer matches the image shown.
                ImageNameSend = "";
                // The file travels in a form part named file_name under its own file name. A
                // plain-text part carrying files/softcopy is passed as the first argument to
                // insertFile.
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file_new);
                MultipartBody.Part fileupload = MultipartBody.Part.createFormData("file_name", file_new.getName(), requestBody);
                RequestBody filename = RequestBody.create(MediaType.parse("text/plain"), "files/softcopy");

                Call <insertimageOutputModel> callCurrentCall = serviceclass.insertFile(filename, fileupload);
                callCurrentCall.enqueue(new retrofit2.Callback<insertimageOutputModel>() {
                    @Override
                    public void onResponse(Call<insertimageOutputModel> call, Response<insertimageOutputModel> response) {
                        if (response.isSuccessful()) {
                            insertimageOutputModel model = response.body();
                            if (model != null) {


                                // matches is a full regex match, so the status must be exactly ok
                                // or notok. Any other value, including a different letter case,
                                // falls through to the generic failure alert.
                                if (model.getStatus().matches("ok")) {
                                    ImageNameSend = response.body().getData().getImage_name();


                                } else if (model.getStatus().matches("notok")) {
                                    showAlert("Asset adding failure , Try again");
                                } else {
                                    showAlert("Asset adding failure");
                                }
                            }
                        } else {
                            // HTTP error codes get only a toast, and ImageNameSend stays empty.
                            Toast.makeText(StatusUpdateActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                        // Reached after every handled response, including a successful one with a
                        // null body, which shows nothing else.
                        materialDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<insertimageOutputModel> call, Throwable t) {
                        materialDialog.dismiss();
                        Toast.makeText(StatusUpdateActivity.this, "response failure", Toast.LENGTH_SHORT).show();
                    }
                });
            }

        }
        catch (Exception e) {
            // Exceptions raised while reading the file or building the request are reported only
            // in a toast.
            Toast.makeText(this, "Errr " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as back, leaving without setting a result.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.submit_btn)
    void submitButtonHandler(){
        // The request is sent only when the status text is non-empty. The image is optional.
        if(validateFields()){
            requestStatusUpdateService();
        }
    }
    private boolean validateFields() {
        boolean validate = true;
        // Whitespace-only text passes, because only an empty string is rejected.
        if(user_status_edt.getText().toString().isEmpty()){
            showAlert("Please fill user status");
            validate = false;
        }
        return validate;
    }
    void requestStatusUpdateService(){
        // When offline, an alert is shown before any dialog is opened, so nothing needs
        // dismissing.
        if(!AssetTrackerApp.instance.isNetworkAvailable()){
            showAlert(getResources().getString(R.string.internet_down));
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_status", user_status_edt.getText().toString());
            // Empty when no image was picked, or when the last upload has not yet reported ok.
            jsonObject.put("soft_copy", ImageNameSend);
            materialDialog.show();
            // The URL is the userStatus path plus a slash and asset_id. Both callbacks go through
            // parseResponseData, so an error reply is also read as a ResponseModel.
            new TrackerServices().postRequest(this, TrackerServices.userStatus+"/"+asset_id, jsonObject, new TrackerServices.OnResponseCallback() {
                @Override
                public void onResponse(String result) {
                    parseResponseData(result);
                }
                @Override
                public void onErrorResponse(String result) {
                    parseResponseData(result);
                }
            });
        } catch (Exception e) {
            // JSON failures are only logged. The dialog is not yet showing at that point, because
            // show() follows both puts.
            e.printStackTrace();
        }
    }
    /**
     * Handles every status reply. A null model gives a generic alert, and a non-empty error listed
     * in AppConfig.token_error ends the session. Otherwise, status ok shows the server message and
     * returns RESULT_OK on OK, while any other status only shows the message.
     */
    void parseResponseData(String result){
        materialDialog.dismiss();
        Gson gson = new Gson();
        ResponseModel model = gson.fromJson(result, ResponseModel.class);
        if(model == null) {
            showAlert(getResources().getString(R.string.something_wrong_alert));
        }
        else if(!model.error.isEmpty() && AppConfig.token_error.contains(model.error)){
            moveToLoginAfterExpired();
        }
        else {
            if(model.status.equals("ok")){
                showAlertWithEvent(model.message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty intent with RESULT_OK tells the opener that the update
                        // succeeded. onBackPressed then closes this screen.
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        onBackPressed();
                    }
                });

            }
            else {
                showAlert(model.message);
            }
        }
    }
}
