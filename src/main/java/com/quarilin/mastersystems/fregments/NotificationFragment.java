/*
 * Shows the notifications fetched from the server and opens an asset's detail screen when one is
 * tapped. On each resume it checks AppConfig.payloadModel first. If that payload carries an asset,
 * the asset opens directly; otherwise the list is requested. The payload is then cleared either
 * way, so it is acted on only once. Success and error replies both go through parseResponseData,
 * which handles expired tokens, a list of notifications, or a server message, and which fills a
 * list reused across reloads.
 */
package com.quarilin.mastersystems.fregments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarilin.mastersystems.AppConfig;
import com.quarilin.mastersystems.AssetTrackerApp;
import com.quarilin.mastersystems.R;
import com.quarilin.mastersystems.adapters.NotificationAdapter;
import com.quarilin.mastersystems.listeners.ItemClickListener;
import com.quarilin.mastersystems.models.NotificationModel;
import com.quarilin.mastersystems.models.NotificationResponseModel;
import com.quarilin.mastersystems.services.TrackerServices;

import java.util.ArrayList;
import java.util.List;

public class NotificationFragment extends BinderFragment implements ItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    NotificationAdapter recyclerAdapter;
    RecyclerView.LayoutManager layoutManager;
    /**
     * The same list instance backs each adapter built in reloadNotificationList, and onItemClick
     * indexes into it.
     */
    List<NotificationModel> notificationModelList = new ArrayList<>();

    public NotificationFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        // Stored so that BinderFragment.onDestroyView can release these bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The super call must come first: it builds materialDialog, which requestNotification
        // shows.
        super.onViewCreated(view, savedInstanceState);
        Activity activity = getActivity();
        if (activity != null) {
            activity.setTitle("Notifications");
        }
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pending payload takes priority over loading the list, so the list is not fetched on
        // that resume.
        if (AppConfig.payloadModel.has_asset())
            moveToDetailActivity(AppConfig.payloadModel.asset_id);
        else
            requestNotification();
        // Cleared after use so that returning from the detail screen reloads the list instead of
        // opening the same asset again.
        AppConfig.payloadModel.clear();
    }

    private void requestNotification() {
        // When offline, only an alert is shown; the wait dialog is not opened, so there is nothing
        // to dismiss.
        if (!AssetTrackerApp.instance.isNetworkAvailable()) {
            showAlert(getResources().getString(R.string.internet_down));
            return;
        }
        materialDialog.show();
        TrackerServices service = new TrackerServices();
        // Error replies go through the same parser, so an error body in the same JSON shape still
        // shows its message or triggers the expiry redirect.
        service.getRequest(getContext(), TrackerServices.getNotification, null, new TrackerServices.OnResponseCallback() {
            @Override
            public void onResponse(String data) {
                parseResponseData(data);
            }

            @Override
            public void onErrorResponse(String data) {
                parseResponseData(data);
            }
        });
    }

    void parseResponseData(String responseData) {
        // No view when the screen was left (or rotated) before the reply came: nothing to show.
        if (getView() == null) return;
        materialDialog.dismiss();
        Gson gson = new Gson();
        // Gson returns null for null or empty input, which leads to the generic toast below.
        NotificationResponseModel responseModel = gson.fromJson(responseData, NotificationResponseModel.class);
        if (responseModel == null) {
            Toast.makeText(getContext(), getResources().getString(R.string.something_wrong_alert), Toast.LENGTH_SHORT).show();
            return;
        } else if (!responseModel.error.isEmpty() && AppConfig.token_error.contains(responseModel.error)) {
            moveToLoginAfterExpired();
        } else if (responseModel.status.equals("ok") && responseModel.data != null) {
            reloadNotificationList(responseModel.data);
        } else if (!responseModel.message.isEmpty()) {
            Toast.makeText(getContext(), responseModel.message, Toast.LENGTH_SHORT).show();
        }
    }

    void reloadNotificationList(List<NotificationModel> response) {
        // The shared list is refilled in place and a new adapter is attached each time, so
        // positions match the latest reply.
        notificationModelList.clear();
        notificationModelList.addAll(response);
        recyclerAdapter = new NotificationAdapter(notificationModelList);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerAdapter.setItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, int position, String name) {
        // The position comes from the adapter, which shows notificationModelList, so it indexes
        // the same entries.
        moveToDetailActivity(notificationModelList.get(position).asset_id);
    }
}
