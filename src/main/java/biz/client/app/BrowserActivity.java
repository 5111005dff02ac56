package biz.client.app;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import app.task.ActionTask;
import app.ui.WebMessageHandler;
import biz.client.app.pages.activity.LoadingActivity;
import biz.client.app.web.SystemWebView;
import biz.client.app.web.X5WebViewHolder;
import config.BrowserConfig;
import host.ActivityHost;
import util.ColorUtils;

import java.net.URISyntaxException;

/**
 * The main screen: one web view, X5 or the system one, chosen by BrowserConfig.useX5Core.
 */
public class BrowserActivity extends ActivityHost {
    /**
     * Compared by identity with x5WebView: anything else, a refresh layout included, sends buttons
     * and loads to systemWebView.
     */
    public ViewGroup currentView;
    public X5WebViewHolder x5WebView;
    public SystemWebView systemWebView;
    public ProgressBar progressBar;
    public final BrowserActivity activityRef = this;
    /**
     * Bound to the main looper, so work posted from any thread runs on the UI thread.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public WebMessageHandler eventHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        // Empty leaves the status bar alone; parseColor throws IllegalArgumentException on text it
        // cannot read.
        if (!"".equals(BrowserConfig.themeColor)) {
            ColorUtils.applyColor(this, Color.parseColor(BrowserConfig.themeColor));
        }
        findViewById(R.id.back_button).setOnClickListener(v -> {
            if (currentView == x5WebView) x5WebView.goBack(); else systemWebView.goBack();
        });
        findViewById(R.id.forward_button).setOnClickListener(v -> {
            if (currentView == x5WebView) x5WebView.goForward(); else systemWebView.goForward();
        });
        eventHandler = new WebMessageHandler(this);
        eventHandler.sendEmptyMessage(1);
        if (BrowserConfig.autoLoadHome) {
            // onActivityResult ignores the request code, so any OK result carrying data is loaded.
            startActivityForResult(new Intent(this, LoadingActivity.class), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // LoadingActivity sets RESULT_OK only with a non-empty address; otherwise the result stays
        // RESULT_CANCELED and nothing loads.
        if (resultCode == RESULT_OK && data != null) {
            new ActionTask(this, 7, data.getDataString()).run();
        }
    }

    public void initProgressBar() {
        progressBar = findViewById(R.id.progress_bar);
    }

    public void loadHomeUrl() {
        loadInCurrentView(BrowserConfig.homeUrl);
    }

    public void loadInCurrentView(String url) {
        if (currentView == x5WebView) {
            x5WebView.loadUrl(url);
        } else {
            systemWebView.loadUrl(url);
        }
    }

    public void configureX5Extension() {
        // Either may be null; then the scroll bars are left as they are.
        if (x5WebView != null && x5WebView.getX5WebViewExtension() != null) {
            x5WebView.getX5WebViewExtension().setScrollBarFadingEnabled(false);
        }
    }

    public void updateNavButtons() {
        boolean x5 = currentView == x5WebView;
        // Reads the history of the view in use only, so both buttons follow the same view as the
        // click handlers.
        findViewById(R.id.back_button).setEnabled(x5 ? x5WebView.canGoBack() : systemWebView.canGoBack());
        findViewById(R.id.forward_button).setEnabled(x5 ? x5WebView.canGoForward() : systemWebView.canGoForward());
    }

    public void setPageTitle(String text) {
        setTitle(text);
    }

    /** Hands the address to the system DownloadManager; false when it refuses it. */
    public boolean enqueueDownload(BrowserActivity activity, String url) {
        try {
            // The Request constructor throws IllegalArgumentException for schemes other than http
            // and https; the catch turns that into false.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            ((DownloadManager) activity.getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static boolean isAllowedUrl(Activity activity, String url) {
        return url.startsWith("http://") || url.startsWith("https://");
    }

    public static void openWithExternalApp(Activity activity, String url) {
        // Throws ActivityNotFoundException when no app takes the address; unlike openIntentUrl
        // nothing is caught.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void openIntentUrl(Activity activity, String url) {
        try {
            activity.startActivity(Intent.parseUri(url, Intent.URI_INTENT_SCHEME));
        } catch (URISyntaxException | ActivityNotFoundException e) {
            // no app takes this address
        }
    }
}
