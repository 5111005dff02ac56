package app.task;

import android.view.View;

import overlay.Overlay;

/**
 * The state that ActionTask kind 0 shows its popup for.
 */
public final class ViewState {
    public Overlay overlay;
    public View view;
    public Gesture gesture;
    public Runnable pendingTask;
}
