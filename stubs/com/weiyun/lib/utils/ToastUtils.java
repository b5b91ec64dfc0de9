/* Stand-in for the maker's unserved utility library: short toasts. */
package com.weiyun.lib.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void showShort(Context context, String message) {
        if (!StringUtils.isEmpty(message)) Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, int resId) {
        showShort(context, context.getString(resId));
    }
}
