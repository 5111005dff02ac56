package alert;

import android.content.Context;
import android.content.DialogInterface;

import app.ui.DialogHost;

/**
 * Builds an alert dialog with a title, a message and one button.
 */
public final class AlertBuilder {
    public final AlertParams params;
    public DialogInterface.OnCancelListener cancelListener;

    public AlertBuilder(Context context) {
        this.params = new AlertParams(context);
    }

    public AlertBuilder setCancelListener(DialogInterface.OnCancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public DialogHost create() {
        DialogHost dialog = new DialogHost(params.context);
        dialog.controller.title = params.title;
        dialog.controller.message = params.message;
        dialog.controller.setButton(DialogInterface.BUTTON_POSITIVE, params.buttonText, params.buttonListener);
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }
}
