/*
 * Exercises the feedback screen: an empty submit is refused with a toast, the length counter
 * counts trimmed text, and a real submit reaches the test server only while a network is reported,
 * then clears the field.
 */
package com.norbeno.labu.wy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.norbeno.labu.wy.R;
import com.norbeno.labu.wy.TestServer;
import com.weiyun.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Test
    public void emptySubmitIsRefusedAndTheCounterCountsTrimmedText() {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        activity.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.please_input_your_question), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_content)).setText("  ab ");
        // "  ab " trims to "ab", so the counter shows 2 of 500.
        assertEquals("2/500", ((TextView) activity.findViewById(R.id.tv_length)).getText().toString());
    }

    @Test
    public void feedbackReachesTheServerOnlyWithANetwork() throws Exception {
        ApiServer server = TestServer.start();
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // Registering sets the token header, so the server files the feedback under this mobile.
        String mobile = TestServer.register(activity);
        assertEquals(activity.getString(R.string.feedback), ((TextView) activity.findViewById(R.id.tv_bar_title)).getText());
        EditText content = activity.findViewById(R.id.et_content);

        content.setText("The app is slow");
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the real network can be restored after the offline attempt.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the click shows net_error_repet_submit and the server's feedback
        // list stays empty.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.findViewById(R.id.btn_submit).performClick();
        TestServer.settle();
        assertEquals(activity.getString(R.string.net_error_repet_submit), ShadowToast.getTextOfLatestToast());
        assertTrue(server.users.get(mobile).feedback.isEmpty());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The same text, still in the field, is sent once the network is back.
        activity.findViewById(R.id.btn_submit).performClick();
        TestServer.settle();
        assertEquals("The app is slow", server.users.get(mobile).feedback.get(0));
        // A success clears the field and shows submit_feedback_success.
        assertEquals("", content.getText().toString());
        assertEquals(activity.getString(R.string.submit_feedback_success), ShadowToast.getTextOfLatestToast());

        // The back arrow finishes the screen.
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
