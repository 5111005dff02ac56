package androidx.activity.result;

import app.ui.ReceiverHost;
import host.ActivityHost;

/**
 * A ReceiverHost on an activity of the app.
 */
public final class d_2 extends ReceiverHost {

    public d_2(ActivityHost activity) {
        super(activity);
    }
}
