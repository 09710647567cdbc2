/*
 * Callbacks for an HTTP exchange: filter a parsed result, then handle success or an error code.
 */
package com.torbedor.iReader.idea;

import com.torbedor.net.HttpEventListener;

public interface HttpListener<T> extends HttpEventListener {

    HttpResult<T> filterResponse(HttpResult<T> response);

    void onSuccess(HttpResult<T> result);

    void onError(int code, String msg);
}
