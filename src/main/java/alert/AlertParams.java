package alert;

import android.content.Context;
import android.content.DialogInterface;

/**
 * What an AlertBuilder puts into its dialog.
 */
public final class AlertParams {
    public final Context context;
    public CharSequence title;
    public CharSequence message;
    public CharSequence buttonText;
    public DialogInterface.OnClickListener buttonListener;

    public AlertParams(Context context) {
        this.context = context;
    }
}
