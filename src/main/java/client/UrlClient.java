package client;

import android.webkit.DownloadListener;

import app.task.ActionTask;
import biz.client.app.BrowserActivity;

/**
 * The system view's download listener: the download is handled on a worker thread (ActionTask
 * kind 9).
 */
public final class UrlClient implements DownloadListener {
    public final BrowserActivity activity;

    public UrlClient(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // ActionTask kind 9 gets this client and the address on a new thread; the other arguments
        // are not passed on.
        new Thread(new ActionTask(this, 9, url)).start();
    }
}
