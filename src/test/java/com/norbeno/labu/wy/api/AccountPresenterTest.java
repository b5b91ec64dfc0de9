/*
 * Robolectric tests that drive AccountPresenter against the server TestServer.start() brings up
 * before each test, with a Recorder as the view. Each test calls presenter methods, runs
 * TestServer.settle() and only then asserts. The assertions read what the Recorder collected,
 * values SPUtils stored, the latest Toast text and the server's users map. A test that needs a new
 * account takes its number from TestServer.newMobile().
 */
package com.norbeno.labu.wy.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.norbeno.labu.wy.R;
import com.norbeno.labu.wy.TestServer;
import com.norbeno.labu.wy.TestServer.Recorder;
import com.norbeno.labu.wy.model.TokenModel;
import com.norbeno.labu.wy.model.UserModel;
import com.weiyun.lib.utils.SPUtils;
import com.weiyun.server.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountPresenterTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own Recorder and presenter,
     * both bound to the shared Robolectric application.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final Recorder view = new Recorder();
    private final AccountPresenter presenter = new AccountPresenter(context, view);
    /**
     * Kept so tests can read the server's users map directly.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @Test
    public void registerThenLoginWithTheRightPasswordOnly() {
        String mobile = TestServer.newMobile();
        presenter.register(mobile, "secret1", "secret1");
        // Each assertion comes after settle(), so it sees what the request delivered rather than
        // the state right after the call.
        TestServer.settle();
        assertNotNull(view.last(TokenModel.class).getToken());
        assertEquals(mobile, SPUtils.getString(context, "mobile", ""));

        // A second register with the same number is expected to end in a Toast and not in a new
        // result.
        presenter.register(mobile, "secret1", "secret1");
        TestServer.settle();
        assertEquals("This mobile number is already registered", ShadowToast.getTextOfLatestToast());
        presenter.login(mobile, "wrong12");
        TestServer.settle();
        // One result means only the first register's TokenModel reached the view: neither the
        // duplicate register nor the wrong-password login added anything.
        assertEquals(1, view.results.size());
        assertEquals("Wrong mobile number or password", ShadowToast.getTextOfLatestToast());

        presenter.login(mobile, "secret1");
        TestServer.settle();
        // After a successful login, the stored token and the UserModel token must be the same
        // string.
        assertEquals(SPUtils.getString(context, "token", ""), view.last(UserModel.class).getToken());
    }

    @Test
    public void loginByCodeTakesTheCodeTheServerSent() {
        String mobile = TestServer.newMobile();
        presenter.sendCode(mobile, 0);
        TestServer.settle();
        // The code is read back from the server, so the test never has to know how it is made.
        presenter.loginByCode(mobile, TestServer.smsCode(mobile));
        TestServer.settle();
        assertNotNull(view.last(UserModel.class).getToken());
        // This number never went through register, yet the test expects it in server.users after
        // the code login.
        assertTrue(server.users.containsKey(mobile));
    }

    @Test
    public void deviceTokenIsSentOnlyWhenLoggedIn() {
        presenter.updateDeviceToken("push-1");
        TestServer.settle();
        // Before any account exists, the flag must stay false, whatever the server does.
        assertFalse(SPUtils.getBoolean(context, "has_push_deviceToken", false));

        String mobile = TestServer.register(context);
        presenter.updateDeviceToken("push-1");
        TestServer.settle();
        assertTrue(SPUtils.getBoolean(context, "has_push_deviceToken", false));
        assertEquals("push-1", server.users.get(mobile).pushToken);
    }

    @Test
    public void inputChecksSendNothing() {
        // Each of these six calls is expected to fail one local check and add one failure, in call
        // order. For example, "12345" gives password_length, and "secret1" against "secret2" gives
        // password_not_equal.
        presenter.login("", "secret1");
        presenter.login("0811", "");
        presenter.checkPassword("12345");
        presenter.register("0811", "secret1", "secret2");
        presenter.loginByCode("0811", "");
        presenter.verifCode("0811", "123456", false);
        assertEquals(context.getString(R.string.please_input_your_mobile_number), view.failures.get(0));
        assertEquals(context.getString(R.string.please_input_your_password), view.failures.get(1));
        assertEquals(context.getString(R.string.password_length), view.failures.get(2));
        assertEquals(context.getString(R.string.password_not_equal), view.failures.get(3));
        assertEquals(context.getString(R.string.please_input_mobile_code), view.failures.get(4));
        assertEquals(context.getString(R.string.cb_server), view.failures.get(5));
        TestServer.settle();
        // After settle(), there are no results and no user "0811", so none of the six calls
        // reached the server.
        assertTrue(view.results.isEmpty());
        assertNull(server.users.get("0811"));
    }
}
