package biz.client.app.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import biz.client.app.BrowserActivity;

/**
 * The system web view of the main layout.
 */
public class SystemWebView extends WebView {
    /**
     * The activity holding this view; null until setWebViewPage.
     */
    public BrowserActivity page;

    public SystemWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWebViewPage(BrowserActivity activity) {
        this.page = activity;
    }
}
