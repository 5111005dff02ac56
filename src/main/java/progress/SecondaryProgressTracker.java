package progress;

import android.content.Context;
import android.widget.ProgressBar;

import biz.client.app.BrowserActivity;
import biz.client.app.web.SystemWebView;
import permission.PermissionHandler;

/**
 * Tracks the loading of the system web view through its chrome client.
 */
public final class SecondaryProgressTracker {
    public final Context context;
    public final ProgressBar progressBar;

    public SecondaryProgressTracker(Context context, SystemWebView contentView, ProgressBar progressBar, BrowserActivity activity) {
        this.context = context;
        this.progressBar = progressBar;
        // Only the chrome client is set here; the view and the activity are not kept.
        contentView.setWebChromeClient(new PermissionHandler(this));
    }
}
