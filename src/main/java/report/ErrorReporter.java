package report;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.task.ActionTask;

/**
 * Shows a text as a toast, from any thread.
 */
public final class ErrorReporter {

    public static void report(Context context, String text) {
        // Posting to the main looper lets callers on any thread show the toast; ActionTask kind 13
        // shows it.
        new Handler(Looper.getMainLooper()).post(new ActionTask(text, 13, context));
    }
}
