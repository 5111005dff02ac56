package app.ui;

import android.content.Context;

/**
 * The context a ReceiverRegistration registers its receiver with.
 */
public class ReceiverHost {
    public final Context context;

    public ReceiverHost(Context context) {
        this.context = context;
    }
}
