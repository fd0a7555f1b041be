package com.cx.discountbuy;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cx.discountbuy.manager.AccountManager;
import com.cx.tools.CXPreferencesUtil;

import java.util.concurrent.Future;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import stubserver.StubServer;

/**
 * Test support: the stand-in backend, started once for the test run on a free loopback port, and the
 * app pointed at it through its own settings (the ip_port preference that UrlConfig reads, and the
 * JVM's http proxy for the fixed hosts the code names).
 */
public final class TestBackend {

    private static StubServer server;

    private TestBackend() {
    }

    /** Starts the backend if need be and points the app at it; call before the app's first request. */
    public static synchronized StubServer start() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        MyApplication.mUserInfo = null;
        CXPreferencesUtil.saveString(RuntimeEnvironment.getApplication(), "ip_port", "http://127.0.0.1:" + server.port());
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return server;
    }

    /** Gets a default account from the server as the app's start does (AccountManager); returns its token. */
    public static String defaultAccount() {
        AccountManager.getMe().getDefaultAccount();
        Future<Boolean> done = AccountManager.getMe().getFuture();
        waitUntil("the default account", done::isDone);
        return CXPreferencesUtil.readString(RuntimeEnvironment.getApplication(), "user_token", "");
    }

    /** Runs the main looper until the condition holds (answers arrive on other threads), at most 15 s. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity that the given one started last, or null. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
