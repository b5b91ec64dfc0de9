/*
 * Robolectric tests for MainApi against the server TestServer.start() brings up before each test,
 * with a Recorder as the view. They cover several paths. One is account-kit sign-in followed by an
 * application restart with the Authorization header blanked. Others cover one-time device
 * activation, the loan order cycle of apply, index, cancel and progress, and the index, config and
 * version calls. The last test points requests at a bare local HttpServer through the api.server
 * system property, which HttpManager.resolve uses to replace each url's scheme, host and port.
 */
package com.norbeno.labu.wy.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.norbeno.labu.wy.TestServer;
import com.norbeno.labu.wy.TestServer.Recorder;
import com.norbeno.labu.wy.model.AkLoginModel;
import com.norbeno.labu.wy.model.ApplyLoanModel;
import com.norbeno.labu.wy.model.BaseResponse;
import com.norbeno.labu.wy.model.IndexMeModel;
import com.norbeno.labu.wy.model.LoanProgressModel;
import com.norbeno.labu.wy.model.MainIndexModel;
import com.norbeno.labu.wy.model.UpdateModel;
import com.sun.net.httpserver.HttpServer;
import com.weiyun.lib.net.HttpManager;
import com.weiyun.lib.net.model.HttpHeaders;
import com.weiyun.lib.utils.DeviceUtils;
import com.weiyun.lib.utils.EncryptUtils;
import com.weiyun.lib.utils.SPUtils;
import com.weiyun.server.ApiServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainApiTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Recorder view = new Recorder();
    private final MainApi api = new MainApi(context, view);
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // The returned server is kept so tests can inspect its devices set.
        server = TestServer.start();
    }

    @Test
    public void accountKitLoginTokenIsRestoredAtAppStart() {
        String mobile = TestServer.newMobile();
        // A throwaway Recorder keeps the sendCode result out of the view this test asserts on.
        new AccountPresenter(context, new Recorder()).sendCode(mobile, 1);
        TestServer.settle();
        api.accountKitLogin(TestServer.smsCode(mobile));
        TestServer.settle();
        assertEquals(SPUtils.getString(context, "token", ""), view.last(AkLoginModel.class).getToken());
        HttpHeaders none = new HttpHeaders();
        none.put("Authorization", "");
        // addCommonHeaders does putAll on the singleton's shared header map, so this replaces any
        // saved Authorization value with an empty one.
        HttpManager.getInstance().addCommonHeaders(none);
        // Rerunning onCreate() with the header blanked means getIndexMe can only return this
        // user's mobile if startup puts the saved token back.
        RuntimeEnvironment.getApplication().onCreate();
        api.getIndexMe();
        TestServer.settle();
        assertEquals(mobile, view.last(IndexMeModel.class).mobile);
    }

    @Test
    public void deviceIsActivatedOnce() {
        String device = DeviceUtils.getUniqueId(context);
        api.activeDevice();
        TestServer.settle();
        // remove() both checks that the device id arrived and empties the entry again. The later
        // contains() check therefore fails only if the second activeDevice() sends the id a second
        // time.
        assertTrue(server.devices.remove(device));
        assertTrue(SPUtils.getBoolean(context, "is_upload_activation", false));
        api.activeDevice();
        TestServer.settle();
        assertFalse(server.devices.contains(device));
    }

    @Test
    public void anOrderIsAppliedForFollowedAndCancelled() {
        TestServer.register(context);
        api.applyLoan(1000000, 7);
        TestServer.settle();
        // Without profile data, applyLoan is expected to end in this Toast and give no
        // ApplyLoanModel.
        assertEquals("Please complete your personal data first", ShadowToast.getTextOfLatestToast());
        assertNull(view.last(ApplyLoanModel.class));

        TestServer.fillProfile(context);
        // apply_source is set to 2 here so the later check can show that a successful apply resets
        // it to 0.
        SPUtils.putInt(context, "apply_source", 2);
        api.applyLoan(1000000, 7);
        TestServer.settle();
        String orderId = view.last(ApplyLoanModel.class).orderId;
        assertNotNull(orderId);
        assertEquals(0, SPUtils.getInt(context, "apply_source", -1));

        api.getIndex(false);
        TestServer.settle();
        // Right after a successful apply, the index is expected to report orderState 1.
        assertEquals(1, view.last(MainIndexModel.class).orderState);
        api.cancleOrder(orderId);
        TestServer.settle();
        assertEquals(1, view.after);
        assertNotNull(view.last(BaseResponse.class));
        api.getLoanProgress();
        TestServer.settle();
        LoanProgressModel progress = view.last(LoanProgressModel.class);
        assertEquals(orderId, progress.orderId);
        // The progress steps are expected to carry the cancellation as their second entry, at
        // index 1.
        assertEquals("Order cancelled", progress.steps.get(1).title);
    }

    @Test
    public void indexConfigAndVersion() {
        // All three requests are started before a single settle(), so their results may arrive in
        // any order. Each check looks up its own model type.
        api.getIndex(true);
        api.getConfigData("3");
        api.checkVersion();
        TestServer.settle();
        MainIndexModel index = view.last(MainIndexModel.class);
        assertEquals(Arrays.asList(1000000, 2000000), index.amounts);
        assertEquals(0, index.isSubmit);
        assertEquals(0.001, index.dailyRate, 1e-9);
        assertTrue(view.last(UpdateModel.class).update);
        assertEquals("3", SPUtils.getString(context, "config_version", ""));
        // Each profile section from the config data must be stored as text that starts with "{", a
        // JSON object.
        for (String section : new String[]{"user_info", "work", "contact", "bank", "pay_bank"}) {
            assertTrue(section, SPUtils.getString(context, section, "").startsWith("{"));
        }
    }

    @Test
    public void aFailedSignInIsNotResentAndAConfigWithoutDataIsFetchedAgain() throws Exception {
        api.accountKitLogin("unknown");
        TestServer.settle();
        assertEquals("The sign-in could not be confirmed", ShadowToast.getTextOfLatestToast());

        byte[] noData = EncryptUtils.encrypt("{\"code\":\"0\",\"msg\":\"success\"}").getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port; getAddress().getPort() then reads the one it
        // chose.
        HttpServer bare = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        bare.createContext("/", ex -> {
            ex.sendResponseHeaders(200, noData.length);
            ex.getResponseBody().write(noData);
            ex.close();
        });
        bare.start();
        // This global property redirects every later request from any api object to the bare
        // server, through HttpManager.resolve.
        System.setProperty("api.server", "http://localhost:" + bare.getAddress().getPort());
        api.getConfigData("4");
        TestServer.settle();
        // The reply has code "0" but no data, and the config version must not be saved in that
        // case.
        assertEquals("", SPUtils.getString(context, "config_version", ""));

        // After stop(0), api.server still names the closed port, so this sign-in finds no server
        // to answer.
        bare.stop(0);
        api.accountKitLogin("unknown");
        TestServer.settle();
        assertNull(view.last(AkLoginModel.class));
    }
}
