package app.task;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.ViewModelEvent;
import app.util.ViewModel;
import channel.ChannelHost;
import channel.ClientState;
import channel.Request;
import compat.ActivityCallbacks;
import compat.ReflectCache;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.function.Consumer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import overlay.Overlay;
import report.ErrorReporter;
import session.TaskHolder;

@RunWith(RobolectricTestRunner.class)
public class ActionTaskTest {

    @Test
    public void kind0WithoutWindowNotifiesOverlayAndClearsPendingTask() {
        ViewState state = new ViewState();
        List<Overlay> heard = new ArrayList<>();
        state.overlay = new Overlay();
        state.overlay.listener = heard::add;
        state.view = new View(RuntimeEnvironment.getApplication());
        state.pendingTask = () -> { };
        new ActionTask(state, 0, new Gesture(RuntimeEnvironment.getApplication())).run();
        assertEquals(List.of(state.overlay), heard);
        assertNull(state.gesture);
        assertNull(state.pendingTask);
    }

    @Test
    public void kind0WithAttachedViewShowsGestureAtAnchor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View content = activity.findViewById(android.R.id.content);
        assertNotNull(content.getWindowToken());
        Gesture gesture = new Gesture(activity);
        gesture.setContentView(new TextView(activity));
        gesture.anchor = content;
        ViewState state = new ViewState();
        state.view = content;
        state.pendingTask = () -> { };
        new ActionTask(state, 0, gesture).run();
        assertTrue(gesture.isShowing());
        assertSame(gesture, state.gesture);
        assertNull(state.pendingTask);
    }

    @Test
    public void kind1SetsCallbackToken() {
        ActivityCallbacks callbacks = new ActivityCallbacks();
        Binder token = new Binder();
        // Kind 1 takes the token first and the callbacks as its third argument.
        new ActionTask(token, 1, callbacks).run();
        assertSame(token, callbacks.token);
    }

    @Test
    public void kind2UnregistersCallbacks() {
        Application app = RuntimeEnvironment.getApplication();
        int[] created = {0};
        ActivityCallbacks callbacks = new ActivityCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                created[0]++;
            }
        };
        app.registerActivityLifecycleCallbacks(callbacks);
        Robolectric.buildActivity(Activity.class).setup();
        assertEquals(1, created[0]);
        // After unregistering, a second activity's creation is not counted: created stays 1.
        new ActionTask(callbacks, 2, app).run();
        Robolectric.buildActivity(Activity.class).setup();
        assertEquals(1, created[0]);
    }

    @Test
    public void kind3LogsWhatPerformStopActivityThrows() {
        assertNotNull(ReflectCache.threeArgMethod); // SDK 35: performStopActivity(IBinder, boolean, String)
        // An unknown token makes the real ActivityThread fail inside performStopActivity.
        new ActionTask(new Binder(), 3, RuntimeEnvironment.getActivityThread()).run();
        // The failure is logged at ERROR, not thrown; reflection wraps it in
        // InvocationTargetException.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(
                l -> l.type == Log.ERROR && l.throwable instanceof InvocationTargetException));
    }

    @Test
    public void kind4DispatchesEventToListenersInOrderAndRejectsNull() {
        // The limit plays no part in kind 4.
        ViewModel model = new ViewModel(0);
        List<String> calls = new ArrayList<>();
        ViewModelEvent event = new ViewModelEvent();
        LinkedList<Consumer<Object>> listeners = new LinkedList<>();
        listeners.add(e -> calls.add(e == event ? "a" : "?"));
        listeners.add(e -> calls.add(e == event ? "b" : "?"));
        model.registry.put("", listeners);
        new ActionTask(model, 4, event).run();
        assertEquals(List.of("a", "b"), calls);
        // A null event throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new ActionTask(model, 4, null).run());
    }

    @Test
    public void kind5CancelsRequestAndDropsItsId() {
        ChannelHost host = new ChannelHost();
        ClientState client = new ClientState(host);
        Request request = new Request(7);
        Request other = new Request(8);
        host.pending.add(request);
        host.pending.add(other);
        client.pendingIds.add(7);
        client.pendingIds.add(8);
        // Only request 7 and id 7 go; request 8 and id 8 stay.
        new ActionTask(client, 5, request).run();
        assertEquals(java.util.Set.of(other), host.pending);
        assertEquals(java.util.Set.of(8), client.pendingIds);
    }

    @Test
    public void kind6HandsSessionToHolderUntilModelRunsOut() {
        TaskHolder holder = new TaskHolder();
        // The one-argument constructor hands the holder a session.
        new ActionTask(holder).run();
        assertNotNull(holder.session);
        TaskHolder empty = new TaskHolder();
        // A model with limit 0 returns null; kind 6 then throws IllegalStateException and the
        // holder stays empty.
        assertThrows(IllegalStateException.class, () -> new ActionTask(empty, 6, new ViewModel(0)).run());
        assertNull(empty.session);
    }

    @Test
    public void defaultKindShowsReportedTextAsToast() {
        ErrorReporter.report(RuntimeEnvironment.getApplication(), "text");
        // The toast exists only once the posted task runs on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("text", ShadowToast.getTextOfLatestToast());
    }
}
