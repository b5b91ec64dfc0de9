/* Stand-in for the maker's unserved network library: a request's callbacks, all on the main thread,
 * onAfter last every time. */
package com.weiyun.lib.net.callback;

import com.weiyun.lib.net.request.BaseRequest;
import com.weiyun.lib.net.request.HttpRequest;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class StringCallback {

    public void onBefore(BaseRequest request) {
        if (request instanceof HttpRequest) onBefore((HttpRequest) request);
    }

    public void onBefore(HttpRequest request) {
    }

    public abstract void onResponse(boolean isFromCache, String s, Request request, Response response);

    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
    }

    public void onAfter(boolean isFromCache, String s, Call call, Response response, Exception e) {
    }
}
