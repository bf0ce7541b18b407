/*
 * Wraps OkHttp's HttpLoggingInterceptor behind its own Level enum. setLevel translates the level
 * by name and returns this so it can be chained. intercept hands every call straight to the
 * wrapped interceptor.
 */
package ru.lanvinia.argus.utils;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Logs requests and answers to logcat at the chosen level; OkHttp's logging interceptor does the
 * work.
 */
public class MyHttpLoggingInterceptor implements Interceptor {

    public enum Level {
        /**
         * The names must match HttpLoggingInterceptor.Level exactly, because setLevel converts
         * with valueOf. A name that does not match throws IllegalArgumentException.
         */
        NONE, BASIC, HEADERS, BODY
    }

    /**
     * Each log line goes to logcat at debug level with the tag "OkHttp". Until setLevel is called,
     * the wrapped interceptor's own default level applies.
     */
    private final HttpLoggingInterceptor delegate = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            Log.d("OkHttp", message);
        }
    });

    public MyHttpLoggingInterceptor setLevel(Level level) {
        delegate.setLevel(HttpLoggingInterceptor.Level.valueOf(level.name()));
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }
}
