/*
 * Adapts the string-based network callback to a typed one. onBefore shows a loading dialog when
 * one was asked for and a Context was given. onResponse turns the raw reply into a model, and
 * onAfter closes the dialog and forwards that same model. onResponse is not called when the
 * request fails; only onAfter is.
 */
package com.norbeno.labu.wy.base;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.norbeno.labu.wy.model.BaseResponse;
import com.weiyun.lib.net.callback.StringCallback;
import com.weiyun.lib.net.request.BaseRequest;
import com.weiyun.lib.utils.EncryptUtils;
import com.weiyun.lib.utils.LogUtil;
import com.weiyun.lib.utils.ToastUtils;
import com.weiyun.lib.view.LoadingDialog;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Decrypts and parses the server's reply. On code "0" onResponse gets the envelope itself (T =
 * BaseResponse) or its data parsed as T; otherwise the msg is toasted (with a Context) and
 * onResponse gets null.
 */
public abstract class ApiCallback<T> extends StringCallback {
    private final Context context;
    private final Class<T> clazz;
    private final boolean showLoading;
    /**
     * Kept in a field so that the typed onAfter gets the model that onResponse produced; it stays
     * null when the reply is unreadable or its code is not "0".
     */
    private T model;

    public ApiCallback(Class<T> clazz) {
        // Without a Context no loading dialog and no error toast are shown.
        this(null, clazz, false);
    }

    public ApiCallback(Context context, Class<T> clazz, boolean showLoading) {
        this.context = context;
        this.clazz = clazz;
        this.showLoading = showLoading;
    }

    public abstract void onResponse(boolean isFromCache, T model, Request request, Response response);

    public void onAfter(boolean isFromCache, T model, Call call, Response response, Exception e) {
    }

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        if (showLoading && context != null) LoadingDialog.show(context);
    }

    @Override
    public void onResponse(boolean isFromCache, String s, Request request, Response response) {
        BaseResponse envelope = null;
        // A failed decrypt or parse surfaces as a RuntimeException and is only logged; envelope
        // stays null and the subclass receives a null model.
        try {
            envelope = JSON.parseObject(EncryptUtils.decrypt(s), BaseResponse.class);
        } catch (RuntimeException e) {
            LogUtil.e("unreadable reply: " + e);
        }
        if (envelope != null && "0".equals(envelope.getCode())) {
            // Other types go through a JSON round trip: data is written back to JSON and parsed as
            // clazz.
            model = clazz == BaseResponse.class ? clazz.cast(envelope)
                    : JSON.parseObject(JSON.toJSONString(envelope.getData()), clazz);
        } else if (envelope != null && context != null) {
            ToastUtils.showShort(context, envelope.getMsg());
        }
        onResponse(isFromCache, model, request, response);
    }

    @Override
    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
        // The failure is only logged; no toast is shown and the typed onResponse is not called.
        LogUtil.e("request failed: " + e);
    }

    @Override
    public void onAfter(boolean isFromCache, String s, Call call, Response response, Exception e) {
        // The dismiss uses the same condition as the show in onBefore, so a dialog is only
        // dismissed when one was shown.
        if (showLoading && context != null) LoadingDialog.dismiss(context);
        onAfter(isFromCache, model, call, response, e);
    }
}
