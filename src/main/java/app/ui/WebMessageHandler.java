/*
 * A Handler whose behaviour is set by the constructor that built it. Mode 0 delivers dialog button
 * clicks and dismissals, mode 1 reacts to result codes from the loading activity, and any other
 * mode (only 2 is ever set) wires up the browser activity's web view on message 1. The dialog and
 * the activity reference are held weakly and the browser activity strongly. Directory names, toast
 * text and log text come from encoded constants passed through decodeValue and then
 * StringDecoder.decode.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Base64;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.browser.ClipboardClearer;
import app.browser.BrowserClient;
import app.browser.LongClickBlocker;
import app.browser.RefreshHandler;
import app.browser.SecondaryWebViewClient;
import client.UrlClient;
import alert.ActivityHolder;
import config.BrowserConfig;
import progress.BrowserHolder;
import progress.SecondaryProgressTracker;
import app.util.ActivityReference;
import app.util.PrimaryLongClickListener;
import app.util.SecondaryLongClickListener;

import biz.client.app.BrowserActivity;
import biz.client.app.R;
import biz.client.app.web.SystemWebView;
import biz.client.app.web.X5WebViewHolder;
import biz.wj3lv5ne.a8dt61agdb.StringDecoder;
import biz.client.app.pages.activity.LoadingActivity;
import biz.client.app.widget.WebContainer;

import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.utils.TbsLog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class WebMessageHandler extends Handler {

   /**
    * Holds a WeakReference to the dialog in mode 0, a WeakReference to the ActivityReference in
    * mode 1, or the BrowserActivity itself in mode 2. Both fields are final and set together, so
    * the casts in handleMessage always match the mode.
    */
   public final Object target;
   public final int mode;

   /**
    * Handler's no-argument constructor binds to the calling thread's Looper. Every instance must
    * therefore be built on a thread that has one, such as the main thread, or construction throws.
    */
   public WebMessageHandler(BrowserActivity activity) {
      super();
      this.mode = 2;
      this.target = activity;
      getTag();
   }

   public WebMessageHandler(ActivityReference reference) {
      super();
      this.mode = 1;
      // Held weakly, so a pending message does not keep the activity alive. Mode 1 does nothing
      // once the reference has been cleared.
      this.target = new WeakReference(reference);
      getTag();
   }

   public WebMessageHandler(DialogInterface dialogInterface) {
      super();
      this.mode = 0;
      // Once the dialog has been collected, mode 0 still calls the listeners but passes them a
      // null dialog.
      this.target = new WeakReference(dialogInterface);
      getTag();
   }

   // Takes the part after the marker in the Base64 text and unescapes quotes and line breaks;
   // returns the input unchanged when it cannot be decoded.
   public static String decodeValue(String encoded) {
      String value;
      try {
         Collections.emptyList();
         // Malformed input throws IllegalArgumentException, which the catch turns into returning
         // the input unchanged.
         byte[] decoded = Base64.decode(encoded, Base64.DEFAULT);
         System.nanoTime();
         // Uses the platform default charset, which on Android is UTF-8.
         String text = new String(decoded);
         WebMessageHandler.getTag();
         WebMessageHandler.logEvent("c\u00f9\u0115", "c\u00f9\u0115");
         // Index 1 is the text between the first and second marker, or from the first marker to
         // the end. For "a<marker>b\\nc" this gives "b", then a newline, then "c". Input with no
         // marker throws ArrayIndexOutOfBoundsException, which the catch turns into returning the
         // input unchanged.
         value = text.split("c\u00f9\u0115")[1];
      } catch (Exception e) {
         getTag();
         return encoded;
      }
      Runtime.getRuntime();
      WebMessageHandler.getTag();
      VelocityTracker.obtain();
      WebMessageHandler.getTag();
      WebMessageHandler.logEvent("'", "'");
      // String.replace matches literally, not as a regex. Each escaped quote becomes a bare quote,
      // and the order of the three replacements does not change the result.
      value = value.replace("\\'", "'");
      Thread.yield();
      WebMessageHandler.getTag();
      ViewConfiguration.getLongPressTimeout();
      WebMessageHandler.getTag();
      Thread.currentThread();
      value = value.replace("\\n", "\n");
      Executors.defaultThreadFactory();
      WebMessageHandler.getTag();
      Runtime.getRuntime();
      WebMessageHandler.getTag();
      Runtime.getRuntime();
      // A literal backslash-r sequence is removed rather than turned into a carriage return.
      value = value.replace("\\r", "");
      TimeUnit.values();
      WebMessageHandler.getTag();
      return value;
   }

   public static String getTag() {
      return "im3ju_3r0im35ppstvcfaazlm";
   }

   public static void logEvent(String rawTag, String inputValue) {
   }

   // mode 0: dialog button messages, mode 1: result of the loading screen, otherwise: web view setup
   @Override
   public final void handleMessage(Message message) {
      int mode = this.mode;
      Object target = this.target;
      switch (mode) {
         case 0: {
            int what = message.what;
            // A button's obj is the listener stored by DialogController.setButton. If the dialog
            // was already collected, the listener receives null.
            if (what == DialogInterface.BUTTON_NEUTRAL || what == DialogInterface.BUTTON_NEGATIVE
                    || what == DialogInterface.BUTTON_POSITIVE) {
               ((DialogInterface.OnClickListener)message.obj)
                       .onClick((DialogInterface)((WeakReference)target).get(), message.what);
            } else if (what == 1) {
               ((DialogInterface)message.obj).dismiss();
            }
            getTag();
            return;
         }
         case 1: {
            // A null message, or an activity that has already been collected, skips all handling
            // in this mode.
            ActivityReference reference = (ActivityReference)((WeakReference)target).get();
            if (reference != null && message != null) {
               LoadingActivity activity = (LoadingActivity) reference;
               int what = message.what;
               getTag();
               logEvent("YcO5xIFjw7nElTdwK0lZc1NKdzd4anhJUG1pYXZub0lIbHBMSG90S1hEdkdQRWc4V3J4YXZFaVE9PWPDucSVx5TDucSD", "YcO5xIFjw7nElTdwK0lZc1NKdzd4anhJUG1pYXZub0lIbHBMSG90S1hEdkdQRWc4V3J4YXZFaVE9PWPDucSVx5TDucSD");
               // The toast text is decoded before the result code is checked, even for codes that
               // show no toast.
               String text = StringDecoder.decode(
                       WebMessageHandler.decodeValue("YcO5xIFjw7nElTdwK0lZc1NKdzd4anhJUG1pYXZub0lIbHBMSG90S1hEdkdQRWc4V3J4YXZFaVE9PWPDucSVx5TDucSD")
               );
               // On 101 the toast appears only when obj is a null or empty string. On 102 it
               // always appears. Both codes then finish the activity, and any other code is
               // ignored.
               if (what == 101) {
                  // obj must be a String or null here, or the cast throws ClassCastException.
                  if (TextUtils.isEmpty((String)message.obj)) {
                     Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
                  }

                  activity.finish();
                  // The loading dialog is dismissed in both branches so it is not left open on a
                  // finishing activity.
                  Dialog dialog = activity.loadingDialog;
                  if (dialog != null) {
                     dialog.dismiss();
                  }
               } else if (what == 102) {
                  Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
                  activity.finish();
                  Dialog dialog = activity.loadingDialog;
                  if (dialog != null) {
                     dialog.dismiss();
                  }
               }
            }
            getTag();
            return;
         }
         default: {
            int what = message.what;
            // A what of 0 does nothing at all. A what of 1 runs the web view setup and then the
            // base handler, and any other non-zero value reaches only the base handler.
            if (what != 0) {
               if (what == 1) {
                  // The useX5Core flag chooses between the X5 branch and the system WebView
                  // branch. In both, useCompatView picks the view wrapped in a refresh layout
                  // instead of the plain one.
                  boolean useX5 = BrowserConfig.useX5Core;
                  getTag();
                  logEvent("7p+IZcSDY8O5xJVZc082eEl2RHZHUEVnMmRsYjJ4dlkyRjBhVzl1dzd4anhJTm14NWJFaXc9PWPDucSVw7rDvMSF", "7p+IZcSDY8O5xJVZc082eEl2RHZHUEVnMmRsYjJ4dlkyRjBhVzl1dzd4anhJTm14NWJFaXc9PWPDucSVw7rDvMSF");
                  // Both directory names are decoded once here and used by whichever branch runs.
                  String geolocationDir = StringDecoder.decode(
                          WebMessageHandler.decodeValue("7p+IZcSDY8O5xJVZc082eEl2RHZHUEVnMmRsYjJ4dlkyRjBhVzl1dzd4anhJTm14NWJFaXc9PWPDucSVw7rDvMSF")
                  );
                  getTag();
                  Looper.getMainLooper();
                  String databaseDir = StringDecoder.decode(
                          WebMessageHandler.decodeValue("x5xkxIVjw7nElXg1ekZxOFNOdzd4anhJTmtZWFJoWW1GelpYUER2R1BFZzhlVVpjU05jw7nElceax5jEhw==")
                  );
                  if (useX5) {
                     BrowserActivity activity = (BrowserActivity) target;
                     activity.currentView = activity.findViewById(
                             BrowserConfig.useCompatView ? R.id.x5_refresh_view : R.id.x5_view
                     );
                     // The view found above must actually be an X5WebViewHolder, or this cast
                     // throws.
                     activity.x5WebView = (X5WebViewHolder) activity.currentView;
                     activity.x5WebView.setDrawingCacheEnabled(true);
                     activity.currentView.setLayoutParams(new RelativeLayout.LayoutParams(
                             RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                     // The check runs only when longClickDisabled is false. In that case a
                     // LongClickBlocker is set, and a ClipboardClearer is posted on a new Handler
                     // for the current looper to run 2000 ms later.
                     if (!BrowserConfig.longClickDisabled) {
                        activity.currentView.setOnLongClickListener(new LongClickBlocker(0));
                        Handler delayHandler = new Handler();
                        delayHandler.postDelayed(
                                new ClipboardClearer(activity, delayHandler, 0),
                                2000L
                        );
                     }

                     // Runs before activity.progressBar is passed to BrowserHolder below.
                     activity.initProgressBar();
                     activity.x5WebView.setWebViewPage(activity);
                     activity.x5WebView.setDownloadListener(new ActivityHolder(activity));
                     new BrowserHolder(activity, activity.x5WebView, activity.progressBar, activity.activityRef);
                     activity.x5WebView.setOnLongClickListener(new PrimaryLongClickListener(activity, activity.x5WebView));
                     activity.x5WebView.setWebViewClient(new BrowserClient(0, activity));
                     // Enables JavaScript, DOM storage, file access and geolocation, and turns
                     // zoom and multiple windows off. A wide viewport combined with overview mode
                     // makes pages open fitted to the screen width.
                     WebSettings settings = activity.x5WebView.getSettings();
                     settings.setAllowFileAccess(true);
                     settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                     settings.setSupportZoom(false);
                     settings.setBuiltInZoomControls(false);
                     settings.setDisplayZoomControls(false);
                     settings.setUseWideViewPort(true);
                     settings.setSupportMultipleWindows(false);
                     settings.setAppCacheEnabled(true);
                     settings.setDomStorageEnabled(true);
                     settings.setJavaScriptEnabled(true);
                     settings.setGeolocationEnabled(true);
                     settings.setDisplayZoomControls(false);
                     settings.setUseWideViewPort(true);
                     settings.setLoadWithOverviewMode(true);
                     // Long.MAX_VALUE places no practical limit on the app cache size.
                     settings.setAppCacheMaxSize(Long.MAX_VALUE);
                     getTag();
                     logEvent("Ze6fiMSHY8O5xJV4NXJEdXNTUHc3eGp4SU5oY0hCallXTm9aY084WThTRFljZWN4STg9Y8O5xJXun4jHmMSJ", "Ze6fiMSHY8O5xJV4NXJEdXNTUHc3eGp4SU5oY0hCallXTm9aY084WThTRFljZWN4STg9Y8O5xJXun4jHmMSJ");
                     // getDir with MODE_PRIVATE returns a directory inside the app's private
                     // storage. The cache, database and geolocation paths each use a separate
                     // decoded name.
                     settings.setAppCachePath(
                             activity.getDir(
                                     StringDecoder.decode(
                                             WebMessageHandler.decodeValue("Ze6fiMSHY8O5xJV4NXJEdXNTUHc3eGp4SU5oY0hCallXTm9aY084WThTRFljZWN4STg9Y8O5xJXun4jHmMSJ")
                                     ),
                                     Context.MODE_PRIVATE
                             ).getPath()
                     );
                     // getDir creates the app-private directory if it is missing and returns it.
                     settings.setDatabasePath(activity.getDir(databaseDir, Context.MODE_PRIVATE).getPath());
                     settings.setGeolocationDatabasePath(activity.getDir(geolocationDir, Context.MODE_PRIVATE).getPath());
                     settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
                     // The home URL is loaded here only when the loading screen does not hand it back.
                     if (!BrowserConfig.autoLoadHome) {
                        activity.loadHomeUrl();
                     }

                     // Measures the time spent decoding the prefix. The log line is that prefix
                     // followed by the elapsed milliseconds; an elapsed time of 3 ms, for example,
                     // appends "3".
                     long time = System.currentTimeMillis();
                     getTag();
                     Parcel.obtain();
                     String prefix = StringDecoder.decode(
                             WebMessageHandler.decodeValue(
                                     "xavDusSJY8O5xJV4NVRIbU1TUnc3eGp4SU5qYjNOMElIUnBiV1U2SU1POFk4U0Rac1dyeEpFPWPDucSVYu6fiMSL"
                             )
                     );
                     String logMessage = new StringBuilder(prefix).append(System.currentTimeMillis() - time).toString();
                     getTag();
                     VelocityTracker.obtain();
                     TbsLog.d(
                             StringDecoder.decode(
                                     WebMessageHandler.decodeValue("xavFq8SLY8O5xJVZbUhFazhPOFk4U0RkR2x0WlMxamIzTjB3N3hqeElOazdwK0l4Sk09Y8O5xJXHlsO5xI0=")
                             ),
                             logMessage
                     );
                     // createInstance is called before getInstance(), so that sync has an instance
                     // to work on. configureX5Extension runs between the two calls.
                     CookieSyncManager.createInstance(activity);
                     activity.configureX5Extension();
                     CookieSyncManager.getInstance().sync();
                  } else {
                     // Mirrors the X5 branch for the platform WebView, but with a UrlClient
                     // download listener and a SecondaryProgressTracker, and without the app cache
                     // settings.
                     BrowserActivity activity = (BrowserActivity) target;
                     activity.currentView = activity.findViewById(
                             BrowserConfig.useCompatView ? R.id.system_refresh_view : R.id.system_view
                     );
                     activity.systemWebView = (SystemWebView) activity.currentView;
                     activity.systemWebView.setDrawingCacheEnabled(true);
                     activity.systemWebView.setLayoutParams(new RelativeLayout.LayoutParams(
                             RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                     if (!BrowserConfig.longClickDisabled) {
                        activity.systemWebView.setOnLongClickListener(new LongClickBlocker(1));
                        Handler delayHandler = new Handler();
                        delayHandler.postDelayed(
                                new ClipboardClearer(activity, delayHandler, 1),
                                2000L
                        );
                     }

                     activity.initProgressBar();
                     activity.systemWebView.setWebViewPage(activity);
                     activity.systemWebView.setDownloadListener(new UrlClient(activity));
                     new SecondaryProgressTracker(activity, activity.systemWebView, activity.progressBar, activity.activityRef);
                     activity.systemWebView.setOnLongClickListener(new SecondaryLongClickListener(activity, activity.systemWebView));
                     activity.systemWebView.setWebViewClient(new SecondaryWebViewClient(0, activity));
                     android.webkit.WebSettings settings = activity.systemWebView.getSettings();
                     settings.setAllowFileAccess(true);
                     settings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                     settings.setSupportZoom(false);
                     settings.setBuiltInZoomControls(false);
                     settings.setDisplayZoomControls(false);
                     settings.setUseWideViewPort(true);
                     settings.setSupportMultipleWindows(false);
                     settings.setDomStorageEnabled(true);
                     settings.setJavaScriptEnabled(true);
                     settings.setGeolocationEnabled(true);
                     settings.setDisplayZoomControls(false);
                     settings.setUseWideViewPort(true);
                     settings.setLoadWithOverviewMode(true);
                     settings.setDatabasePath(activity.getDir(databaseDir, Context.MODE_PRIVATE).getPath());
                     settings.setGeolocationDatabasePath(activity.getDir(geolocationDir, Context.MODE_PRIVATE).getPath());
                     settings.setPluginState(android.webkit.WebSettings.PluginState.ON_DEMAND);
                     if (!BrowserConfig.autoLoadHome) {
                        activity.loadHomeUrl();
                     }

                     System.currentTimeMillis();
                     // Cookies are synced through the same X5 CookieSyncManager as in the other
                     // branch.
                     CookieSyncManager.createInstance(activity);
                     activity.configureX5Extension();
                     CookieSyncManager.getInstance().sync();
                  }

                  // The refresh layout is chosen from currentView's type: a WebContainer gets the
                  // x5 ids, and anything else gets the system ids.
                  BrowserActivity activity = (BrowserActivity) target;
                  if (activity.currentView instanceof WebContainer) {
                     PtrClassicFrameLayout layout = activity.findViewById(R.id.refresh_x5);
                     // With useCompatView this view is hidden and the refresh layout shown;
                     // otherwise it is the reverse.
                     activity.findViewById(R.id.x5_view).setVisibility(BrowserConfig.useCompatView ? View.GONE : View.VISIBLE);
                     layout.setVisibility(BrowserConfig.useCompatView ? View.VISIBLE : View.GONE);
                     // Passes this handler as the object that the layout's last-update time is
                     // tied to.
                     layout.setLastUpdateTimeRelateObject(this);
                     // The last argument is 0 for the X5 layout and 1 for the system one. This
                     // matches the values given to LongClickBlocker and ClipboardClearer in each
                     // branch.
                     layout.setPtrHandler(new RefreshHandler(this, layout, 0));
                  } else {
                     PtrClassicFrameLayout layout = activity.findViewById(R.id.refresh_system);
                     activity.findViewById(R.id.system_view).setVisibility(BrowserConfig.useCompatView ? View.GONE : View.VISIBLE);
                     layout.setVisibility(BrowserConfig.useCompatView ? View.VISIBLE : View.GONE);
                     layout.setLastUpdateTimeRelateObject(this);
                     layout.setPtrHandler(new RefreshHandler(this, layout, 1));
                  }
               }

               // Handler's own handleMessage does nothing. Calling it here changes no state.
               super.handleMessage(message);
            }
            getTag();
            return;
         }
      }
   }
}
