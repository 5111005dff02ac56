package androidx.activity;

import alert.ActivityHolder;
import app.task.ActionTask;
import biz.client.app.BrowserActivity;
import client.UrlClient;

/**
 * Opens with another app the address of a download that the activity refused: kind 10 for an
 * ActionTask of kind 8, kind 11 for one of kind 9.
 */
public final class RefusedDownloadOpener implements Runnable {
    public final int kind;
    public final Object task;

    public RefusedDownloadOpener(int kind, Object task) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public void run() {
        ActionTask download = (ActionTask) task;
        BrowserActivity activity = kind == 10
                ? ((ActivityHolder) download.target).owner
                : ((UrlClient) download.target).activity;
        BrowserActivity.openWithExternalApp(activity, (String) download.payload);
    }
}
