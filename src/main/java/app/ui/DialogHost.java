package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import biz.client.app.R;

/**
 * An alert dialog whose state is held by its DialogController. Its context carries the theme of
 * the context given, with its alertDialogStyle.
 */
public class DialogHost extends Dialog {
    public final DialogController controller;

    public DialogHost(Context context) {
        super(context);
        this.controller = new DialogController(getContext(), this, getWindow());
    }

    public Dialog getDelegate() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogController c = controller;
        setContentView(c.layoutResId);
        c.titleView = findViewById(R.id.alertTitle);
        c.titleView.setText(c.title);
        c.messageView = findViewById(R.id.message);
        c.messageView.setText(c.message);
        c.positiveButton = bindButton(R.id.button1, c.positiveButtonText);
        c.negativeButton = bindButton(R.id.button2, c.negativeButtonText);
        c.neutralButton = bindButton(R.id.button3, c.neutralButtonText);
    }

    private Button bindButton(int id, CharSequence text) {
        Button button = findViewById(id);
        button.setText(text);
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        button.setOnClickListener(controller.buttonHandler);
        return button;
    }
}
