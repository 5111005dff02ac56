package host;

import android.app.Activity;

/**
 * Base of the app's activities.
 */
public class ActivityHost extends Activity {
}
