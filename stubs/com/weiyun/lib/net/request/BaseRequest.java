/* Stand-in for the maker's unserved network library: one request built on OkHttp. Params go to the
 * query string on GET and beside a JSON body; a File param makes a multipart form. */
package com.weiyun.lib.net.request;

import com.weiyun.lib.net.HttpManager;
import com.weiyun.lib.net.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class BaseRequest {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final String method;
    private final String url;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private String json;

    public BaseRequest(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public BaseRequest params(String key, String value) {
        params.put(key, value);
        return this;
    }

    public BaseRequest params(String key, File file) {
        params.put(key, file);
        return this;
    }

    public BaseRequest postJson(String json) {
        this.json = json;
        return this;
    }

    Request build() {
        HttpUrl.Builder url = HttpManager.resolve(this.url).newBuilder();
        boolean multipart = params.values().stream().anyMatch(v -> v instanceof File);
        RequestBody body = null;
        if (multipart) {
            MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() instanceof File) {
                    File file = (File) e.getValue();
                    form.addFormDataPart(e.getKey(), file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file));
                } else {
                    form.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            body = form.build();
        } else if ("GET".equals(method) || json != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                url.addQueryParameter(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
            }
            if (json != null) body = RequestBody.create(JSON, json);
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                form.add(e.getKey(), String.valueOf(e.getValue()));
            }
            body = form.build();
        }
        Request.Builder request = new Request.Builder().url(url.build()).method(method, body);
        for (Map.Entry<String, String> h : HttpManager.getInstance().getCommonHeaders().entrySet()) {
            request.header(h.getKey(), h.getValue() == null ? "" : h.getValue());
        }
        return request.build();
    }

    public void execute(final StringCallback callback) {
        final HttpManager manager = HttpManager.getInstance();
        callback.onBefore(this);
        manager.getClient().newCall(build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, call, null, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body = null;
                Exception error = null;
                try {
                    body = response.body().string();
                    if (!response.isSuccessful()) error = new IOException("HTTP " + response.code());
                } catch (IOException e) {
                    error = e;
                }
                deliver(callback, call, response, body, error);
            }
        });
    }

    private static void deliver(StringCallback callback, Call call, Response response, String body, Exception error) {
        HttpManager.getInstance().getHandler().post(() -> {
            try {
                if (error == null) {
                    callback.onResponse(false, body, call.request(), response);
                } else {
                    callback.onError(false, call, response, error);
                }
            } finally {
                callback.onAfter(false, body, call, response, error);
            }
        });
    }
}
