/*
 * Shares one in-process API server across tests and gives them helpers: settle pumps the main
 * looper until OkHttp has no call running, smsCode reads codes from the server's captured output,
 * and register and fillProfile create a user and a full profile through the app's own presenters.
 * The server and its output buffer are static, so users and SMS lines build up across tests in one
 * JVM; newMobile keeps each test's user apart.
 */
package com.norbeno.labu.wy;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.norbeno.labu.wy.api.AccountPresenter;
import com.norbeno.labu.wy.api.ProfileApi;
import com.norbeno.labu.wy.base.BaseView;
import com.weiyun.lib.net.HttpManager;
import com.weiyun.server.ApiServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Dispatcher;

/** Starts the API server replacement once, points api.server at it and waits for replies. */
public final class TestServer {
    private static ApiServer server;
    /**
     * The server's printed output lands here; smsCode searches it, so older lines stay and a later
     * code for the same mobile must win.
     */
    private static final ByteArrayOutputStream SMS = new ByteArrayOutputStream();

    public static ApiServer start() throws IOException {
        if (server == null) server = new ApiServer(0, new PrintStream(SMS, true));
        // Set on each call, also when the existing server is reused.
        System.setProperty("api.server", server.base());
        return server;
    }

    /** Idles the main looper until no request is in flight and nothing is left to run. */
    public static void settle() {
        Dispatcher dispatcher = HttpManager.getInstance().getClient().dispatcher();
        // 250 rounds of up to a 20 ms sleep give the five seconds the failure message names.
        for (int i = 0; i < 250; i++) {
            // Idling first lets replies already posted to the main thread run, which may start
            // further requests.
            shadowOf(Looper.getMainLooper()).idle();
            // Both must hold: a finished call can still have its callback queued on the looper.
            if (dispatcher.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("no reply within five seconds");
    }

    /** The code in the server's last "SMS to <mobile>: <code>" line. */
    public static String smsCode(String mobile) {
        Matcher m = Pattern.compile("SMS to " + mobile + ": (\\d{6})").matcher(SMS.toString());
        String code = null;
        while (m.find()) code = m.group(1);
        return code;
    }

    public static String newMobile() {
        // "08" plus a nine-digit number from 100000000 to 899999999, e.g. nextInt 5 gives
        // 08100000005.
        return "08" + (100000000 + new Random().nextInt(800000000));
    }

    /** Registers a new mobile with password "secret1"; its token becomes the common header. */
    public static String register(Context context) {
        String mobile = newMobile();
        new AccountPresenter(context, new Recorder()).register(mobile, "secret1", "secret1");
        settle();
        return mobile;
    }

    /** Stores all five profile sections through ProfileApi. */
    public static void fillProfile(Context context) {
        ProfileApi api = new ProfileApi(context, new Recorder());
        api.profileIdcard("http://photos.example/front.jpg", "http://photos.example/face.jpg");
        api.profilePersonInfo("Ani", "3201", "Female", "1990-01-01", "West Java", "Bandung", "Coblong", "Dago",
                "Dago 1", "Single", "0", "Bachelor", "Islam");
        api.profileWork("Employee", "PT Maju", "0221234", "Asia 2", "2019-05", "8000000", "25", "West Java", "Bandung",
                "Coblong", "Dago", "http://photos.example/work.jpg");
        api.profileContact("4", "0225555", "Dago 1", "Budi", "Parent", "0811", "Sari", "Sibling", "0812", "Rina", "Friend",
                "0813", "West Java", "Bandung", "Coblong", "Dago");
        api.profileBank("BCA", "1234567890");
        // The five requests go out back to back and one settle waits for all of them.
        settle();
    }

    /** A view that records what a presenter tells it. */
    public static class Recorder implements BaseView {
        public final List<Object> results = new ArrayList<>();
        public final List<String> failures = new ArrayList<>();
        public int before;
        public int after;

        public <T> T last(Class<T> type) {
            // Walks from the newest result back, so the latest result of that type is returned, or
            // null if none.
            for (int i = results.size() - 1; i >= 0; i--) {
                if (type.isInstance(results.get(i))) return type.cast(results.get(i));
            }
            return null;
        }

        @Override
        public void loadBefore(int requestCode) {
            before++;
        }

        @Override
        public void loadSuccess(Object data) {
            results.add(data);
        }

        @Override
        public void loadAfter() {
            after++;
        }

        @Override
        public void loadFailed(String msg) {
            failures.add(msg);
        }
    }
}
