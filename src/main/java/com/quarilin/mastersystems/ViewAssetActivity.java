/*
 * Loads one asset from the assetDetail endpoint and fills a text summary, a QR image and an
 * optional soft copy image from it. The loaded AssetModel is stored in AssetTrackerApp.instance,
 * which the action screens share. onCreate clears it, parseResponseData sets it only on an ok
 * reply, and onClick refuses to start any action until it is set. Each resume repeats the request,
 * so the loading dialog from TrackerActivity is shown in requestAssetDetail and dismissed in
 * parseResponseData.
 */
package com.quarilin.mastersystems;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarilin.mastersystems.models.AssetModel;
import com.quarilin.mastersystems.models.DetailResponseModel;
import com.quarilin.mastersystems.services.TrackerServices;

/**
 * Shows one asset, loaded by the asset number in the ASSEST_NUMBER extra, and starts Assign,
 * Update status and Retire for it. The asset is loaded again on every resume, so it shows what
 * those screens changed.
 */
public class ViewAssetActivity extends TrackerActivity implements View.OnClickListener {

    /**
     * Stays "" when the extra is missing, which makes the request path end in "assetDetail/".
     */
    String asset_number = "";
    TextView txt_asset_title, txt_asset_id, txt_asset_details;
    ImageView asset_img, soft_copy_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_asset);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_left_black_24dp);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        if (getIntent().hasExtra(AppConfig.ASSEST_NUMBER)) {
            asset_number = getIntent().getStringExtra(AppConfig.ASSEST_NUMBER);
        }
        txt_asset_title = findViewById(R.id.txt_asset_title);
        txt_asset_id = findViewById(R.id.txt_asset_id);
        txt_asset_details = findViewById(R.id.txt_asset_details);
        asset_img = findViewById(R.id.asset_img);
        soft_copy_img = findViewById(R.id.soft_copy_img);
        findViewById(R.id.assign_asset_btn).setOnClickListener(this);
        findViewById(R.id.status_update_btn).setOnClickListener(this);
        findViewById(R.id.retire_asset_btn).setOnClickListener(this);
        // Clears any asset that another detail screen left behind, so the buttons stay inert until
        // this screen's own asset has loaded.
        AssetTrackerApp.instance.assetModel = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestAssetDetail();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // The actions need the loaded asset: AssignAssetActivity reads it from AssetTrackerApp.
        AssetModel assetModel = AssetTrackerApp.instance.assetModel;
        if (assetModel == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.assign_asset_btn:
                startActivity(new Intent(this, AssignAssetActivity.class));
                break;
            case R.id.status_update_btn:
                startActivity(new Intent(this, StatusUpdateActivity.class).putExtra(AppConfig.ASSEST_ID, assetModel.id));
                break;
            case R.id.retire_asset_btn:
                startActivity(new Intent(this, RetireActivity.class).putExtra(AppConfig.ASSEST_ID, assetModel.id));
                break;
        }
    }

    void requestAssetDetail() {
        // With no connection the alert is shown and neither the request nor the loading dialog is
        // started, so there is nothing to dismiss.
        if (!AssetTrackerApp.instance.isNetworkAvailable()) {
            showAlert(getResources().getString(R.string.internet_down));
            return;
        }
        materialDialog.show();
        // Error replies go through the same parser because their body is JSON too, carrying a
        // token error or a message. A failed call arrives as "", which Gson turns into null, so it
        // ends in the generic alert.
        new TrackerServices().getRequest(this, TrackerServices.assetDetail + "/" + asset_number, null, new TrackerServices.OnResponseCallback() {
            @Override
            public void onResponse(String response) {
                parseResponseData(response);
            }

            @Override
            public void onErrorResponse(String error) {
                parseResponseData(error);
            }
        });
    }

    void parseResponseData(String response) {
        // Dismissed first so that every branch below, including the alerts, leaves the dialog
        // closed.
        materialDialog.dismiss();
        DetailResponseModel model = new Gson().fromJson(response, DetailResponseModel.class);
        if (model == null) {
            showAlert(getResources().getString(R.string.something_wrong_alert));
        } else if (!model.error.isEmpty() && AppConfig.token_error.contains(model.error)) {
            moveToLoginAfterExpired();
        } else if (model.status.equals("ok") && model.data != null) {
            AssetTrackerApp.instance.assetModel = model.data;
            showAsset(model.data);
        } else {
            showAlert(model.message);
        }
    }

    void showAsset(AssetModel asset) {
        txt_asset_title.setText(asset.title);
        txt_asset_id.setText(asset.asset_number);
        // A null from changeDateFromat is shown as an empty due date below.
        String dueDate = changeDateFromat(asset.due_date);
        String createdAt = "";
        // A created_at that fails to parse leaves the Created line empty instead of failing the
        // whole screen.
        try {
            createdAt = AppConfig.detailDateFormat.format(AppConfig.serverDateFormat.parse(asset.created_at));
        } catch (Exception e) {
            e.printStackTrace();
        }
        txt_asset_details.setText("Status : " + asset.get_asset_status()
                + "\nType : " + asset.get_asset_type()
                + "\nSub type : " + asset.get_asset_subType()
                + "\nCustomer : " + asset.getVendor()
                + "\nInvoice type : " + asset.getInvoiceType()
                + "\nInvoice number : " + asset.invoice_number
                + "\nVessel : " + asset.vessel_name
                + "\nPort : " + asset.port_name
                + "\nReceiver : " + asset.getReceiverName()
                + "\nPerson in charge : " + asset.getPersonInCharge()
                + "\nDescription : " + asset.description
                + "\nDue date : " + (dueDate == null ? "" : dueDate)
                + "\nCreated : " + createdAt);
        // The QR icon shows while the image loads.
        GlideApp.with(asset_img).load(asset.qr_code_url()).placeholder(R.drawable.qr_code_icon).into(asset_img);
        // An empty soft copy hides the view entirely. The VISIBLE branch matters because the
        // screen is refilled on each resume, and an earlier fill may have hidden the view.
        if (asset.soft_copy.isEmpty()) {
            soft_copy_img.setVisibility(View.GONE);
        } else {
            soft_copy_img.setVisibility(View.VISIBLE);
            GlideApp.with(soft_copy_img).load(asset.softcopy_url()).into(soft_copy_img);
        }
    }
}
