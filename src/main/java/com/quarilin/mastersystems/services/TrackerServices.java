/*
 * Builds OkHttp GET and POST requests from an endpoint name appended to api_url and hands each to
 * one shared send routine. send queues the call on the client from ApiClient and reads the reply
 * on OkHttp's worker thread. It then posts the outcome to the main looper, so callers can touch
 * views. base_url and api_url are static and must be set before any request is built, as
 * AssetTrackerApp.onCreate does.
 */
package com.quarilin.mastersystems.services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quarilin.mastersystems.appController.ApiClient;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * JSON requests to the back end through ApiClient's client, so they carry the same Authorization
 * header. Answers reach the callback on the main thread: a 2xx body in onResponse, any other body
 * in onErrorResponse, and "" there when the call fails.
 */
public class TrackerServices {

    public static String base_url = "";
    /**
     * Derived as base_url plus "api/", so the endpoint assetDetail with asset number 12 becomes
     * base_url + "api/assetDetail/12".
     */
    public static String api_url = "";

    public static final String userLogin = "login";
    public static final String logout = "logout";
    public static final String updateDeviceToken = "updateDeviceToken";
    public static final String userStatus = "userStatus";
    public static final String assignAsset = "assignAsset";
    public static final String getEmployees = "employees";
    public static final String getNotification = "notifications";
    public static final String upcomingAsset = "upcomingAssets";
    public static final String dueDateAsset = "dueDateAssets";
    public static final String assetDetail = "assetDetail";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public interface OnResponseCallback {
        void onResponse(String response);

        void onErrorResponse(String error);
    }

    /**
     * params, when given, are sent as query parameters.
     */
    public void getRequest(Context context, String endpoint, JSONObject params, OnResponseCallback callback) {
        // HttpUrl.get throws IllegalArgumentException for a string that is not an http or https
        // URL, such as an empty api_url.
        HttpUrl.Builder url = HttpUrl.get(api_url + endpoint).newBuilder();
        if (params != null) {
            for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // optString turns each value into text, so {"page": 2} adds ?page=2.
                url.addQueryParameter(key, params.optString(key));
            }
        }
        send(context, new Request.Builder().url(url.build()).get().build(), callback);
    }

    /**
     * params, when given, are the JSON body; otherwise the body is an empty object.
     */
    public void postRequest(Context context, String endpoint, JSONObject params, OnResponseCallback callback) {
        RequestBody body = RequestBody.create(JSON, params == null ? "{}" : params.toString());
        send(context, new Request.Builder().url(api_url + endpoint).post(body).build(), callback);
    }

    private void send(Context context, Request request, final OnResponseCallback callback) {
        // OkHttp runs both callbacks on its own threads, so every result is posted through this
        // main looper handler.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        ApiClient.getClient(context).callFactory().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onErrorResponse("");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // isSuccessful means a code from 200 to 299, so a 404 or 500 JSON body goes to
                // onErrorResponse.
                final boolean successful = response.isSuccessful();
                // The body is read here, off the main thread, because string() does network I/O
                // and consumes the body. close() then releases the connection.
                final String body = response.body() == null ? "" : response.body().string();
                response.close();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (successful) {
                            callback.onResponse(body);
                        } else {
                            callback.onErrorResponse(body);
                        }
                    }
                });
            }
        });
    }
}
