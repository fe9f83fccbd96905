/*
 * Base class for the app's fragments. It releases the view binding that subclasses store in
 * unbinder when the view is destroyed, builds a shared non-cancelable please-wait dialog once the
 * view exists, and offers helpers to show an alert, hand session expiry to the hosting activity
 * and open an asset's detail screen.
 */
package com.quarilin.mastersystems.fregments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quarilin.mastersystems.AppConfig;
import com.quarilin.mastersystems.R;
import com.quarilin.mastersystems.TrackerActivity;
import com.quarilin.mastersystems.ViewAssetActivity;

public class BinderFragment extends Fragment {

    /**
     * Subclasses set this in onCreateView; if it is left null, onDestroyView skips unbinding.
     */
    public Unbinder unbinder;
    public MaterialDialog materialDialog;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rebuilt on every view creation, so subclasses must call super.onViewCreated before using
        // materialDialog.
        materialDialog = new MaterialDialog.Builder(getContext())
                .content(getString(R.string.please_wait_text))
                .progress(true,0)
                .cancelable(false)
                .progressIndeterminateStyle(false)
                .build();
    }

    public void showAlert(String message) {
        new AlertDialog.Builder(getContext())
                .setMessage(message)
                .setTitle(getResources().getString(R.string.app_name))
                .setIcon(R.mipmap.ic_logo_ms)
                .setPositiveButton("OK", null).create().show();
    }

    /**
     * Acts only when the host is TrackerActivity; under any other activity, or when detached,
     * nothing happens.
     */
    public void moveToLoginAfterExpired() {
        if (getActivity() instanceof TrackerActivity)
            ((TrackerActivity) getActivity()).moveToLoginAfterExpired();
    }

    /**
     * The detail screen receives the asset id under the AppConfig.ASSEST_NUMBER extra.
     */
    void moveToDetailActivity(String assetId) {
        Intent intent = new Intent(getContext(), ViewAssetActivity.class);
        intent.putExtra(AppConfig.ASSEST_NUMBER, assetId);
        startActivity(intent);
    }
}
