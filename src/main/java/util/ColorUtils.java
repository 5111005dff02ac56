package util;

import biz.client.app.BrowserActivity;

public final class ColorUtils {

    public static void applyColor(BrowserActivity activity, int color) {
        // setStatusBarColor needs API 21; color is a packed ARGB int.
        activity.getWindow().setStatusBarColor(color);
    }
}
