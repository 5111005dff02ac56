package biz.client.app.web;

import android.content.Context;
import android.util.AttributeSet;

import biz.client.app.BrowserActivity;
import biz.client.app.widget.WebContainer;

import com.tencent.smtt.sdk.WebView;

/**
 * The X5 web view of the main layout.
 */
public class X5WebViewHolder extends WebView implements WebContainer {
    public BrowserActivity page;

    /**
     * This two-argument constructor lets the layout inflate the view; page stays null until
     * setWebViewPage.
     */
    public X5WebViewHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWebViewPage(BrowserActivity activity) {
        this.page = activity;
    }
}
