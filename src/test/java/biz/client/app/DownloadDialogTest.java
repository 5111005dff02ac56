package biz.client.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewStub;
import android.webkit.DownloadListener;
import android.webkit.PermissionRequest;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ui.DialogController;
import app.ui.DialogHost;
import com.sun.net.httpserver.HttpServer;
import config.BrowserConfig;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Each test builds its own BrowserActivity on Robolectric; start picks the engine through the
 * static BrowserConfig.useX5Core flag.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadDialogTest {

    /**
     * The flag is static and outlives a single test, so it goes back to true after each one.
     * Otherwise a test that chose the system WebView would change the engine for the next test.
     */
    @After
    public void resetConfig() {
        BrowserConfig.useX5Core = true;
    }

    private static BrowserActivity start(boolean x5) {
        // Set before the activity is built, so that setup reads the chosen value.
        BrowserConfig.useX5Core = x5;
        return Robolectric.buildActivity(BrowserActivity.class).setup().get();
    }

    /**
     * Polls up to 200 times at 25 ms, about 5 s in all. It idles the main looper on each pass so
     * posted work can run, and the final assert fails if the condition never became true.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Calls the registered long-click listener directly; the result tells whether the press was
     * consumed.
     */
    private static boolean longPress(WebView view) {
        return shadowOf(view).getOnLongClickListener().onLongClick(view);
    }

    /**
     * An https download must go to DownloadManager and start no activity. An ftp download must
     * instead open an ACTION_VIEW intent for the same address and add no request.
     */
    private static void downloadIsHandedOnOrOpenedOutside(BrowserActivity activity, DownloadListener listener)
            throws InterruptedException {
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        listener.onDownloadStart("https://example.org/file.zip", "", "", "application/zip", 10);
        waitFor(() -> shadowOf(manager).getRequestCount() == 1);
        assertNull(shadowOf(activity).getNextStartedActivity());

        listener.onDownloadStart("ftp://example.org/file.zip", "", "", "application/zip", 10);
        // peek leaves the intent queued, so the next line can still take it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("ftp://example.org/file.zip", opened.getDataString());
        // Still 1: the ftp address was not queued with DownloadManager.
        assertEquals(1, shadowOf(manager).getRequestCount());
    }

    @Test
    public void x5DownloadGoesToDownloadManagerOrOutside() throws InterruptedException {
        BrowserActivity activity = start(true);
        // The X5 wrapper's view is a WebView here, so its shadow holds the download listener.
        downloadIsHandedOnOrOpenedOutside(activity,
                shadowOf((WebView) activity.x5WebView.getView()).getDownloadListener());
    }

    @Test
    public void systemDownloadGoesToDownloadManagerOrOutside() throws InterruptedException {
        BrowserActivity activity = start(false);
        downloadIsHandedOnOrOpenedOutside(activity, shadowOf(activity.systemWebView).getDownloadListener());
    }

    @Test
    public void pagePermissionRequestIsGranted() {
        BrowserActivity activity = start(false);
        String[] resources = {PermissionRequest.RESOURCE_VIDEO_CAPTURE};
        // One-element array so the anonymous request can record what it was granted; it stays null
        // if deny is called.
        String[][] granted = {null};
        activity.systemWebView.getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            public Uri getOrigin() {
                return Uri.parse("https://example.org/");
            }

            public String[] getResources() {
                return resources;
            }

            public void grant(String[] grantedResources) {
                granted[0] = grantedResources;
            }

            public void deny() {
            }
        });
        // The very array that was requested must come back, not a copy or a subset.
        assertSame(resources, granted[0]);
    }

    @Test
    public void longPressedImageIsSavedAndTheSavedDialogShows() throws Exception {
        byte[] image = {1, 2, 3, 4};
        // Port 0 lets the system pick a free port on loopback; backlog 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pic.png", exchange -> {
            exchange.sendResponseHeaders(200, image.length);
            exchange.getResponseBody().write(image);
            exchange.close();
        });
        server.start();
        try {
            BrowserActivity activity = start(false);
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/pic.png";
            // Fakes an image hit under the press, which is what the long-click handler reads.
            shadowOf(activity.systemWebView).setHitTestResult(
                    ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, url));
            assertTrue(longPress(activity.systemWebView));
            // The save completes asynchronously; the dialog appearing marks the end.
            waitFor(() -> ShadowDialog.getLatestDialog() != null);

            // Expected target: the app's own pictures directory, under the last path segment of
            // the address, "pic.png".
            File file = new File(activity.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), "pic.png");
            assertTrue(java.util.Arrays.equals(image, Files.readAllBytes(file.toPath())));
            // The first broadcast the app sends must name the saved file.
            Intent broadcast = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
            assertEquals(Uri.fromFile(file), broadcast.getData());

            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(activity.getString(R.string.saved_title), ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
            assertEquals(activity.getString(R.string.saved_message, file), ((TextView) dialog.findViewById(R.id.message)).getText().toString());
            Button button = dialog.findViewById(R.id.button1);
            assertEquals(activity.getString(R.string.saved_button), button.getText().toString());
            // Only the positive button is offered.
            assertEquals(View.GONE, dialog.findViewById(R.id.button2).getVisibility());
            button.performClick();
            // Lets the dismissal posted by the click run before checking.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        } finally {
            // Stopped in finally so a failed assertion does not leave the port open; 0 means no
            // wait.
            server.stop(0);
        }
    }

    @Test
    public void longPressElsewhereIsNotTaken() {
        BrowserActivity activity = start(false);
        shadowOf(activity.systemWebView).setHitTestResult(
                ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://example.org/"));
        // A link under the press is left unconsumed.
        assertFalse(longPress(activity.systemWebView));
    }

    @Test
    public void dialogButtonsSendTheirMessageAndDismiss() {
        BrowserActivity activity = start(true);
        DialogHost dialog = new DialogHost(activity);
        DialogController controller = dialog.controller;
        int[] clicked = {0};
        controller.setButton(DialogInterface.BUTTON_NEGATIVE, "No", (d, which) -> clicked[0] = which);
        // A null listener stores no message for that button.
        controller.setButton(DialogInterface.BUTTON_NEUTRAL, "Later", null);
        assertNull(controller.neutralButtonMessage);
        try {
            controller.setButton(0, "Wrong", null);
            throw new AssertionError("a button id other than -1, -2 and -3 is refused");
        } catch (IllegalArgumentException expected) {
        }
        dialog.show();
        // Positive was never set, so it is hidden. Neutral has a label and no listener, and it
        // still shows.
        assertEquals(View.GONE, controller.positiveButton.getVisibility());
        assertEquals(View.VISIBLE, controller.neutralButton.getVisibility());
        controller.negativeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DialogInterface.BUTTON_NEGATIVE, clicked[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void scrollIndicatorsAndContainers() {
        BrowserActivity activity = start(true);
        View scrollsDown = new View(activity) {
            @Override
            public boolean canScrollVertically(int direction) {
                // Can scroll down only, so the top indicator must be invisible and the bottom one
                // visible.
                return direction > 0;
            }
        };
        View top = new View(activity);
        View bottom = new View(activity);
        DialogController.updateScrollIndicators(scrollsDown, top, bottom);
        assertEquals(View.INVISIBLE, top.getVisibility());
        assertEquals(View.VISIBLE, bottom.getVisibility());
        // A missing indicator must be tolerated.
        DialogController.updateScrollIndicators(scrollsDown, null, bottom);

        FrameLayout custom = new FrameLayout(activity);
        FrameLayout oldParent = new FrameLayout(activity);
        oldParent.addView(custom);
        FrameLayout defaultParent = new FrameLayout(activity);
        // With no default container, the custom view is used. With a default, the default wins and
        // the custom view is detached from its old parent.
        assertSame(custom, DialogController.resolveContainer(null, custom));
        assertSame(defaultParent, DialogController.resolveContainer(defaultParent, custom));
        assertNull(custom.getParent());
        assertNull(DialogController.resolveContainer(null, null));

        // A ViewStub is inflated in place, so the inflated view takes the stub's parent.
        ViewStub stub = new ViewStub(activity, R.layout.alert_dialog);
        oldParent.addView(stub);
        View inflated = DialogController.resolveContainer(stub, null);
        assertSame(oldParent, inflated.getParent());
        assertTrue(inflated.findViewById(R.id.alertTitle) != null);
    }
}
