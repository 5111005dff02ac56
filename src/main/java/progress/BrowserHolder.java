package progress;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.widget.ProgressBar;

import app.browser.BrowserClient;
import biz.client.app.BrowserActivity;
import biz.client.app.web.X5WebViewHolder;
import permission.LegacyPermissionHandler;

/**
 * Tracks the loading of the X5 view: its page client (BrowserClient mode 1) and its chrome client.
 */
public final class BrowserHolder {
    public final BrowserActivity activity;
    public final Context context;
    public final ProgressBar progressBar;
    public final X5WebViewHolder contentView;
    public int progress;

    public BrowserHolder(Context context, X5WebViewHolder contentView, ProgressBar progressBar, BrowserActivity activity) {
        this.context = context;
        this.contentView = contentView;
        this.progressBar = progressBar;
        this.activity = activity;
        // Mode 1 gets this holder, while the activity's own X5 client is mode 0.
        contentView.setWebViewClient(new BrowserClient(1, this));
        contentView.setWebChromeClient(new LegacyPermissionHandler(this));
    }

    public void animateProgress(int from, int to, long durationMillis) {
        // Animates through setProgress, one integer step at a time, e.g. from 0 to 100 over
        // durationMillis.
        ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", from, to);
        animator.setDuration(durationMillis);
        animator.start();
    }
}
