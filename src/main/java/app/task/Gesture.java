package app.task;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import androidx.core.widget.PopupWindowCompat;

/**
 * A popup shown at its anchor view.
 */
public class Gesture extends PopupWindow {
    public View anchor;

    public Gesture(Context context) {
        super(context);
    }

    /** With useOffsets the popup moves by x and y; with showTitle it leaves the anchor uncovered. */
    public void show(int x, int y, boolean useOffsets, boolean showTitle) {
        PopupWindowCompat.setOverlapAnchor(this, !showTitle);
        showAsDropDown(anchor, useOffsets ? x : 0, useOffsets ? y : 0);
    }
}
