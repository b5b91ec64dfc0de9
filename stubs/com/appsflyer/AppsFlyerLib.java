/* Stand-in for the attribution SDK (an ad service, not rebuilt): just the members AppsFlyerLib$3
 * uses, storing in this project's "attribution" preferences and reporting to the registered listener. */
package com.appsflyer;

import android.content.Context;

import java.util.Map;

public class AppsFlyerLib {
    static AppsFlyerConversionListener ˏॱ;

    static void access$2300(Context context, String key, String value) {
        context.getSharedPreferences("attribution", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    static void access$2400(Map<String, String> attribution) {
        if (ˏॱ != null) ˏॱ.onAppOpenAttribution(attribution);
    }
}
