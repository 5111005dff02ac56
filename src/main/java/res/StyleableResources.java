package res;

import biz.client.app.R;

/**
 * The same array object as R.styleable.AlertDialog, not a copy.
 */
public final class StyleableResources {
    /** The attributes DialogController reads, in its index order. */
    public static final int[] styleables = R.styleable.AlertDialog;
}
