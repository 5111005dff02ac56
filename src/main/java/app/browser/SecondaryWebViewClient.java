package app.browser;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import biz.client.app.BrowserActivity;
import config.BrowserConfig;

/**
 * The system web view's client. Its address decisions are BrowserClient's mode 0 rule.
 */
public final class SecondaryWebViewClient extends WebViewClient {
    public final int mode;
    public final BrowserActivity activity;

    public SecondaryWebViewClient(int mode, BrowserActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return new BrowserClient(0, activity).shouldOverrideUrlLoading(null, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.updateNavButtons();
        if (!"".equals(BrowserConfig.pageScript)) {
            view.evaluateJavascript(BrowserConfig.pageScript, null);
        }
    }
}
