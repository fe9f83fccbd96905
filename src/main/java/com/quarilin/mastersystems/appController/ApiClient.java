/*
 * Builds one Retrofit client and shares it with every caller, creating it lazily under a lock so
 * that concurrent first calls produce a single instance. Each request passes first through an
 * interceptor that reads the saved auth token from Prefs and adds it as the Authorization header,
 * then through a basic-level logger. clear() drops the cached client so the next getClient builds
 * a fresh one. The static helpers wrap strings as request bodies for multipart parts.
 */
package com.quarilin.mastersystems.appController;

import android.content.Context;

import com.androidnetworking.interceptors.HttpLoggingInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quarilin.mastersystems.services.TrackerServices;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /**
     * Null until the first getClient and again after clear(); reads and writes happen only while
     * holding LOCK.
     */
    private static Retrofit retrofit;
    private static final Object LOCK = new Object();

    /**
     * Clients already handed out keep their old configuration; only later getClient calls see the
     * rebuild.
     */
    public static void clear() {
        synchronized (LOCK) {
            retrofit = null;
        }
    }

    public static Retrofit getClient(Context context) {
        synchronized (LOCK) {
            if (retrofit == null) {

                // Lenient parsing lets Gson accept slightly malformed JSON, such as unquoted names
                // or single-quoted strings, instead of throwing.
                Gson gson = new GsonBuilder()
                        .setLenient()
                        .create();

                // Basic level only, so the bearer token and response bodies stay out of the log
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
                OkHttpClient client = new OkHttpClient()
                        .newBuilder()
                        .connectTimeout(40, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .addInterceptor(new Interceptor() {
                            @Override
                            public Response intercept(Chain chain) throws IOException {
                                Request request = chain.request();
                                // The token is read on every request rather than when the client
                                // is built, so a token saved after login is picked up without
                                // calling clear().
                                String authToken = Prefs.getString("auth_token", "");
                                if (authToken == null) {
                                    authToken = "";
                                }
                                // The prefix is added only to a real token, for example "abc"
                                // becomes "Bearer abc". With no token, the header is still added
                                // but its value is empty.
                                if (!authToken.isEmpty())
                                    authToken = "Bearer " + authToken;

                                // addHeader appends, so any Authorization header the request
                                // already carries stays alongside this one.
                                request = request.newBuilder().addHeader(ACCESS_TOKEN, authToken).build();

                                return chain.proceed(request);
                            }
                        })
                        .addInterceptor(loggingInterceptor)
                        .build();

                retrofit = new Retrofit.Builder().client(client).baseUrl(TrackerServices.api_url)
                        .addConverterFactory(GsonConverterFactory.create(gson)).build();
            }
            return retrofit;
        }
    }

    /**
     * Used for text multipart parts such as the folder_name field of insertFile.
     */
    public static RequestBody plain(String s) {
        return getRequestBody("text/plain", s);
    }

    public static RequestBody getRequestBody(String mediaType, String stringData) {
        // MediaType.parse returns null for a malformed type string, and the body is then sent
        // without a content type.
        return RequestBody.create(MediaType.parse(mediaType), stringData);
    }

    public static final String ACCESS_TOKEN = "Authorization";
}
