/*
 * ActionTask pairs an integer kind with two untyped objects, target and payload, and run switches
 * on kind to perform one small action. Kinds 0 to 12 update an overlay and attach a gesture, set
 * or unregister lifecycle callbacks, reflectively call a cached method, deliver a view-model
 * event, cancel a channel request, hand a session to a holder, load a URL, queue downloads, answer
 * web permission requests, or announce a saved file with a dialog. Any other kind shows a toast.
 * Each branch casts target and payload to its own types, so a caller that pairs a kind with the
 * wrong objects gets a ClassCastException when run executes.
 */
package app.task;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.PermissionRequest;
import android.widget.Toast;

import biz.client.app.BrowserActivity;
import biz.client.app.R;
import biz.wj3lv5ne.a8dt61agdb.StringDecoder;

import client.UrlClient;

import permission.LegacyPermissionHandler;
import permission.PermissionHandler;

import listener.ClickListener;

import alert.ActivityHolder;
import alert.AlertBuilder;
import alert.AlertParams;

import app.util.ViewModel;

import overlay.Overlay;

import compat.ActivityCallbacks;
import compat.PermissionCompat;
import compat.ReflectCache;

import channel.ChannelHost;
import channel.ClientState;
import channel.Request;

import report.ErrorReporter;

import session.Session;
import session.TaskHolder;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * A Runnable that holds no state beyond its three final fields, so whatever it touches belongs to
 * the target or payload objects.
 */
public final class ActionTask implements Runnable {
    /**
     * Selects the branch in run. Values outside 0 to 12 fall through to the default toast branch.
     */
    public final int kind;
    /**
     * Meaning depends on kind. For example, kind 7 expects a BrowserActivity here and the URL
     * string in payload.
     */
    public final Object target;
    public final Object payload;

    /**
     * Takes the target first and the kind in the middle. The other two-object constructor takes
     * payload, target, kind, so callers must match the argument order to the overload they mean.
     */
    public ActionTask(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        noop();
    }

    /**
     * Stores the same three fields as the first constructor, with the payload first and the kind
     * last.
     */
    public ActionTask(Object payload, Object target, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
        noop();
    }

    /**
     * Fixes kind to 6 and creates a fresh ViewModel(10) as payload; run later asks that model for
     * its next session and passes it to the holder.
     */
    public ActionTask(TaskHolder holder) {
        kind = 6;
        this.target = holder;
        payload = new ViewModel(10);
        noop();
    }

    public static String noop() { return "z1t8mh70nly4xfsjrg"; }
    public static void checkMarker(String reference, String value) {}
    /**
     * Base64-decodes the input, builds a string with the platform default charset, and keeps only
     * the text between the first and second occurrence of the marker. It then turns escaped quotes
     * and \n into real characters and removes \r sequences. For example, decoded text
     * "xǖǚēit\'s\nokǖǚē" yields "it's" then a newline then "ok". If decoding fails or the marker
     * is missing, index 1 is out of range; the exception is caught and the original input is
     * returned unchanged.
     */
    public static String decodeString(String input) { try { byte[] decoded = Base64.decode(input, Base64.DEFAULT); ViewConfiguration.getLongPressTimeout(); String text = new String(decoded); noop(); checkMarker("\u01d6\u01da\u0113", "\u01d6\u01da\u0113"); String marked = text.split("\u01d6\u01da\u0113")[1]; Thread.currentThread(); noop(); String unescaped = marked.replace("\\'", "'"); checkMarker("\\'", "\\'"); Thread.yield(); noop(); checkMarker("'", "'"); String newlines = unescaped.replace("\\n", "\n"); checkMarker("\n", "\n"); System.nanoTime(); String result = newlines.replace("\\r", ""); noop(); Calendar.getInstance(); Locale.getDefault(); noop(); return result; } catch (Exception ignored) { noop(); return input; } }

    @Override
    public final void run() {
        // Only the default branch assigns and uses this.
        String message;
        switch (this.kind) {
            // Notifies the overlay listener first, then records the gesture only when the view is
            // attached to a window and the gesture is showing or can be shown. A gesture with no
            // anchor is not shown and not recorded.
            case 0:
                ViewState state = (ViewState) this.target;
                Overlay show = state.overlay;
                if (show != null && show.listener != null) show.listener.onOverlayChanged(show);
                View touchView = (View) state.view;
                if (touchView != null) {
                    // A null window token means the view is detached, so the gesture is neither
                    // shown nor stored.
                    if (touchView.getWindowToken() != null) {
                        Gesture g = (Gesture) this.payload;
                        boolean processed = false;
                        if (g.isShowing()) {
                            processed = true;
                        } else if (g.anchor != null) {
                            g.show(0, 0, false, false);
                            processed = true;
                        }
                        if (processed) {
                            state.gesture = g;
                        }
                    }
                }
                // Cleared on every path through this branch, attached or not, so the owner can
                // schedule a new task afterwards.
                state.pendingTask = null;
                noop();
                return;
            case 1:
                ((ActivityCallbacks) this.payload).token = this.target;
                noop();
                return;
            case 2:
                Collections.emptySet();
                ((Application) this.payload).unregisterActivityLifecycleCallbacks((ActivityCallbacks) this.target);
                noop();
                return;
            case 3:
                try {
                    // Prefers the cached three-argument method, which also receives a decoded
                    // string. It falls back to the two-argument form only when the three-argument
                    // one is null.
                    Method method = ReflectCache.threeArgMethod;
                    Object activity = this.target;
                    Object application = this.payload;
                    if (method != null) {
                        Object[] args = {activity, Boolean.FALSE, StringDecoder.decode(decodeString(""))};
                        ViewConfiguration.getLongPressTimeout();
                        method.invoke(application, args);
                    } else {
                        Method method2 = ReflectCache.twoArgMethod;
                        Object[] args2 = {activity, Boolean.FALSE};
                        System.currentTimeMillis();
                        method2.invoke(application, args2);
                    }
                } catch (RuntimeException e) {
                    // Only an exact RuntimeException, not a subclass, whose message starts with
                    // the decoded prefix is rethrown. Every other runtime exception, including a
                    // NullPointerException from a missing fallback method, is swallowed by the
                    // break.
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null) {
                        String msg = e.getMessage();
                        noop();
                        checkMarker("ZWPEg8eWx5rEk3hhdkR1Y1NSdzd4anhJTlZibUZpYkdVZ2RHOGdjM1J2Y01POFk4U0R3N3pGcThTVMeWx5rEk2bDucSD", "ZWPEg8eWx5rEk3hhdkR1Y1NSdzd4anhJTlZibUZpYkdVZ2RHOGdjM1J2Y01POFk4U0R3N3pGcThTVMeWx5rEk2bDucSD");
                        if (msg.startsWith(StringDecoder.decode(decodeString("")))) {
                            throw e;
                        }
                    }
                    break;
                } catch (Throwable e2) {
                    noop();
                    System.nanoTime();
                    String tag = StringDecoder.decode(decodeString(""));
                    noop();
                    checkMarker("x5rHnMSVx5bHmsSTWnNlV3hJL0R2R1BFZzBWNFkyVndkR2x2YmlCM2FHbHNaU0JwYm5admEybHVaeUJ3WlhKbWIzSnRVM1J2Y0VGamRHbDJhWFI1dzd4anhJTmlaY1NSx5bHmsSTYWTEgQ==", "x5rHnMSVx5bHmsSTWnNlV3hJL0R2R1BFZzBWNFkyVndkR2x2YmlCM2FHbHNaU0JwYm5admEybHVaeUJ3WlhKbWIzSnRVM1J2Y0VGamRHbDJhWFI1dzd4anhJTmlaY1NSx5bHmsSTYWTEgQ==");
                    String text = StringDecoder.decode(decodeString(""));
                    Log.e(tag, text, e2);
                    break;
                }
                noop();
                return;
            case 4:
                // Kind 4 delivers the event to the listener list registered under a decoded key. A
                // null event throws IllegalArgumentException instead.
                ViewModel viewModel = (ViewModel) this.target;
                androidx.fragment.app.ViewModelEvent event = (androidx.fragment.app.ViewModelEvent) this.payload;
                if (event != null) {
                    noop();
                    checkMarker("w7lhxI3HlseaxJN3N25Ibk1TSHc3eGp4SU5sZG1WdWRDNXpaWEoyYVdObExtTnZibTVsWTNRdVkyaGhibWRsWk1POFk4U0RZOE81eElrPceWx5rEk2LDucSN", "w7lhxI3HlseaxJN3N25Ibk1TSHc3eGp4SU5sZG1WdWRDNXpaWEoyYVdObExtTnZibTVsWTNRdVkyaGhibWRsWk1POFk4U0RZOE81eElrPceWx5rEk2LDucSN");
                    String viewKey = StringDecoder.decode(decodeString(""));
                    // The first lookup runs without a lock. On a miss it is repeated under the
                    // key's lock, so a list registered concurrently is still found.
                    LinkedList list = viewModel.registry.get(viewKey);
                    // Breaking out of this block skips dispatch when no list exists even after the
                    // locked retry.
                    lookup:
                    {
                        if (list == null) {
                            // Interning gives one shared lock object per distinct key text, so all
                            // code that synchronizes on the same interned key is serialized.
                            synchronized (viewKey.intern()) {
                                list = viewModel.registry.get(viewKey);
                                if (list == null) break lookup;
                            }
                        }
                        ViewModel.dispatch(list, event);
                    }
                } else {
                    noop();
                    checkMarker("w7run4jEj8eWx5rEk3g1akhsc1NKdzd4anhJTmxkbVZ1ZENCdGRYTjBJRzV2ZENCaVpTQnVkV3hzSWNPOFk4U0R3N3J1bjRqRWl3PT3HlseaxJPun4hmxI8=", "w7run4jEj8eWx5rEk3g1akhsc1NKdzd4anhJTmxkbVZ1ZENCdGRYTjBJRzV2ZENCaVpTQnVkV3hzSWNPOFk4U0R3N3J1bjRqRWl3PT3HlseaxJPun4hmxI8=");
                    throw new IllegalArgumentException(StringDecoder.decode(decodeString("")));
                }
                noop();
                return;
            case 5:
                // Kind 5 cancels the request through the connection's host, then drops its id from
                // the pending set so it is no longer tracked.
                ClientState cs = (ClientState) this.target;
                ChannelHost host = cs.connection.host;
                Request r = (Request) this.payload;
                host.cancel(r);
                // Boxing the id makes the removal by value; on a List, a bare int would select
                // remove(int index) instead.
                cs.pendingIds.remove(Integer.valueOf(r.id));
                noop();
                return;
            case 6:
                // Kind 6 takes the next session from the payload model. If there is none, it
                // throws IllegalStateException rather than passing null to the holder.
                Session session = ((ViewModel) this.payload).nextSession();
                if (session != null) {
                    ((TaskHolder) this.target).accept(session);
                    noop();
                    return;
                }
                noop();
                ViewConfiguration.getPressedStateDuration();
                throw new IllegalStateException(StringDecoder.decode(decodeString("")));
            case 7:
                ((BrowserActivity) this.target).loadInCurrentView((String) this.payload);
                noop();
                return;
            case 8:
                ActivityHolder handler = (ActivityHolder) this.target;
                BrowserActivity activity = handler.owner;
                // Kinds 8 and 9 queue the payload as a download. When enqueueDownload returns
                // false, they post a RefusedDownloadOpener carrying this task to the UI handler,
                // using code 10 for kind 8 and 11 for kind 9.
                if (!activity.enqueueDownload(activity.activityRef, (String) this.payload)) {
                    handler.owner.uiHandler.post(new androidx.activity.RefusedDownloadOpener(10, this));
                }
                noop();
                return;
            case 9:
                UrlClient client = (UrlClient) this.target;
                BrowserActivity clientActivity = client.activity;
                if (!clientActivity.enqueueDownload(clientActivity.activityRef, (String) this.payload)) {
                    client.activity.uiHandler.post(new androidx.activity.RefusedDownloadOpener(11, this));
                }
                noop();
                return;
            case 10:
                // Kind 10 maps the requested web resources to at most one Android permission,
                // checks or requests it, and either denies the request or grants every requested
                // resource.
                PermissionHandler permissionHandler = (PermissionHandler) this.target;
                PermissionRequest request = (PermissionRequest) this.payload;
                noop();
                checkMarker("", "");
                String target = "";
                // Each matching resource overwrites target, so the last match wins. Within one
                // resource, a match on either of the last two tests replaces whatever the first
                // test chose; a resource matching neither skips that final assignment.
                for (String res : request.getResources()) {
                    noop();
                    checkMarker("Y8O6xJHHlseaxJN4NWJIbHNTTHc3eGp4SU5CVlVSSlQxOURRVkJVVlZKRnc3eGp4SVBIbG1MRWpRPT3HlseaxJNiYcSR", "Y8O6xJHHlseaxJN4NWJIbHNTTHc3eGp4SU5CVlVSSlQxOURRVkJVVlZKRnc3eGp4SVBIbG1MRWpRPT3HlseaxJNiYcSR");
                    if (!res.contains(StringDecoder.decode(decodeString("")))) {
                        noop();
                        checkMarker("x5rDusSTx5bHmsSTWThXcnhJM0R2R1BFZzAxSlJFbGZVMWxUUlZqRHZHUEVnOGVhdzduRWp3PT3HlseaxJPHlmLEkw==", "x5rDusSTx5bHmsSTWThXcnhJM0R2R1BFZzAxSlJFbGZVMWxUUlZqRHZHUEVnOGVhdzduRWp3PT3HlseaxJPHlmLEkw==");
                        if (res.contains(StringDecoder.decode(decodeString("")))) {
                            noop();
                            checkMarker("w7zun4jElceWx5rEk3g1ckZxOFNQdzd4anhJTmhibVJ5YjJsa0xuQmxjbTFwYzNOcGIyNHVVa1ZEVDFKRVgwRlZSRWxQdzd4anhJTmt4YXZFa1E9PceWx5rEk8eUY8SB", "w7zun4jElceWx5rEk3g1ckZxOFNQdzd4anhJTmhibVJ5YjJsa0xuQmxjbTFwYzNOcGIyNHVVa1ZEVDFKRVgwRlZSRWxQdzd4anhJTmt4YXZFa1E9PceWx5rEk8eUY8SB");
                            target = StringDecoder.decode(decodeString(""));
                        }
                    } else {
                        noop();
                        checkMarker("w7zun4jElceWx5rEk3g1ckZxOFNQdzd4anhJTmhibVJ5YjJsa0xuQmxjbTFwYzNOcGIyNHVVa1ZEVDFKRVgwRlZSRWxQdzd4anhJTmt4YXZFa1E9PceWx5rEk8eUY8SB", "w7zun4jElceWx5rEk3g1ckZxOFNQdzd4anhJTmhibVJ5YjJsa0xuQmxjbTFwYzNOcGIyNHVVa1ZEVDFKRVgwRlZSRWxQdzd4anhJTmt4YXZFa1E9PceWx5rEk8eUY8SB");
                        target = StringDecoder.decode(decodeString(""));
                    }
                    noop();
                    checkMarker("x5jDusSDx5bHmsSTdzdsbHhKSER2R1BFZzFCU1QxUkZRMVJGUkY5TlJVUkpRVjlKUk1POFk4U0R4NVJseEpNPceWx5rEk2FkxIM=", "x5jDusSDx5bHmsSTdzdsbHhKSER2R1BFZzFCU1QxUkZRMVJGUkY5TlJVUkpRVjlKUk1POFk4U0R4NVJseEpNPceWx5rEk2FkxIM=");
                    if (!res.contains(StringDecoder.decode(decodeString("")))) {
                        noop();
                        checkMarker("w7xkxIXHlseaxJNZY2VheEpQRHZHUEVnMVpKUkVWUFgwTkJVRlJWVWtYRHZHUEVnMkpreEpVPceWx5rEk+6fiMeWxIU=", "w7xkxIXHlseaxJNZY2VheEpQRHZHUEVnMVpKUkVWUFgwTkJVRlJWVWtYRHZHUEVnMkpreEpVPceWx5rEk+6fiMeWxIU=");
                        if (!res.contains(StringDecoder.decode(decodeString("")))) continue;
                    }
                    noop();
                    Executors.defaultThreadFactory();
                    target = StringDecoder.decode(decodeString(""));
                }
                // An empty target means no resource mapped to a permission, so all resources are
                // granted without any check.
                if (!"".equals(target)) {
                    Context act = permissionHandler.owner.context;
                    String[] perms = {target};
                    // Stays TRUE when the context is null or the device is below API 23, where
                    // permissions are granted at install time, so the request is then granted.
                    Boolean granted = Boolean.TRUE;
                    if (act != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            boolean missing = false;
                            for (String p : perms) {
                                if (PermissionCompat.checkPermission(act, p) != PackageManager.PERMISSION_GRANTED) {
                                    missing = true;
                                    break;
                                }
                            }
                            if (missing) {
                                // Requesting runtime permissions is asynchronous; this web request
                                // is denied at once and the outcome of the system prompt does not
                                // feed back into it.
                                PermissionCompat.requestPermissions((Activity) act, perms);
                                granted = false;
                            }
                        }
                    }
                    if (!granted) {
                        Context context = permissionHandler.owner.context;
                        noop();
                        TimeUnit.values();
                        String msg = StringDecoder.decode(decodeString(""));
                        ErrorReporter.report(context, msg);
                        // Reports the decoded message to the user before denying, so the page sees
                        // the refusal immediately.
                        request.deny();
                        return;
                    }
                }
                // Grants the full resource array, not only the resource that mapped to the checked
                // permission.
                request.grant(request.getResources());
                noop();
                return;
            case 11:
                // Kind 11 applies the same permission flow to the alternate web engine's
                // PermissionRequest type.
                LegacyPermissionHandler legacyHandler = (LegacyPermissionHandler) this.target;
                com.tencent.smtt.export.external.interfaces.PermissionRequest request2 = (com.tencent.smtt.export.external.interfaces.PermissionRequest) this.payload;
                noop();
                checkMarker("", "");
                String t = "";
                for (String res2 : request2.getResources()) {
                    noop();
                    VelocityTracker.obtain();
                    // Unlike kind 10, the first choice here is a direct contains test with an
                    // else-if fallback. The last two tests still override it for any resource they
                    // match.
                    if (res2.contains(StringDecoder.decode(decodeString("")))) {
                        noop();
                        t = StringDecoder.decode(decodeString(""));
                    } else {
                        noop();
                        if (res2.contains(StringDecoder.decode(decodeString("")))) {
                            noop();
                            t = StringDecoder.decode(decodeString(""));
                        }
                    }
                    noop();
                    VelocityTracker.obtain();
                    if (!res2.contains(StringDecoder.decode(decodeString("")))) {
                        noop();
                        checkMarker("x5rHlsSLx5bHmsSTWTJYRWhjTzhZOFNEVmtsRVJVOWZRMEZRVkZWU1JjTzhZOFNEWW1URWh3PT3HlseaxJPun4jDvMSL", "x5rHlsSLx5bHmsSTWTJYRWhjTzhZOFNEVmtsRVJVOWZRMEZRVkZWU1JjTzhZOFNEWW1URWh3PT3HlseaxJPun4jDvMSL");
                        if (!res2.contains(StringDecoder.decode(decodeString("")))) continue;
                    }
                    noop();
                    checkMarker("xavDucSNx5bHmsSTeDVwbHhJZkR2R1BFZzJGdVpISnZhV1F1Y0dWeWJXbHpjMmx2Ymk1RFFVMUZVa0hEdkdQRWc4ZVVZc1NKx5bHmsSTw7zDvMSN", "xavDucSNx5bHmsSTeDVwbHhJZkR2R1BFZzJGdVpISnZhV1F1Y0dWeWJXbHpjMmx2Ymk1RFFVMUZVa0hEdkdQRWc4ZVVZc1NKx5bHmsSTw7zDvMSN");
                    t = StringDecoder.decode(decodeString(""));
                }

                // The rest mirrors kind 10: skip when nothing mapped, request a missing permission
                // and deny, otherwise grant all resources.
                if (!"".equals(t)) {
                    Context act2 = legacyHandler.owner.context;
                    String[] perms2 = {t};
                    Boolean granted2 = Boolean.TRUE;
                    if (act2 != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            boolean missing2 = false;
                            for (String p : perms2) {
                                if (PermissionCompat.checkPermission(act2, p) != PackageManager.PERMISSION_GRANTED) {
                                    missing2 = true;
                                    break;
                                }
                            }
                            if (missing2) {
                                PermissionCompat.requestPermissions((Activity) act2, perms2);
                                granted2 = false;
                            }
                        }
                    }
                    if (!granted2) {
                        Context context2 = legacyHandler.owner.context;
                        noop();
                        checkMarker("x5ZkxI/HlseaxJN4NVRGcThTSnc3eGp4SVBtbllQcG1aRG9yN2Ztc1lMbHBMSG90S1hEdkdQRWcyWEZxOFNMx5bHmsSTZseaxI8=", "x5ZkxI/HlseaxJN4NVRGcThTSnc3eGp4SVBtbllQcG1aRG9yN2Ztc1lMbHBMSG90S1hEdkdQRWcyWEZxOFNMx5bHmsSTZseaxI8=");
                        String msg2 = StringDecoder.decode(decodeString(""));
                        ErrorReporter.report(context2, msg2);
                        request2.deny();
                        return;
                    }
                }
                request2.grant(request2.getResources());
                noop();
                return;
            case 12:
                // Kind 12 broadcasts an intent with a decoded action and the file's Uri, then
                // shows a dialog saying the file was saved.
                Context context3 = (Context) this.payload;
                File file = (File) this.target;
                Uri uri = Uri.fromFile(file);
                noop();
                checkMarker("ZWPElceWx5rEk1ljZWF4SS9EdkdQRWcyRnVaSEp2YVdRdWFXNTBaVzUwTG1GamRHbHZiaTVOUlVSSlFWOVRRMEZPVGtWU1gxTkRRVTVmUmtsTVJjTzhZOFNEdzdwaHhKRT3HlseaxJNjx5jEgQ==", "ZWPElceWx5rEk1ljZWF4SS9EdkdQRWcyRnVaSEp2YVdRdWFXNTBaVzUwTG1GamRHbHZiaTVOUlVSSlFWOVRRMEZPVGtWU1gxTkRRVTVmUmtsTVJjTzhZOFNEdzdwaHhKRT3HlseaxJNjx5jEgQ==");
                Intent intent = new Intent(StringDecoder.decode(decodeString("")), uri);
                context3.sendBroadcast(intent);
                AlertBuilder builder = new AlertBuilder(context3);
                AlertParams params = builder.params;
                params.title = params.context.getText(R.string.saved_title);
                // The saved-message resource is a format string that receives the File, whose
                // toString is its path.
                params.message = String.format(context3.getString(R.string.saved_message), file);
                params.buttonText = params.context.getText(R.string.saved_button);
                // Both listeners wrap this task, with code 1 for the button and code 0 for cancel,
                // so their handling can reach back to the same target and payload.
                params.buttonListener = new ClickListener(this, 1);
                builder.setCancelListener(new ClickListener(this, 0));

                Dialog dialog = builder.create();
                // Back presses and outside touches cannot dismiss the dialog, so the user must
                // press the button.
                dialog.setCancelable(false);
                dialog.show();
                noop();
                return;
            default:
                // Any unlisted kind treats target as the message text and payload as the Context
                // for a long toast.
                message = (String) this.target;
                Toast.makeText((Context) this.payload, message, Toast.LENGTH_LONG).show();
                noop();
        }
    }
}
