package listener;

import android.content.DialogInterface;

import app.task.ActionTask;

/**
 * The listener of the "saved" dialog: its button (1) or its cancelling (0) dismisses the dialog.
 */
public final class ClickListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    /**
     * Kept but never read: the button and the cancelling both only dismiss, whatever kind is.
     */
    public final ActionTask task;
    public final int kind;

    public ClickListener(ActionTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
