package com.cx.discountbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cx.discountbuy.manager.AccountManager;
import com.cx.discountbuy.notice.NoticesMgr;
import com.cx.discountbuy.services.UpdateDialogService;
import com.cx.discountbuy.task.TaskDataManager;
import com.cx.discountbuy.task.download.ApkHelper;
import com.cx.discountbuy.task.download.DownloadDbOpenHelper;
import com.cx.discountbuy.task.download.DownloadManager;
import com.cx.tools.fsystem.UserParam;
import com.cx.tools.logupload.TaskManager;
import com.cx.tools.net.VolleyHelper;
import com.cx.tools.CXPreferencesUtil;
import com.cx.tools.CXPreferVisitor;

import java.io.File;
import java.lang.reflect.Field;
import java.security.KeyStore;
import java.util.concurrent.Future;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import stubserver.StubServer;

/**
 * Test support: the stand-in backend, started once for the test run on a free loopback port, and the
 * app pointed at it through its own settings (the ip_port preference that UrlConfig reads, and the
 * JVM's http and https proxies for the fixed hosts the code names; https with a key made here and trusted).
 */
public final class TestBackend {

    private static StubServer server;
    private static int tlsProxyPort;

    private TestBackend() {
    }

    /** Starts the backend if need be and points the app at it; call before the app's first request. */
    public static synchronized StubServer start() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
            tlsProxyPort = tlsProxy();
        }
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tlsProxyPort));
        resetApp();
        CXPreferencesUtil.saveString(RuntimeEnvironment.getApplication(), "ip_port", "http://127.0.0.1:" + server.port());
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return server;
    }

    /**
     * Each test is a new start of the app: its singletons, which keep the context and state of the test
     * that made them, start afresh, as in a new process.
     */
    private static void resetApp() {
        MyApplication.mUserInfo = null;
        UserParam.userId = null;
        UpdateDialogService.appIsRuning = false;
        VolleyHelper.getInstance(RuntimeEnvironment.getApplication()).releaseMe();
        try {
            for (Class<?> c : new Class<?>[] {TaskDataManager.class, DownloadManager.class, ApkHelper.class,
                    DownloadDbOpenHelper.DownloadDbHelper.class, NoticesMgr.class, TaskManager.class, CXPreferVisitor.class}) {
                Field instance = c.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A self-signed key for the fixed https host, made by the JDK's keytool into target/, that the backend
     * serves behind its CONNECT listener and the JVM's https connections trust; returns the listener's port.
     */
    private static int tlsProxy() {
        try {
            File store = new File("target/stand-in-tls.p12");
            char[] pass = "stand-in".toCharArray();
            if (!store.exists()) {
                assertEquals(0, new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                        "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "stand-in", "-alias", "stand-in",
                        "-keyalg", "RSA", "-validity", "3650", "-dname", "CN=buy.shop.example", "-ext", "SAN=dns:buy.shop.example,dns:api.weixin.qq.com")
                        .inheritIO().start().waitFor());
            }
            KeyStore keys = KeyStore.getInstance(store, pass);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, pass);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keys);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
            HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
            return server.startTls(tls);
        } catch (Exception e) {
            throw new AssertionError("stand-in TLS key", e);
        }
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
