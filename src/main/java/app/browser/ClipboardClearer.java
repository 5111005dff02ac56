package app.browser;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;

import biz.client.app.BrowserActivity;

/**
 * Clears the clipboard every 2000 ms while the activity is not finishing.
 */
public final class ClipboardClearer implements Runnable {
    public final BrowserActivity activity;
    public final Handler handler;
    public final int engine;

    public ClipboardClearer(BrowserActivity activity, Handler handler, int engine) {
        this.activity = activity;
        this.handler = handler;
        this.engine = engine;
    }

    @Override
    public void run() {
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", ""));
        if (!activity.isFinishing()) {
            handler.postDelayed(this, 2000L);
        }
    }
}
