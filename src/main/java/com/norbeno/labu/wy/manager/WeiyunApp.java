/*
 * Keeps a static handle to the running Application and, at start, hands HttpManager the stored
 * token as a common Authorization header.
 */
package com.norbeno.labu.wy.manager;

import android.app.Application;

import com.weiyun.lib.net.HttpManager;
import com.weiyun.lib.net.model.HttpHeaders;
import com.weiyun.lib.utils.SPUtils;

/**
 * The Application. At start the stored token becomes the common Authorization header again.
 */
public class WeiyunApp extends Application {
    private static WeiyunApp instance;

    public static WeiyunApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
        HttpHeaders headers = new HttpHeaders();
        // With no stored token the header value is the empty string.
        headers.put("Authorization", SPUtils.getString(this, "token", ""));
        HttpManager.getInstance().addCommonHeaders(headers);
    }
}
