package app.ui;

import android.os.Message;
import android.view.View;

/**
 * A click on a dialog button sends the button's message, then asks the handler to dismiss the
 * dialog.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final int kind;
    public final DialogController controller;

    public DialogButtonListener(int kind, DialogController controller) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        DialogController c = controller;
        Message message = view == c.positiveButton ? c.positiveButtonMessage
                : view == c.negativeButton ? c.negativeButtonMessage
                : view == c.neutralButton ? c.neutralButtonMessage : null;
        if (message != null) {
            Message.obtain(message).sendToTarget();
        }
        c.handler.obtainMessage(1, c.host).sendToTarget();
    }
}
