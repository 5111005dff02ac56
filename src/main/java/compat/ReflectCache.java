package compat;

import android.os.IBinder;

import java.lang.reflect.Method;

/**
 * ActivityThread's performStopActivity, in its three- and two-argument forms; null when absent.
 */
public final class ReflectCache {
    /**
     * Looked up once at class load; each field is null when the platform lacks that form, so
     * callers check both.
     */
    public static final Method threeArgMethod = find(IBinder.class, boolean.class, String.class);
    public static final Method twoArgMethod = find(IBinder.class, boolean.class);

    private static Method find(Class<?>... parameterTypes) {
        try {
            Method method = Class.forName("android.app.ActivityThread")
                    .getDeclaredMethod("performStopActivity", parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
