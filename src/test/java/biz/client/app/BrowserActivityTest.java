package biz.client.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import app.browser.BrowserClient;
import app.browser.RefreshHandler;
import app.browser.SecondaryWebViewClient;
import biz.client.app.web.X5WebViewHolder;
import client.UrlClient;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import config.BrowserConfig;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import permission.LegacyPermissionHandler;
import permission.PermissionHandler;
import progress.BrowserHolder;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
    private static final String HOME = "https://example.org/";

    @After
    public void resetConfig() {
        BrowserConfig.homeUrl = "about:blank";
        BrowserConfig.useX5Core = true;
        BrowserConfig.useCompatView = false;
        BrowserConfig.longClickDisabled = false;
        BrowserConfig.internalUrls = "";
        BrowserConfig.pageScript = "";
    }

    private static BrowserActivity start() {
        // Set before build, because onCreate loads homeUrl.
        BrowserConfig.homeUrl = HOME;
        return Robolectric.buildActivity(BrowserActivity.class).setup().get();
    }

    private static WebView inner(X5WebViewHolder view) {
        // getView gives the inner android WebView, whose shadow records history and the download
        // listener.
        return (WebView) view.getView();
    }

    @Test
    public void startsWithX5() {
        BrowserActivity activity = start();
        assertSame(activity.findViewById(R.id.x5_view), activity.currentView);
        assertSame(activity.x5WebView, activity.currentView);
        assertEquals(HOME, activity.x5WebView.getUrl());
        assertTrue(activity.x5WebView.getSettings().getJavaScriptEnabled());
        // The activity's own X5 client is mode 0; BrowserHolder sets mode 1.
        assertEquals(0, ((BrowserClient) activity.x5WebView.getWebViewClient()).mode);
        assertTrue(activity.x5WebView.getWebChromeClient() instanceof LegacyPermissionHandler);
        assertTrue(shadowOf(inner(activity.x5WebView)).getDownloadListener() != null);
        assertEquals(View.VISIBLE, activity.x5WebView.getVisibility());
        // The refresh layout stays hidden unless useCompatView is set.
        assertEquals(View.GONE, activity.findViewById(R.id.refresh_x5).getVisibility());
    }

    @Test
    public void startsWithSystemWebView() {
        BrowserConfig.useX5Core = false;
        BrowserActivity activity = start();
        assertSame(activity.findViewById(R.id.system_view), activity.systemWebView);
        assertSame(activity.systemWebView, activity.currentView);
        assertEquals(HOME, shadowOf(activity.systemWebView).getLastLoadedUrl());
        assertTrue(activity.systemWebView.getSettings().getDomStorageEnabled());
        assertTrue(activity.systemWebView.getWebViewClient() instanceof SecondaryWebViewClient);
        assertTrue(activity.systemWebView.getWebChromeClient() instanceof PermissionHandler);
        assertTrue(shadowOf(activity.systemWebView).getDownloadListener() instanceof UrlClient);
        assertEquals(View.GONE, activity.findViewById(R.id.refresh_system).getVisibility());
    }

    @Test
    public void compatViewShowsTheViewInsideTheRefreshLayout() {
        BrowserConfig.useCompatView = true;
        BrowserActivity activity = start();
        // With useCompatView, currentView is the refresh view, not x5WebView.
        assertSame(activity.findViewById(R.id.x5_refresh_view), activity.currentView);
        assertEquals(View.GONE, activity.findViewById(R.id.x5_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.refresh_x5).getVisibility());
        assertEquals(HOME, activity.x5WebView.getUrl());
    }

    @Test
    public void finishedPageUpdatesNavigationButtons() {
        BrowserActivity activity = start();
        // Two history entries, so the view stands at "next" with one step back.
        shadowOf(inner(activity.x5WebView)).pushEntryToHistory(HOME);
        shadowOf(inner(activity.x5WebView)).pushEntryToHistory("https://example.org/next");
        BrowserClient client = new BrowserClient(0, activity);
        client.onPageFinished(activity.x5WebView, "https://example.org/next");
        View back = activity.findViewById(R.id.back_button);
        assertTrue(back.isEnabled());
        assertFalse(activity.findViewById(R.id.forward_button).isEnabled());
        // After going back to HOME, back is disabled and forward enabled.
        back.performClick();
        client.onPageFinished(activity.x5WebView, HOME);
        assertFalse(back.isEnabled());
        assertTrue(activity.findViewById(R.id.forward_button).isEnabled());
    }

    @Test
    public void navigationRules() {
        BrowserActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        BrowserClient client = new BrowserClient(0, activity);
        // Empty internalUrls keeps every address in the app and starts nothing.
        assertFalse(client.shouldOverrideUrlLoading(activity.x5WebView, "https://any.org/"));
        assertNull(shadow.getNextStartedActivity());

        BrowserConfig.internalUrls = "example.org,test.com";
        // Matching ignores case: "EXAMPLE.org" counts as internal.
        assertFalse(client.shouldOverrideUrlLoading(activity.x5WebView, "https://EXAMPLE.org/a"));
        assertNull(shadow.getNextStartedActivity());
        // Any other address returns true and opens outside with ACTION_VIEW.
        assertTrue(client.shouldOverrideUrlLoading(activity.x5WebView, "https://other.net/"));
        Intent external = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals("https://other.net/", external.getDataString());

        // An intent address starts the app it names, with the scheme and package from its
        // fragment.
        assertTrue(client.shouldOverrideUrlLoading(activity.x5WebView, "intent://scan/#Intent;scheme=zxing;package=org.app;end"));
        Intent intent = shadow.getNextStartedActivity();
        assertEquals("org.app", intent.getPackage());
        assertEquals("zxing://scan/", intent.getDataString());
    }

    @Test
    public void systemClientFollowsTheSameRulesAndRunsThePageScript() {
        BrowserConfig.useX5Core = false;
        BrowserConfig.internalUrls = "example.org";
        BrowserConfig.pageScript = "document.title";
        BrowserActivity activity = start();
        WebView view = activity.systemWebView;
        SecondaryWebViewClient client = (SecondaryWebViewClient) view.getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(view, "https://example.org/b"));
        assertTrue(client.shouldOverrideUrlLoading(view, "https://other.net/"));
        client.onPageFinished(view, HOME);
        // The page script is evaluated once the page finishes.
        assertEquals("document.title", shadowOf(activity.systemWebView).getLastEvaluatedJavascript());
    }

    @Test
    public void trackedViewShowsTitleProgressAndCancelsBadCertificates() {
        BrowserActivity activity = start();
        BrowserHolder holder = new BrowserHolder(activity, activity.x5WebView, activity.progressBar, activity);
        BrowserClient client = new BrowserClient(1, holder);
        client.onPageStarted(activity.x5WebView, "https://example.org/page", null);
        assertEquals("https://example.org/page", activity.getTitle().toString());

        // Hidden first, so the assertions show that shouldOverrideUrlLoading shows the bar and
        // resets progress to 0.
        activity.progressBar.setVisibility(View.GONE);
        assertFalse(client.shouldOverrideUrlLoading(activity.x5WebView, "https://example.org/page"));
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        assertEquals(0, holder.progress);

        // Exactly 100 fills the bar and hides it.
        new LegacyPermissionHandler(holder).onProgressChanged(activity.x5WebView, 100);
        assertEquals(100, activity.progressBar.getProgress());
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        boolean[] cancelled = {false};
        // A certificate error is always cancelled; proceed is never called.
        client.onReceivedSslError(activity.x5WebView, new SslErrorHandler() {
            public void proceed() {
            }

            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0]);
    }

    @Test
    public void pullReloadsTheCurrentView() {
        BrowserConfig.useX5Core = false;
        BrowserConfig.useCompatView = true;
        BrowserActivity activity = start();
        PtrClassicFrameLayout layout = activity.findViewById(R.id.refresh_system);
        RefreshHandler handler = new RefreshHandler(activity.eventHandler, layout, 1);
        // A pull on the system refresh layout is allowed and reloads systemWebView once.
        assertTrue(handler.checkCanDoRefresh(layout, activity.systemWebView, layout.getHeader()));
        handler.onRefreshBegin(layout);
        assertEquals(1, shadowOf(activity.systemWebView).getReloadInvocations());
    }

    private static String clipText(ClipboardManager clipboard) {
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void clipboardIsClearedEveryTwoSecondsUntilTheActivityFinishes() {
        BrowserActivity activity = start();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "copied"));
        // Each 2000 ms step clears the clipboard while the activity runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("", clipText(clipboard));
        clipboard.setPrimaryClip(ClipData.newPlainText("", "copied"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("", clipText(clipboard));

        activity.finish();
        // After finish, a further 2000 ms lets any pending clear run; later copies then stay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        clipboard.setPrimaryClip(ClipData.newPlainText("", "copied"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("copied", clipText(clipboard));
    }

    @Test
    public void disabledLongClickLeavesTheClipboard() {
        BrowserConfig.longClickDisabled = true;
        BrowserActivity activity = start();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "copied"));
        // 4000 ms is two clearing periods, yet the copy stays while longClickDisabled is true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals("copied", clipText(clipboard));
    }
}
