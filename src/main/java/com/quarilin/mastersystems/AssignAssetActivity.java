/*
 * Assigns the asset held in AssetTrackerApp.instance.assetModel to an employee with a due date,
 * remarks and an optional image. Employees are fetched on every resume into employee_data. Typing
 * three or more characters filters them by id or profile name into tappable rows, and a tap sets
 * userDataModel. A picked image is uploaded at once, and its server name is kept for the assign
 * request. The assign button checks the fields and posts JSON. The reply then leads to login on a
 * token error, closes with RESULT_OK on "ok", or shows the message.
 */
package com.quarilin.mastersystems;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fxn.pix.Options;
import com.fxn.pix.Pix;
import com.fxn.utility.ImageQuality;
import com.google.gson.Gson;
import com.quarilin.mastersystems.appController.ApiClient;
import com.quarilin.mastersystems.appController.ApiInterface;
import com.quarilin.mastersystems.layouts.EmployeeLayout;
import com.quarilin.mastersystems.models.AssetModel;
import com.quarilin.mastersystems.models.EmployeeResponseModel;
import com.quarilin.mastersystems.models.ResponseModel;
import com.quarilin.mastersystems.models.UserDataModel;
import com.quarilin.mastersystems.models.insertimageOutputModel;
import com.quarilin.mastersystems.services.TrackerServices;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AssignAssetActivity extends TrackerActivity implements DatePickerDialog.OnDateSetListener, View.OnClickListener {

    /**
     * Server-side name of the uploaded image. It is emptied when an image is picked, stays empty
     * until that upload returns "ok" and is sent as soft_copy as it is.
     */
    String ImageNameSend ="";
    Button assign_btn, gallery_btn;
    TextView date_edt;
    EditText employee_id_edt, remarks_edt;
    ImageView remarks_img;
    LinearLayout employee_list;
    DatePickerDialog datePickerDialog;
    Calendar calendar;
    /**
     * One progress dialog shared by every request here; each request shows it and its response
     * handler dismisses it.
     */
    MaterialDialog materialDialog;
    /**
     * Filled only by parseEmployeeData and read by showEmployeeList for filtering.
     */
    List<UserDataModel> employee_data = new ArrayList<>();
    boolean in_progress = true;
    Gson gson = new Gson();
    UserDataModel userDataModel;
    /**
     * Set by onClick just before it writes the picked id into the field, so that write neither
     * clears the pick nor reopens the list; onTextChanged resets it.
     */
    boolean text_changed_manaually = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_asset);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_left_black_24dp);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
        calendar = Calendar.getInstance();
        // earliest selectable due date is tomorrow
        calendar.add(Calendar.DAY_OF_MONTH,1);
        // Binding must come before the watcher and date setup below, since employee_id_edt and
        // date_edt are filled in by it.
        ButterKnife.bind(this);
        // Not cancelable, so the user can't dismiss it while a request is running.
        materialDialog = new MaterialDialog.Builder(this)
                .content(getString(R.string.please_wait_text))
                .progress(true, 0)
                .cancelable(false)
                .progressIndeterminateStyle(false)
                .build();

        employee_id_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A typed change drops the picked employee, so only a pick from the list is sent.
                if(!text_changed_manaually) userDataModel = null;
                // Typing "ab" only clears the list, while "abc" rebuilds it from matches; after a
                // pick the flag sends control to the else branch once, which hides the list and
                // resets the flag.
                if(s.length()>=3 && !text_changed_manaually){
                    showEmployeeList(s.toString().toLowerCase());
                }else{
                    hideEmployeeList();
                    text_changed_manaually = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Creates the picker at tomorrow's date and shows that date, so the date field starts
        // filled.
        date_edt.setText(getDateFromPicker(false));
    }

    void dateButtonHandler(){
        // Normally already built in onCreate by getDateFromPicker; this only guards the order.
        if(datePickerDialog == null){
            initDatePicker();
        }
        datePickerDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the list is fetched again after returning from the image
        // picker.
        requestEmployees();
    }

    void assignButtonHandler(){
        if(validateFields()){
            requestAssignService();
        }
    }

    /**
     * Request code 100 is matched in onActivityResult, and count 1 means one path comes back.
     */
    void galleryButtonHandler()    {
        Pix.start(AssignAssetActivity.this,
                Options.init()
                        .setRequestCode(100)
                        .setCount(1)
                        .setFrontfacing(false)
                        .setImageQuality(ImageQuality.HIGH)
                        .setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .setPath("/pix/images"));


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case (100): {
                if (resultCode == RESULT_OK) {
                    // Only the first path is used, matching the single-image limit set in
                    // galleryButtonHandler.
                    ArrayList<String> returnValue = data.getStringArrayListExtra(Pix.IMAGE_RESULTS);
                    Toast.makeText(getApplicationContext(),returnValue.get(0),Toast.LENGTH_LONG).show();
                    postImage(returnValue.get(0));
                }
                break;
            }
        }
    }

    protected void postImage(String image_url){
        // Shown before the upload starts and dismissed in both Retrofit callbacks.
        materialDialog.setContent("Uploading");
        materialDialog.show();
        ApiInterface apiInterface = ApiClient.getClient(this).create(ApiInterface.class);

        try {
            // An empty path skips decoding and upload entirely.
            if(!image_url.isEmpty()){
                File file = new File(image_url);


                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                // The preview shows the new image straight away, before the upload finishes.
                remarks_img.setImageBitmap(bitmap);
                // The earlier upload's name no longer matches the image shown.
                ImageNameSend = "";

                // create RequestBody instance from file
                RequestBody requestFile = RequestBody.create(
                        MediaType.parse("multipart/form-data"),file);

                // MultipartBody.Part is used to send also the actual file name
                MultipartBody.Part body = MultipartBody.Part.createFormData("file_name", file.getName(), requestFile);

                //create request body
                RequestBody file_path = RequestBody.create(MediaType.parse("text/plain"),"files/softcopy");

                Call<insertimageOutputModel> call = apiInterface.insertFile(file_path, body);

                call.enqueue(new Callback<insertimageOutputModel>() {
                    @Override
                    public void onResponse(Call<insertimageOutputModel> call, Response<insertimageOutputModel> response) {

                        if(response.isSuccessful()){
                            insertimageOutputModel apiResponse = response.body();
                            if(apiResponse != null){

                                // matches treats its argument as a regex over the whole string, so
                                // these act as exact checks for "ok" and "notok".
                                if(apiResponse.getStatus().matches("ok")){

                                    // Only this branch sets a name; every other outcome leaves it
                                    // empty, and an empty soft_copy is then sent.
                                    ImageNameSend = response.body().getData().getImage_name();

                                }
                                else if(apiResponse.getStatus().matches("notok")){
                                    showAlert("Asset adding failure , Try again");

                                }
                                else{
                                    showAlert("Asset adding failure");
                                }

                            }
                        }else{
                            Toast.makeText(AssignAssetActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                        // Dismissed after any HTTP reply, whether or not it was successful.
                        materialDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<insertimageOutputModel> call, Throwable t) {
                        materialDialog.dismiss();
                        Toast.makeText(AssignAssetActivity.this, "response failure", Toast.LENGTH_SHORT).show();
                    }
                });

            }
            }
            catch(Exception e) {
                // Catches errors raised while the request is built, before enqueue, and shows
                // their message in a toast.
                Toast.makeText(this, "Errr " +e.getMessage(), Toast.LENGTH_LONG).show();
            }
    }

    /**
     * userDataModel is set only in onClick and dropped by a typed change, so an id that is typed
     * but never tapped in the list fails this check.
     */
    private boolean validateFields(){
        if(userDataModel==null){
            showAlert("Please select employee from list");
            return false;
        }

        // onCreate fills this field, so this mostly catches a layout that never set it.
        if(date_edt.getText().toString().isEmpty()){
            showAlert("Date field is mandatory");
            return false;
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        switch (item.getItemId()){
            case android.R.id.home:
                // No break follows, so the item is still passed to the superclass after going
                // back.
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The guard keeps a single picker; its start and minimum both come from calendar, which is
     * tomorrow.
     */
    private void initDatePicker(){
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        if(datePickerDialog == null){
            datePickerDialog = new DatePickerDialog(this, this,year, month, date);
            datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        }
    }

    /**
     * Reads the picker, not date_edt, so the server gets the picker's own date; months are
     * 0-based, so day 5 with month index 2 gives "05-03-" plus the year for display, and the year
     * plus "-03-05" for the server.
     */
    private String getDateFromPicker(boolean toServer){
        if(datePickerDialog == null){
            initDatePicker();
        }
        DatePicker datePicker = datePickerDialog.getDatePicker();
        int date = datePicker.getDayOfMonth();
        int month = datePicker.getMonth();
        int year = datePicker.getYear();
        String dateFormat = "";
        if(toServer){
            dateFormat = String.format(Locale.getDefault(), "%d-%02d-%02d",year, month+1,date);
        }else{
            dateFormat = String.format(Locale.getDefault(), "%02d-%02d-%d",date, month+1, year);
        }
        return dateFormat;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int date) {
        // Only the label changes here; the picker keeps its selection, which
        // getDateFromPicker(true) sends later.
        String selected_date = String.format(Locale.getDefault(), "%02d-%02d-%d", date, month + 1, year);
        date_edt.setText(selected_date);
    }

    private void requestAssignService() {
        // The asset to assign comes from app-wide state, so a missing one stops the request before
        // any network check.
        if (AssetTrackerApp.instance.assetModel == null) {
            showAlert(getResources().getString(R.string.something_wrong_alert));
            return;
        }
        AssetModel assetModel = AssetTrackerApp.instance.assetModel;
        if (!AssetTrackerApp.instance.isNetworkAvailable()) {
            showAlert(getResources().getString(R.string.internet_down));
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            String dueDate = getDateFromPicker(true);
            // validateFields has already ensured userDataModel is set.
            jsonObject.put("employee", userDataModel.id);
            jsonObject.put("due_date",dueDate);
            jsonObject.put("user_status",remarks_edt.getText().toString());
            jsonObject.put("soft_copy",ImageNameSend);

            materialDialog.show();
            TrackerServices trackerServices = new TrackerServices();
            // The asset id is added to the endpoint as a path segment.
            trackerServices.postRequest(this, TrackerServices.assignAsset + "/"+assetModel.id, jsonObject,
                    new TrackerServices.OnResponseCallback() {
                        @Override
                        public void onResponse(String response) {
                            parseResponseData(response);
                        }

                        @Override
                        public void onErrorResponse(String error) {
                            // Error bodies go through the same parser, so server error JSON shows
                            // its message too.
                            parseResponseData(error);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void parseResponseData(String response){
        // Dismissed first so every branch below, including early returns, leaves no spinner.
        materialDialog.dismiss();
        // Gson returns null for an empty body, which the check below turns into a generic alert.
        ResponseModel responseModel = gson.fromJson(response,ResponseModel.class);
        if(responseModel == null) {
            showAlert(getResources().getString(R.string.something_wrong_alert));
            return;
        }
        if(!responseModel.error.isEmpty() && AppConfig.token_error.contains(responseModel.error)){
            moveToLoginAfterExpired();
        }else{
            if(responseModel.status.equals("ok")){
               // The caller gets RESULT_OK only after the user taps the alert's button.
               showAlertWithEvent(responseModel.message, new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialogInterface, int i) {
                       Intent intent = new Intent();
                       setResult(RESULT_OK,intent);
                       onBackPressed();
                   }
               });

            }else{
                showAlert(responseModel.message);
            }
        }
    }

    private void requestEmployees() {
        materialDialog.show();
        TrackerServices trackerServices = new TrackerServices();
        trackerServices.getRequest(this, TrackerServices.getEmployees ,null,
                new TrackerServices.OnResponseCallback() {
                    @Override
                    public void onResponse(String response) {
                        parseEmployeeData(response);
                    }

                    @Override
                    public void onErrorResponse(String error) {
                        parseEmployeeData(error);
                    }
                });
    }

    private void parseEmployeeData(String response){
        materialDialog.dismiss();
        // Cleared before parsing, so a failed or non-ok reply leaves an empty list rather than old
        // employees.
        employee_data.clear();
        EmployeeResponseModel  employeeResponseModel = gson.fromJson(response,  EmployeeResponseModel.class);
        if(employeeResponseModel == null) return;
        if(employeeResponseModel.status.equals("ok") && employeeResponseModel.data != null){
            employee_data.addAll(employeeResponseModel.data);
        }
    }

    public void showEmployeeList(String filterString){
        // Rebuilt from empty on each keystroke; the caller has already lowercased the filter, and
        // employee ids and profile names are lowercased here before matching.
        hideEmployeeList();
        for(UserDataModel employee: employee_data){
            if(employee.employee_id.toLowerCase().contains(filterString) ||
                    (employee.profile != null && employee.profile.name.toLowerCase().contains(filterString))){
                EmployeeLayout employeeLayout = new EmployeeLayout(this);
                employeeLayout.setUserDataModel(employee);
                // Taps on each row reach onClick below, which is how userDataModel gets set.
                employeeLayout.setOnClickListener(this);
                employee_list.addView(employeeLayout);
            }
        }
    }

    public void hideEmployeeList(){
        employee_list.removeAllViews();
    }

    @Override
    public void onClick(View view) {
        if(view instanceof EmployeeLayout){
            userDataModel = ((EmployeeLayout)view).userDataModel;
            // setText triggers onTextChanged at once, so the flag must be set before it.
            text_changed_manaually = true;
            employee_id_edt.setText(userDataModel.employee_id);
            hideEmployeeList();
        }
    }
}
