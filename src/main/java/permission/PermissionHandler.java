package permission;

import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.task.ActionTask;
import progress.SecondaryProgressTracker;

/**
 * The system web view's chrome client: moves the progress bar and answers a page's permission
 * request.
 */
public final class PermissionHandler extends WebChromeClient {
    public final SecondaryProgressTracker owner;

    public PermissionHandler(SecondaryProgressTracker owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        showProgress(owner.progressBar, progress);
    }

    /** Moves the bar, and hides it once the page is loaded. */
    static void showProgress(ProgressBar progressBar, int progress) {
        progressBar.setProgress(progress);
        // Only exactly 100 hides the bar, and nothing here shows it again; BrowserClient mode 1
        // makes it visible when a load begins.
        if (progress == 100) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // Kind 10 takes the system request type; the X5 client uses kind 11.
        new ActionTask(this, 10, request).run();
    }
}
