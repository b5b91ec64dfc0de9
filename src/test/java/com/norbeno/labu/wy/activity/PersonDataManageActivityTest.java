/*
 * Drives the five-section profile screen against the test server for a freshly registered user.
 * open starts the screen at a section with an amount and settles so the section has loaded, and
 * submit presses the submit button of the shown section. The tests cover the filled-field counter
 * in the title bar, uploading a camera photo, switching sections, and how the bank section applies
 * for the loan only when an amount was passed.
 */
package com.norbeno.labu.wy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.norbeno.labu.wy.R;
import com.norbeno.labu.wy.TestServer;
import com.norbeno.labu.wy.event.PageSelectEvent;
import com.norbeno.labu.wy.event.SwitchFragmentEvent;
import com.weiyun.lib.event.EventBusUtils;
import com.weiyun.lib.utils.SPUtils;
import com.weiyun.server.ApiServer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonDataManageActivityTest {
    private ApiServer server;
    private String mobile;
    /**
     * Events heard while this test is registered with EventBus, which it is only around the back
     * press.
     */
    private final List<PageSelectEvent> closed = new ArrayList<>();

    @Subscribe
    public void onClosed(PageSelectEvent event) {
        closed.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        mobile = TestServer.register(RuntimeEnvironment.getApplication());
    }

    private ActivityController<PersonDataManageActivity> open(int position, int amount) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonDataManageActivity.class)
                .putExtra("position", position).putExtra("amount", amount).putExtra("day", 7);
        ActivityController<PersonDataManageActivity> controller = Robolectric.buildActivity(PersonDataManageActivity.class, intent).setup();
        TestServer.settle();
        return controller;
    }

    private static String bar(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the shown section's submit; hidden sections keep their views. */
    private static void submit(PersonDataManageActivity activity) {
        List<Fragment> sections = activity.getSupportFragmentManager().getFragments();
        // The newest fragment in the manager's list is taken as the shown one.
        sections.get(sections.size() - 1).getView().findViewById(R.id.btn_submit).performClick();
        TestServer.settle();
    }

    @Test
    public void personalSectionIsCountedSubmittedAndSwitchesToWork() {
        // A count left by another user on this device gives way to the server's empty section.
        SPUtils.putInt(RuntimeEnvironment.getApplication(), "personInformationDataNum", 10);
        // Position 1 is the personal section.
        ActivityController<PersonDataManageActivity> controller = open(1, 0);
        PersonDataManageActivity activity = controller.get();
        assertEquals(activity.getString(R.string.personal_information), bar(activity, R.id.tv_bar_title));
        assertEquals("0/10", bar(activity, R.id.tv_bar_right));
        // Ten fields count; the region field holds all four parts, so 0/10 rises one per filled
        // field.
        int[] ids = {R.id.et_real_name, R.id.et_card_no, R.id.et_gender, R.id.et_birthday, R.id.et_region, R.id.et_address,
                R.id.et_marital, R.id.et_fertility, R.id.et_education, R.id.et_faith};
        for (int id : ids) type(activity, id, "x");
        type(activity, R.id.et_real_name, "");
        // Filling all ten with x and then clearing one gives 9/10.
        assertEquals("9/10", bar(activity, R.id.tv_bar_right));
        type(activity, R.id.et_real_name, "Ani");
        // The region text's fourth part, Dago, is what the server stores as small_district.
        type(activity, R.id.et_region, "West Java / Bandung / Coblong / Dago");
        assertEquals("10/10", bar(activity, R.id.tv_bar_right));
        submit(activity);
        assertEquals("Dago", server.users.get(mobile).profile.get("person_info").getString("small_district"));
        // A successful submit stores the full count of 10 on the device.
        assertEquals(10, SPUtils.getInt(activity, "personInformationDataNum", 0));
        assertEquals(activity.getString(R.string.work_information), bar(activity, R.id.tv_bar_title));
        // Submitting moves on to the work section, which counts nine fields.
        assertEquals("0/9", bar(activity, R.id.tv_bar_right));

        submit(activity);
        assertEquals(activity.getString(R.string.please_input_identity), ShadowToast.getTextOfLatestToast());
        // An empty work section fails first on identity and sends nothing.
        assertNull(server.users.get(mobile).profile.get("work"));
        controller.destroy();

        SPUtils.putInt(activity, "personInformationDataNum", 0);
        controller = open(1, 0);
        // With the device count reset to 0, the count 10/10 now comes from the section saved on
        // the server.
        assertEquals("10/10", bar(controller.get(), R.id.tv_bar_right));
        type(controller.get(), R.id.et_real_name, "");
        assertEquals("9/10", bar(controller.get(), R.id.tv_bar_right));
        controller.destroy();
    }

    @Test
    public void aCameraPhotoIsUploadedAndCounted() {
        // Position 0 is the ID card section with its two photos.
        ActivityController<PersonDataManageActivity> controller = open(0, 0);
        Activity activity = controller.get();
        activity.findViewById(R.id.iv_face).performClick();
        TestServer.settle();
        // Tapping the face photo first asks for the camera permission.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The test answers the permission request itself as granted, with request code 7.
        activity.onRequestPermissionsResult(7, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The camera result carries an 8x8 bitmap in the data extra.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        TestServer.settle();
        assertEquals("1/2", bar(activity, R.id.tv_bar_right));
        // The face view's tag holds the uploaded image's URL on the test server, and one of two
        // photos now counts.
        assertTrue(((String) activity.findViewById(R.id.iv_face).getTag()).startsWith(server.base() + "/images/"));

        // Switches the screen to the work section, position 2.
        EventBusUtils.post(new SwitchFragmentEvent(2, true));
        TestServer.settle();
        activity.findViewById(R.id.iv_work_certificate).performClick();
        activity.onRequestPermissionsResult(7, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        int cameras = 0;
        // Drains every queued start, so only camera intents started by this tap and grant are
        // counted; exactly one must be.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(next.intent.getAction())) cameras++;
        }
        assertEquals(1, cameras);
        controller.destroy();
    }

    @Test
    public void bankSectionAppliesForTheLoanAndCloses() {
        TestServer.fillProfile(RuntimeEnvironment.getApplication());
        // Removing the bank record leaves only the bank section to fill.
        server.users.get(mobile).profile.remove("bank");
        // The main screen is alive so it can show the loan result after the bank section closes.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<PersonDataManageActivity> controller = open(4, 1000000);
        type(controller.get(), R.id.et_bank_name, "BNI");
        type(controller.get(), R.id.et_bank_number, "998877");
        // With amount 1000000 the save also applies: one order is opened and the section closes.
        submit(controller.get());
        assertEquals(1, server.users.get(mobile).orders.size());
        assertTrue(controller.get().isFinishing());
        controller.destroy();
        // The main screen already shows the new order's state and the apply_loan_success toast.
        assertEquals("Under review", bar(main.get(), R.id.tv_state));
        assertEquals(main.get().getString(R.string.apply_loan_success), ShadowToast.getTextOfLatestToast());
        main.destroy();

        // Opened without an amount, as from the drawer, saving the bank account only stores it.
        controller = open(4, 0);
        type(controller.get(), R.id.et_bank_name, "BRI");
        submit(controller.get());
        // The new name is stored and the screen closes.
        assertEquals("BRI", server.users.get(mobile).profile.get("bank").getString("bank_name"));
        assertTrue(controller.get().isFinishing());
        controller.destroy();

        controller = open(2, 0);
        assertFalse(controller.get().isFinishing());
        EventBusUtils.register(this);
        // Backing out of section 2 posts a PageSelectEvent carrying that position and finishes the
        // screen.
        controller.get().onBackPressed();
        EventBusUtils.unregister(this);
        assertEquals(2, closed.get(0).position);
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }
}
