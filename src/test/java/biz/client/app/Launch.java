package biz.client.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import biz.client.app.pages.activity.LoadingActivity;
import config.BrowserConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app with Robolectric as its Android host and prints what the screen holds:
 * mvn -q test -Dtest=Launch -Durl=https://example.org/ [-DautoLoadHome=true]
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws InterruptedException {
        // Without -Durl the configured home stays as it is.
        BrowserConfig.homeUrl = System.getProperty("url", BrowserConfig.homeUrl);
        // True only when the system property autoLoadHome equals "true", ignoring case.
        BrowserConfig.autoLoadHome = Boolean.getBoolean("autoLoadHome");
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        if (BrowserConfig.autoLoadHome) {
            // The host's part: build the loading screen the activity asked for and hand back its result.
            Intent started = shadowOf(activity).getNextStartedActivity();
            ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class, started).setup();
            // Waits up to 300 × 50 ms, about 15 s. The result is handed back even if the screen
            // never finished.
            for (int i = 0; i < 300 && !loading.get().isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            shadowOf(activity).receiveResult(started, shadowOf(loading.get()).getResultCode(),
                    shadowOf(loading.get()).getResultIntent());
        }
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("engine: " + (activity.currentView == activity.x5WebView ? "X5 (system WebView fallback)" : "system WebView"));
        System.out.println("address loaded: " + (activity.x5WebView != null ? activity.x5WebView.getUrl() : activity.systemWebView.getUrl()));
        System.out.println("title: " + activity.getTitle());
        printVisible(activity.getWindow().getDecorView(), "");
    }

    /**
     * Prints the tree of visible views, indented two spaces per level. A view that is not VISIBLE
     * is skipped with its whole subtree, and ids are shown by resource entry name.
     */
    private static void printVisible(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        System.out.println(indent + view.getClass().getSimpleName()
                + (view.getId() != View.NO_ID ? " " + view.getResources().getResourceEntryName(view.getId()) : ""));
        // WebView is itself a ViewGroup; its inner children are left out.
        if (view instanceof ViewGroup && !(view instanceof android.webkit.WebView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printVisible(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
