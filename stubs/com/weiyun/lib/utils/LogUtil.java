/* Stand-in for the maker's unserved utility library: logging. */
package com.weiyun.lib.utils;

import android.util.Log;

public class LogUtil {
    public static void e(String message) {
        Log.e("weiyun", String.valueOf(message));
    }
}
