package biz.client.app.pages.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import app.ui.ReceiverRegistration;
import biz.client.app.BrowserActivity;
import com.sun.net.httpserver.HttpServer;
import config.BrowserConfig;
import host.ActivityHost;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A local HTTP server on a free loopback port serves a redirect, a page and a 404, and each test
 * points the home address at one of them.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingScreenTest {
    private static final String ACTION = "test.loading.PING";
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/start", ex -> {
            ex.getResponseHeaders().add("Location", "/home");
            // 302 with length -1 sends no body, only the Location header.
            ex.sendResponseHeaders(302, -1);
            ex.close();
        });
        server.createContext("/home", ex -> {
            byte[] body = "<html>home</html>".getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.createContext("/missing", ex -> {
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
        // The config fields are static, so they are restored for the next test.
        BrowserConfig.homeUrl = "about:blank";
        BrowserConfig.autoLoadHome = false;
    }

    /** Runs the host's part: builds the started loading screen, waits for it, hands back its result. */
    private LoadingActivity runLoading(BrowserActivity browser) throws InterruptedException {
        // Precondition: with autoLoadHome set, BrowserActivity has started LoadingActivity.
        Intent started = shadowOf(browser).getNextStartedActivity();
        assertNotNull("BrowserActivity started no loading screen", started);
        assertEquals(LoadingActivity.class.getName(), started.getComponent().getClassName());
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, started).setup().get();
        // Up to 300 × 50 ms, about 15 s, idling the main looper so the load can finish.
        for (int i = 0; i < 300 && !loading.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("loading screen did not finish", loading.isFinishing());
        // Hands the loading screen's result back as the host would, then idles so the browser can
        // act on it.
        shadowOf(browser).receiveResult(started, shadowOf(loading).getResultCode(), shadowOf(loading).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return loading;
    }

    private LoadingActivity load(String homeUrl) throws InterruptedException {
        BrowserConfig.homeUrl = homeUrl;
        BrowserConfig.autoLoadHome = true;
        return runLoading(Robolectric.buildActivity(BrowserActivity.class).setup().get());
    }

    @Test
    public void homeReachedThroughRedirectIsLoadedWithoutToast() throws Exception {
        BrowserConfig.homeUrl = base + "/start";
        BrowserConfig.autoLoadHome = true;
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        LoadingActivity loading = runLoading(browser);
        assertEquals(Activity.RESULT_OK, shadowOf(loading).getResultCode());
        assertSame(browser.x5WebView, browser.currentView);
        // The redirect was followed: the shown address is /home, not /start.
        assertEquals(base + "/home", browser.x5WebView.getUrl());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void notFoundShowsToastAndGivesNoResult() throws Exception {
        LoadingActivity loading = load(base + "/missing");
        assertNotEquals(Activity.RESULT_OK, shadowOf(loading).getResultCode());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void unreachableAddressShowsToastAndFinishes() throws Exception {
        int port;
        // Binds a free port and closes it at once, so nothing listens there when the load is
        // tried.
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            port = socket.getLocalPort();
        }
        LoadingActivity loading = load("http://127.0.0.1:" + port + "/");
        assertNotEquals(Activity.RESULT_OK, shadowOf(loading).getResultCode());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /**
     * Counts the broadcasts it receives for ACTION.
     */
    static class Counting extends ReceiverRegistration {
        int received;
        Counting(ActivityHost host) { super(host); }
        @Override public IntentFilter createFilter() { return new IntentFilter(ACTION); }
        @Override public int getRequestCode() { return 0; }
        @Override public void onReceive() { received++; }
        @Override public String resolveAction() { return ACTION; }
    }

    @Test
    public void registersOnceReceivesAndStopsAfterUnregister() {
        ActivityHost host = Robolectric.buildActivity(ActivityHost.class).setup().get();
        Counting registration = new Counting(host);
        registration.register();
        // A second register must not add a second receiver; 1 receipt is expected, not 2.
        registration.register();
        host.sendBroadcast(new Intent(ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, registration.received);
        registration.unregister();
        host.sendBroadcast(new Intent(ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // After unregister the count stays at 1.
        assertEquals(1, registration.received);
    }
}
