package androidx.appcompat.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list view type of DialogController's list. appcompat's own is a nested class of a
 * package-private class and cannot be named from the app's code, so this stands under its name.
 */
public class AlertController$RecycleListView extends ListView {

    public AlertController$RecycleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
