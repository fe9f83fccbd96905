// Stand-in for the android-networking library's HttpLoggingInterceptor (com.androidnetworking.interceptors),
// written from its callers: it hands each call on to OkHttp's own okhttp3.logging.HttpLoggingInterceptor.
package com.androidnetworking.interceptors;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Logs HTTP calls through OkHttp's logging interceptor; the level starts at NONE. */
public class HttpLoggingInterceptor implements Interceptor {
    public enum Level {
        NONE(okhttp3.logging.HttpLoggingInterceptor.Level.NONE),
        BASIC(okhttp3.logging.HttpLoggingInterceptor.Level.BASIC),
        HEADERS(okhttp3.logging.HttpLoggingInterceptor.Level.HEADERS),
        BODY(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);

        final okhttp3.logging.HttpLoggingInterceptor.Level okHttpLevel;

        Level(okhttp3.logging.HttpLoggingInterceptor.Level okHttpLevel) {
            this.okHttpLevel = okHttpLevel;
        }
    }

    private final okhttp3.logging.HttpLoggingInterceptor delegate = new okhttp3.logging.HttpLoggingInterceptor();

    public HttpLoggingInterceptor setLevel(Level level) {
        if (level == null) {
            throw new NullPointerException("level == null. Use Level.NONE instead.");
        }
        delegate.setLevel(level.okHttpLevel);
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }
}
