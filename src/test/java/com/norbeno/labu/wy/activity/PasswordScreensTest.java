/*
 * Walks the forgotten-password and change-password screens against the test server, each with a
 * freshly registered user whose starting password is secret1. Helpers type into fields, click and
 * settle, and finally prove the new password by signing in through AccountPresenter and checking a
 * UserModel came back.
 */
package com.norbeno.labu.wy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norbeno.labu.wy.R;
import com.norbeno.labu.wy.TestServer;
import com.norbeno.labu.wy.TestServer.Recorder;
import com.norbeno.labu.wy.api.AccountPresenter;
import com.norbeno.labu.wy.model.UserModel;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordScreensTest {
    /**
     * Set by each test before the helpers run, since they all look up views on it.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Settles after every click so the server's reply is shown before the next assertion.
        TestServer.settle();
    }

    private boolean visible(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void assertToast(int message) {
        assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
    }

    private void assertLoginWorks(String mobile, String password) {
        Recorder view = new Recorder();
        new AccountPresenter(activity, view).login(mobile, password);
        // A UserModel among the results means the server accepted that mobile and password.
        TestServer.settle();
        assertNotNull(view.last(UserModel.class));
    }

    private void assertTitleAndBack(Class<? extends Activity> screen, int title) {
        // A second instance is built so the title and back arrow are checked on a screen left in
        // its starting state.
        Activity other = Robolectric.buildActivity(screen).setup().get();
        assertEquals(other.getString(title), ((TextView) other.findViewById(R.id.tv_bar_title)).getText());
        other.findViewById(R.id.iv_back).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        activity = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        String mobile = TestServer.register(activity);
        TextView countDown = activity.findViewById(R.id.tv_count_down);
        type(R.id.et_mobile, mobile);
        click(R.id.tv_count_down);
        // Asking for a code disables the link and starts a 60-second countdown; idling past 61
        // seconds re-enables it and restores the get_code text.
        assertFalse(countDown.isEnabled());
        assertEquals("60s", countDown.getText().toString());
        // The code is read from the server's SMS output.
        String smsCode = TestServer.smsCode(mobile);
        assertNotNull(smsCode);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(countDown.isEnabled());
        assertEquals(activity.getString(R.string.get_code), countDown.getText().toString());

        click(R.id.tv_get_voice_code);
        assertToast(R.string.get_voice_code_success);
        assertFalse(countDown.isEnabled());
        // The code is read again after the voice request, so a newer one wins if the server issued
        // one.
        String code = TestServer.smsCode(mobile);

        // Picks a six-digit code sure to differ from the real one.
        type(R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(R.id.btn_submit);
        // The server's own message is shown, and the screen stays on the code step.
        assertEquals("Wrong verification code", ShadowToast.getTextOfLatestToast());
        assertTrue(visible(R.id.ll_forget_password));
        type(R.id.et_code, code);
        click(R.id.btn_submit);
        assertFalse(visible(R.id.ll_forget_password));
        // The right code swaps the code step for the new-password step.
        assertTrue(visible(R.id.ll_new_password));

        type(R.id.et_new_password, "newpass1");
        type(R.id.et_not_password, "newpass2");
        click(R.id.btn_submit);
        // Mismatched entries give password_not_equal; matching ones reset the password and finish
        // the screen.
        assertToast(R.string.password_not_equal);
        type(R.id.et_not_password, "newpass1");
        click(R.id.btn_submit);
        assertToast(R.string.reset_password_success);
        assertTrue(activity.isFinishing());
        assertLoginWorks(mobile, "newpass1");
        assertTitleAndBack(ForgetPasswordActivity.class, R.string.loss_pwd);
    }

    @Test
    public void passwordIsChangedAfterTheOldOneIsChecked() {
        activity = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        String mobile = TestServer.register(activity);
        type(R.id.et_old_password, "secret9");
        click(R.id.btn_submit);
        // The old password is checked by the server first, so a wrong one shows its message and
        // keeps the old-password step.
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertTrue(visible(R.id.ll_old_password));
        type(R.id.et_old_password, "secret1");
        click(R.id.btn_submit);
        assertFalse(visible(R.id.ll_old_password));

        type(R.id.et_new_password, "short");
        type(R.id.et_not_password, "short");
        click(R.id.btn_submit);
        // "short" has five characters and is refused with password_length; the eight-character
        // "changed1" is accepted.
        assertToast(R.string.password_length);
        type(R.id.et_new_password, "changed1");
        type(R.id.et_not_password, "changed1");
        click(R.id.btn_submit);
        assertToast(R.string.reset_password_success);
        assertTrue(activity.isFinishing());
        assertLoginWorks(mobile, "changed1");
        assertTitleAndBack(ModifyPasswordActivity.class, R.string.modify_password);
    }
}
