package app.util;

import android.net.Uri;
import android.os.Environment;
import android.view.View;

import app.task.ActionTask;
import biz.client.app.BrowserActivity;
import biz.client.app.web.X5WebViewHolder;
import com.tencent.smtt.sdk.WebView;
import report.ErrorReporter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * A long press on an image of the X5 view saves the image.
 */
public final class PrimaryLongClickListener implements View.OnLongClickListener {
    public final BrowserActivity activity;
    public final X5WebViewHolder view;

    public PrimaryLongClickListener(BrowserActivity activity, X5WebViewHolder view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public boolean onLongClick(View v) {
        WebView.HitTestResult result = view.getHitTestResult();
        return result != null && saveImage(activity, result.getType(), result.getExtra());
    }

    /**
     * For a pressed image, copies it on a worker thread into the app's pictures folder, then shows
     * the "saved" dialog (ActionTask kind 12). False for anything else. Both engines number the
     * hit types alike.
     */
    static boolean saveImage(BrowserActivity activity, int hitType, String imageUrl) {
        if (hitType != WebView.HitTestResult.IMAGE_TYPE && hitType != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            return false;
        }
        new Thread(() -> {
            String name = Uri.parse(imageUrl).getLastPathSegment();
            File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    name != null ? name : System.currentTimeMillis() + ".jpg");
            try (InputStream in = new URL(imageUrl).openStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                ErrorReporter.report(activity, e.toString());
                return;
            }
            activity.uiHandler.post(new ActionTask(file, 12, activity));
        }).start();
        return true;
    }
}
