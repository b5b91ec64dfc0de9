/*
 * Callback for q.e that holds a map, a weak reference to a Context and the owning AppsFlyerLib. ˋ
 * and ॱ both pass the map as JSON text, under "deeplinkAttribution", to access$2300, and skip that
 * step once the Context is gone. ˋ does anything only when AppsFlyerLib.ˏॱ is set. ॱ first merges
 * the incoming entries into the map.
 */
package com.appsflyer;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

final class AppsFlyerLib$3 implements q.e {
    private AppsFlyerLib ˋ;
    private Map ॱ;

    private WeakReference ˊ;

    AppsFlyerLib$3(AppsFlyerLib appsFlyerLib, Map map, WeakReference weakReference) {
        this.ˋ = appsFlyerLib;
        this.ॱ = map;
        this.ˊ = weakReference;
    }

    private void ˎ(Map<String, String> map) {
        if (this.ˊ.get() != null) {
            AppsFlyerLib.access$2300((Context) this.ˊ.get(), "deeplinkAttribution", new JSONObject(map).toString());
        }
    }

    @Override
    public final void ˋ(String str) {
        if (AppsFlyerLib.ˏॱ != null) {
            ˎ(this.ॱ);
            AppsFlyerLib.ˏॱ.onAttributionFailure(str);
        }
    }

    @Override
    public final void ॱ(Map<String, String> map) {
        // Incoming keys overwrite same-named keys in the held map, so repeated calls build up one
        // combined map.
        Iterator it = map.keySet().iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            this.ॱ.put(str, map.get(str));
        }
        ˎ(this.ॱ);
        AppsFlyerLib.access$2400(this.ॱ);
    }
}
