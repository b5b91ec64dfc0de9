/* Stand-in for the maker's unserved network library (com.weiyun.lib.net): the shared OkHttp client,
 * the common headers and the api.server setting that points every request at this machine. */
package com.weiyun.lib.net;

import android.os.Handler;
import android.os.Looper;

import com.weiyun.lib.net.model.HttpHeaders;
import com.weiyun.lib.net.request.BaseRequest;
import com.weiyun.lib.net.request.HttpRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class HttpManager {
    private static HttpManager instance;

    private final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS).build();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final HttpHeaders commonHeaders = new HttpHeaders();

    public static synchronized HttpManager getInstance() {
        if (instance == null) instance = new HttpManager();
        return instance;
    }

    public static BaseRequest get(String url) {
        return new HttpRequest("GET", url);
    }

    public static BaseRequest post(String url) {
        return new HttpRequest("POST", url);
    }

    public HttpManager addCommonHeaders(HttpHeaders headers) {
        commonHeaders.putAll(headers);
        return this;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public Handler getHandler() {
        return handler;
    }

    /** With the system property api.server set, its scheme, host and port replace the url's. */
    public static HttpUrl resolve(String url) {
        HttpUrl parsed = HttpUrl.get(url);
        String server = System.getProperty("api.server");
        if (server == null || server.isEmpty()) return parsed;
        HttpUrl target = HttpUrl.get(server);
        return parsed.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }
}
