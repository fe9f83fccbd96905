/*
 * Shows a searchable list of customers, employees or persons in charge, and records the one the
 * user taps. The static AddAssetActivity.SearchType chooses the mode. CUSTOMER loads vendors
 * through getAllCustomer into a CustomerListAdapter, and any other value loads employees through
 * getAllEmployees into an EmployeeListAdapter. Typing in the search box filters whichever adapter
 * belongs to the current mode. A row tap comes back through onClick, which writes the chosen id
 * and name into this class's public static fields and closes the screen. A blocking progress
 * dialog stays up while each request is in flight.
 */
package com.quarilin.mastersystems;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quarilin.mastersystems.adapters.CustomerListAdapter;
import com.quarilin.mastersystems.adapters.EmployeeListAdapter;
import com.quarilin.mastersystems.appController.ApiClient;
import com.quarilin.mastersystems.appController.ApiInterface;
import com.quarilin.mastersystems.listeners.EmployeeListInterface;
import com.quarilin.mastersystems.models.EmployeeListModel;
import com.quarilin.mastersystems.models.VendorListResponse;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmployeeSearchActivity extends AppCompatActivity implements EmployeeListInterface {
    /**
     * The selection results are held in public static fields, so they keep their values after
     * finish(). Each id and name pair is overwritten only by a tap in its own mode, and otherwise
     * keeps whatever it held before.
     */
    public static String EmployeeId = "";
    public static String Employee = "";
    public static String Incharge = "";
    public  static String CustomerId = "";
    public static String CustomerName = "";
    public static String InchargeId = "";
    EditText search_txt;
    TextView title_txt, cancel_button;
    RecyclerView recyclerView;
    EmployeeListAdapter mAdapter;
    CustomerListAdapter adapter;
    LinearLayout back_button;
    EmployeeListInterface anInterface;
    MaterialDialog materialDialog;
    LinearLayoutManager mLayoutManager;
    /**
     * Filled by getAllEmployees from the response body and handed to the employee adapter; in
     * customer mode it stays null.
     */
    List<EmployeeListModel.DataBean> beanList;

    String id, name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_area);

        title_txt = findViewById(R.id.title_txt);
        back_button = findViewById(R.id.back_button);
        recyclerView = findViewById(R.id.recyclerview_area_selection);
        cancel_button = findViewById(R.id.tv_cancel);
        search_txt = findViewById(R.id.et_search_area);

        // The dialog is not cancelable, so the screen can't be used until a request callback
        // dismisses it. Both the response and the failure callback of each request dismiss it.
        materialDialog = new MaterialDialog.Builder(this)
                .content(getString(R.string.please_wait_text))
                .progress(true, 0)
                .cancelable(false)
                .progressIndeterminateStyle(false)
                .build();


        // matches treats its argument as a regular expression over the whole string, so this
        // plain-letter pattern is true only for exactly CUSTOMER. SearchType must be non-null
        // here. INCHARGE only changes the title, and it loads the same employee list as any other
        // value.
        if (AddAssetActivity.SearchType.matches("CUSTOMER")){
            title_txt.setText("Search Customer");
            getAllCustomer();
        } else {
            if (AddAssetActivity.SearchType.matches("INCHARGE")){
                title_txt.setText("Search Person in Charge");

            } else {
                title_txt.setText("Search Employee");
            }
            getAllEmployees();
        }




        // This is assigned after the requests start, but the adapters read it only inside the
        // response callbacks. Retrofit posts those to the main thread, so they can't run until
        // onCreate has returned, and by then this is set.
        anInterface = this;

        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search_txt.setText("");
                if (mAdapter != null && mAdapter.getFilter() != null) {
                    // Only the employee adapter is refiltered here, with the empty query that
                    // shows the whole list again.
                    mAdapter.getFilter().filter("");
                }
            }
        });
        // Each callback filters the adapter for the current mode. Before the reply arrives that
        // adapter field is still null, so the exception is caught and printed, and keystrokes
        // typed during loading filter nothing.
        search_txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                // Here s is the text before the edit, so this filters by the old query;
                // onTextChanged below then filters again by the new text.
                if (s != null) {
                    try {
                        if (!AddAssetActivity.SearchType.matches("CUSTOMER")){

                            mAdapter.getFilter().filter(s);
                        } else {
                            adapter.getFilter().filter(s);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                try {
                    if (!AddAssetActivity.SearchType.matches("CUSTOMER")){

                        mAdapter.getFilter().filter(s);

                    } else {
                        adapter.getFilter().filter(s);
                    }
                } catch (Exception e){e.printStackTrace();}

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Fetches the vendor list asynchronously, and the body's status decides the outcome. "ok"
     * builds the list, "notok" shows the server message in an alert, and any other status shows
     * the alert plus a toast.
     */
    private void getAllCustomer() {
        materialDialog.show();
        ApiInterface  apiService = ApiClient.getClient(this).create(ApiInterface.class);
        Call<VendorListResponse> call = apiService.getVendors();
        call.enqueue(new Callback<VendorListResponse>() {
            @Override
            public void onResponse(Call<VendorListResponse> call, retrofit2.Response<VendorListResponse> response) {

                if (response.isSuccessful()){
                    VendorListResponse myPojo = response.body();

                    // A successful reply with a null body shows nothing and only dismisses the
                    // dialog below.
                    if (myPojo!=null){
                        if (myPojo.status.matches("ok")){
                            setCustomerAdapter(myPojo.data);
                        } else if (myPojo.status.matches("notok")){
                            showAlert(myPojo.message);
                        } else {
                            showAlert(myPojo.message);

                            Toast.makeText(EmployeeSearchActivity.this, "something went wrong , try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // HTTP 401 gets its own message; every other unsuccessful code gets the
                    // generic one.
                    if (response.code() == 401){
                        Toast.makeText(EmployeeSearchActivity.this, "not authorized", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(EmployeeSearchActivity.this, "something went wrong", Toast.LENGTH_SHORT).show();
                    }



                }

                materialDialog.dismiss();
            }

            @Override
            public void onFailure(Call<VendorListResponse> call, Throwable t) {
                Toast.makeText(EmployeeSearchActivity.this, "response failure", Toast.LENGTH_SHORT).show();
                materialDialog.dismiss();
            }
        });
    }

    /**
     * Replaces whatever adapter the list had. The text watcher then reaches this one through the
     * adapter field, and row taps come back through anInterface to onClick.
     */
    private void setCustomerAdapter(List<VendorListResponse.Data> beans) {
        adapter = new CustomerListAdapter(this, beans, anInterface);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The positive button has no listener, so tapping it only closes the alert.
     */
    private void showAlert(String message) {
        AlertDialog.Builder builder= new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setTitle(getResources().getString(R.string.app_name))
                .setPositiveButton("ok",null).show();
    }

    /**
     * beanList must already hold the employee data. A fresh layout manager is attached each time
     * the list is rebuilt.
     */
    private void setAdapter() {
        mAdapter = new EmployeeListAdapter(this, beanList,anInterface);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Used for every mode except CUSTOMER, so INCHARGE and EMPLOYEE share one list and differ only
     * in which static fields onClick fills.
     */
    private void getAllEmployees() {
        materialDialog.show();
        ApiInterface apiService = ApiClient.getClient(this).create(ApiInterface.class);
        Call<EmployeeListModel> call = apiService.getAllEmployees();
        call.enqueue(new Callback<EmployeeListModel>() {
            @Override
            public void onResponse(Call<EmployeeListModel> call, retrofit2.Response<EmployeeListModel> response) {

                try {
                    // If the body is null, this line throws. The catch below tells the user, the
                    // list stays empty, and the dialog is still dismissed.
                    String strResponse = new String(response.body().toString());

                    // The adapter is built before the body's toString is parsed as JSON. If that
                    // parse throws, the list still shows, and the catch toasts only when the body
                    // is null, so a parse error stays silent.
                    beanList = response.body().getData();
                    setAdapter();
                    JSONObject employeesJson = new JSONObject(strResponse);
                    Log.d("getSubType", "" + employeesJson);
                } catch (Exception e) {
                    if (response.body() == null) Toast.makeText(EmployeeSearchActivity.this, "something went wrong", Toast.LENGTH_SHORT).show();
                }

                materialDialog.dismiss();
            }

            // A network failure only closes the dialog, with no message, and the list stays empty.
            @Override
            public void onFailure(Call<EmployeeListModel> call, Throwable t) {
                materialDialog.dismiss();
            }
        });

    }


    /**
     * Either adapter calls this with the tapped row's id and name. INCHARGE and EMPLOYEE are
     * compared with equals and CUSTOMER with matches; for these literal values both mean an exact
     * match. For any other SearchType no field changes, but the screen still closes.
     */
    @Override
    public void onClick(String id, int pos, String name) {
        if (AddAssetActivity.SearchType.equals("INCHARGE")) {
            Incharge = name;
            InchargeId = id;
        } else if (AddAssetActivity.SearchType.equals("EMPLOYEE")) {
            Employee = name;
            EmployeeId = id;
        } else if (AddAssetActivity.SearchType.matches("CUSTOMER")){
            CustomerName = name;
            CustomerId = id;
        }
        finish();
    }

}
