package permission;

import app.task.ActionTask;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import progress.BrowserHolder;

/**
 * The X5 view's chrome client: moves the progress bar and answers a page's permission request.
 */
public final class LegacyPermissionHandler extends WebChromeClient {
    public final BrowserHolder owner;

    public LegacyPermissionHandler(BrowserHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        // Shares showProgress with the system client, so both views hide the bar at 100.
        PermissionHandler.showProgress(owner.progressBar, progress);
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // Kind 11 takes the X5 request type; the system client uses kind 10 for its own type.
        new ActionTask(this, 11, request).run();
    }
}
