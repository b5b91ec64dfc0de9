/*
 * Drives the deep link callback directly: builds it around a starting map and a weak context,
 * answers it with success or failure, then reads the "attribution" preferences and what the static
 * listener heard. The listener field is static, so each test sets it itself and the After method
 * clears it.
 */
package com.appsflyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Plays the SDK's part: constructs the deep link callback and answers it. */
@RunWith(RobolectricTestRunner.class)
public class AttributionCallbackTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Gets each map or error string the listener receives, in order.
     */
    private final List<Object> heard = new ArrayList<>();

    private q.e callback(Map<String, String> map) {
        // Each call builds a new callback around the given map and a fresh AppsFlyerLib.
        return new AppsFlyerLib$3(new AppsFlyerLib(), map, new WeakReference<>(context));
    }

    private SharedPreferences sdkPrefs() {
        return context.getSharedPreferences("attribution", Context.MODE_PRIVATE);
    }

    private void listen() {
        AppsFlyerLib.ˏॱ = new AppsFlyerConversionListener() {
            @Override
            public void onAppOpenAttribution(Map<String, String> attribution) {
                heard.add(attribution);
            }

            @Override
            public void onAttributionFailure(String error) {
                heard.add(error);
            }
        };
    }

    @After
    public void forget() {
        // Clears the static listener so one test's listener cannot hear another test's callbacks.
        AppsFlyerLib.ˏॱ = null;
    }

    @Test
    public void successStoresTheMergedMapAndReportsIt() throws Exception {
        listen();
        Map<String, String> first = new HashMap<>();
        first.put("link", "old");
        first.put("campaign", "spring");
        Map<String, String> answer = new HashMap<>();
        answer.put("link", "new");
        // The answer overrides link and leaves campaign, so the stored JSON reads link new and
        // campaign spring.
        callback(first).ॱ(answer);

        JSONObject stored = new JSONObject(sdkPrefs().getString("deeplinkAttribution", null));
        assertEquals("new", stored.getString("link"));
        assertEquals("spring", stored.getString("campaign"));
        assertEquals(1, heard.size());
        // The starting map was changed in place to hold the merged values, and the listener got a
        // map equal to it.
        assertEquals(first, heard.get(0));
        assertEquals("new", first.get("link"));
    }

    @Test
    public void failureReachesTheListenerOnlyWhenThereIsOne() {
        // With no listener set, a failure stores nothing and reaches no one.
        callback(new HashMap<>()).ˋ("timeout");
        assertFalse(sdkPrefs().contains("deeplinkAttribution"));
        assertEquals(0, heard.size());

        listen();
        callback(new HashMap<>()).ˋ("timeout");
        assertEquals("timeout", heard.get(0));
    }
}
