package androidx.activity.result;

import app.ui.ReceiverHost;
import host.ActivityHost;

/**
 * A ReceiverHost on an activity of the app.
 */
public final class ActivityReceiverHost extends ReceiverHost {

    public ActivityReceiverHost(ActivityHost activity) {
        super(activity);
    }
}
