/*
 * Reports an async HTTP request's result: the handler on success, or handler, status code and
 * exception on failure.
 */
package ru.lanvinia.argus.interfaces;

import com.loopj.android.http.ResponseHandlerInterface;

public interface HTTPRequestCallback {
    void httpCallbackSuccess(ResponseHandlerInterface handlerInterface);
    void httpCallbackError(ResponseHandlerInterface handlerInterface, int statusCode, Throwable e);
}
