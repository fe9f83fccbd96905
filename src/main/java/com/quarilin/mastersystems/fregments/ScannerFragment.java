/*
 * Scans QR codes with the camera and sends the decoded text to one of two screens. If the fragment
 * was given arguments, it runs in add-asset mode and hands the raw text to AddAssetActivity.
 * Otherwise it parses the text as JSON and opens ViewAssetActivity with the "ID" value. Preview
 * starts on resume and when the scanner view is tapped, but only if camera permission is already
 * granted. The scanner's resources are released on pause.
 */
package com.quarilin.mastersystems.fregments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.budiyev.android.codescanner.ScanMode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.quarilin.mastersystems.AddAssetActivity;
import com.quarilin.mastersystems.AppConfig;
import com.quarilin.mastersystems.R;
import com.quarilin.mastersystems.ViewAssetActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ScannerFragment extends BinderFragment {
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 1212;

    CodeScannerView scannerView;
    private CodeScanner mCodeScanner;
    Activity activity;
    /**
     * Decided once in onCreateView by whether any arguments bundle exists; its contents do not
     * change the mode.
     */
    Boolean callFromAddAsset = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scanner, container, false);
        scannerView = view.findViewById(R.id.scanner_view);

        mCodeScanner = new CodeScanner(getActivity(), scannerView);
        // SINGLE mode stops the preview after one decode, so the next scan needs startScanning
        // again, either through a tap or a resume.
        mCodeScanner.setScanMode(ScanMode.SINGLE);
        mCodeScanner.setAutoFocusEnabled(true);
        List<BarcodeFormat> list = new ArrayList<>();
        list.add(BarcodeFormat.QR_CODE);
        mCodeScanner.setFormats(list);
        // The decode callback runs off the main thread. The detail path switches to the UI thread
        // through activity before starting the next screen.
        mCodeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(final Result result) {
                if (callFromAddAsset) {
                    Log.d("qr ", result.getText());
                    loadQrModel(result.getText());
                }else {
                    // activity is set in onViewCreated, which runs before onResume starts the
                    // preview, so it is available by the time a code is decoded.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("qr ", result.getText());
                            moveToAssetDetailActivity(result.getText());
                        }
                    });
                }
            }
        });
        Bundle getBundle = getArguments();
        if (getBundle != null) {
            getBundle.getString("message");
            callFromAddAsset = true;
        }
        scannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScanning();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        if (activity != null) {
            activity.setTitle("Scan Asset");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Also called on first display, so scanning starts as soon as permission allows.
        startScanning();
    }

    @Override
    public void onPause() {
        // Released before super.onPause to free the camera while the screen is hidden; onResume
        // starts the preview again.
        mCodeScanner.releaseResources();
        super.onPause();
    }

    void moveToAssetDetailActivity(String data) {
        try {
            // Example: {"ID":"A-17"} opens the detail screen with "A-17". JSON without "ID" opens
            // it with an empty string. Text that is not JSON throws JSONException, which is
            // logged, and the screen stays put.
            JSONObject object = new JSONObject(data);
            String assetNumber = "";
            if (object.has("ID"))
                assetNumber = object.getString("ID");
            Intent intent = new Intent(getContext(), ViewAssetActivity.class);
            intent.putExtra(AppConfig.ASSEST_NUMBER, assetNumber);
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void startScanning() {
        // Only checks the current permission and does not request it; without permission the
        // scanner view is hidden.
        if (checkCameraPermission()) {
            scannerView.setVisibility(View.VISIBLE);
            mCodeScanner.startPreview();
        } else {
            scannerView.setVisibility(View.INVISIBLE);
        }
    }

    private boolean checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        } else {
            return true;
        }
    }
    /**
     * The raw decoded text is passed unparsed under the "qr" extra.
     */
    public void loadQrModel(String Message){
        Intent intent = new Intent(getContext(), AddAssetActivity.class);
        intent.putExtra("qr",Message);
        startActivity(intent);
    }
}
