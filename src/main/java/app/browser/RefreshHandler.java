package app.browser;

import android.view.View;

import app.ui.WebMessageHandler;
import biz.client.app.BrowserActivity;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Pull to refresh: reloads the X5 view (engine 0) or the system view (engine 1).
 */
public final class RefreshHandler implements PtrHandler {
    public final WebMessageHandler handler;
    public final PtrClassicFrameLayout layout;
    public final int engine;

    public RefreshHandler(WebMessageHandler handler, PtrClassicFrameLayout layout, int engine) {
        this.handler = handler;
        this.layout = layout;
        this.engine = engine;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        BrowserActivity activity = (BrowserActivity) handler.target;
        if (engine == 0) {
            activity.x5WebView.reload();
        } else {
            activity.systemWebView.reload();
        }
        layout.refreshComplete();
    }
}
