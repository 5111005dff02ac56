package app.browser;

import android.view.View;

/**
 * Consumes the long click, so the web view shows no selection or context menu.
 */
public final class LongClickBlocker implements View.OnLongClickListener {
    public final int engine;

    public LongClickBlocker(int engine) {
        this.engine = engine;
    }

    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
