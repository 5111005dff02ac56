package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands each broadcast it receives to its registration.
 */
public final class ActionReceiver extends BroadcastReceiver {
    public final ReceiverRegistration registration;

    public ActionReceiver(ReceiverRegistration registration) {
        this.registration = registration;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        registration.onReceive();
    }
}
