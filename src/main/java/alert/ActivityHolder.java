package alert;

import app.task.ActionTask;
import biz.client.app.BrowserActivity;
import com.tencent.smtt.sdk.DownloadListener;

/**
 * The X5 view's download listener: the download is handled on a worker thread (ActionTask kind 8).
 */
public final class ActivityHolder implements DownloadListener {
    public final BrowserActivity owner;

    public ActivityHolder(BrowserActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        new Thread(new ActionTask(this, 8, url)).start();
    }
}
