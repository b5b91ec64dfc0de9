/* Stand-in for the attribution SDK (an ad service, not rebuilt): the app's attribution listener. */
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    void onAppOpenAttribution(Map<String, String> attribution);

    void onAttributionFailure(String error);
}
