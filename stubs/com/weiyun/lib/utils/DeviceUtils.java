/* Stand-in for the maker's unserved utility library: the device id, kept once made. */
package com.weiyun.lib.utils;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

public class DeviceUtils {
    public static String getUniqueId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (StringUtils.isEmpty(id)) {
            id = SPUtils.getString(context, "device_id", "");
            if (StringUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
                SPUtils.putString(context, "device_id", id);
            }
        }
        return id;
    }
}
