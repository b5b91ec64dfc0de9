/*
 * Runs the main screen against the test server for a newly registered user: the offer figures, the
 * choice of loan period, the hand-off to the profile screen while the profile is incomplete, and
 * the loan application once it is complete.
 */
package com.norbeno.labu.wy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.norbeno.labu.wy.R;
import com.norbeno.labu.wy.TestServer;
import com.norbeno.labu.wy.event.PageSelectEvent;
import com.weiyun.lib.event.EventBusUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Also the app's start: the launcher screen against the API server replacement. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsTheOfferAndAppliesOnceTheProfileIsComplete() throws Exception {
        TestServer.start();
        // Registered before the activity is built, so its first requests already carry the new
        // user's token.
        String mobile = TestServer.register(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Waits for the main index reply that fills the screen.
        TestServer.settle();
        assertEquals("Weiyun Loan", text(activity, R.id.tv_title));
        assertEquals(mobile, text(activity, R.id.tv_mobile));
        assertEquals("No loan yet", text(activity, R.id.tv_state));
        assertEquals("0.1%", figure(activity, R.id.ctv_daily_rate));
        // 900000 is 100000 below the 1000000 amount the apply click later passes on.
        assertEquals("900000", figure(activity, R.id.ctv_account_amount));
        // 1000000 at 0.1% a day for 7 days adds 7000; the second period button doubles that to
        // 14000, and the intent then carries day 14.
        assertEquals("1007000", figure(activity, R.id.ctv_repayment_amount));
        activity.findViewById(R.id.rb_time_2).performClick();
        TestServer.settle();
        assertEquals("1014000", figure(activity, R.id.ctv_repayment_amount));

        activity.findViewById(R.id.btn_immediately_receive).performClick();
        TestServer.settle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonDataManageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(0, opened.getIntExtra("position", -1));
        // The fresh profile opens the first section with nothing submitted.
        assertEquals(0, opened.getIntExtra("is_submit", -1));
        assertEquals(1000000, opened.getIntExtra("amount", 0));
        assertEquals(14, opened.getIntExtra("day", 0));
        activity.findViewById(R.id.iv_header).performClick();
        TestServer.settle();
        // Opening from the header passes no amount, unlike the apply button.
        assertFalse(shadowOf(activity).getNextStartedActivity().hasExtra("amount"));

        TestServer.fillProfile(activity);
        // After the profile is filled, this event and the settle that follows let the next apply
        // click send the loan application instead of opening the profile screen.
        EventBusUtils.post(new PageSelectEvent(4, true));
        TestServer.settle();
        activity.findViewById(R.id.btn_immediately_receive).performClick();
        TestServer.settle();
        assertEquals(activity.getString(R.string.apply_loan_success), ShadowToast.getTextOfLatestToast());
        assertEquals("Under review", text(activity, R.id.tv_state));
        controller.destroy();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String figure(MainActivity activity, int id) {
        // Reads the figure shown on the right side of a SuperTextView.
        return ((SuperTextView) activity.findViewById(id)).getRightString();
    }
}
