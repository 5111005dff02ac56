package app.util;

import android.view.View;
import android.webkit.WebView;

import biz.client.app.BrowserActivity;
import biz.client.app.web.SystemWebView;

/**
 * A long press on an image of the system web view saves the image.
 */
public final class SecondaryLongClickListener implements View.OnLongClickListener {
    public final BrowserActivity activity;
    public final SystemWebView view;

    public SecondaryLongClickListener(BrowserActivity activity, SystemWebView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public boolean onLongClick(View v) {
        WebView.HitTestResult result = view.getHitTestResult();
        return result != null && PrimaryLongClickListener.saveImage(activity, result.getType(), result.getExtra());
    }
}
