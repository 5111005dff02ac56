package app.util;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.function.Consumer;

import session.Session;

/**
 * Listeners of events by key, and a supply of at most a given number of sessions.
 */
public final class ViewModel {
    /**
     * Listeners by event key; ActionTask kind 4 hands its event to the list stored here.
     */
    public final HashMap<String, LinkedList<Consumer<Object>>> registry = new HashMap<>();
    public final int sessionLimit;
    public int sessionsHandedOut;

    public ViewModel(int sessionLimit) {
        this.sessionLimit = sessionLimit;
    }

    /**
     * Listeners run in list order; one that throws stops those after it.
     */
    public static void dispatch(LinkedList<Consumer<Object>> listeners, Object event) {
        for (Consumer<Object> listener : listeners) {
            listener.accept(event);
        }
    }

    public Session nextSession() {
        // Once sessionLimit sessions are handed out this returns null; a limit of zero or less
        // never hands one out.
        if (sessionsHandedOut >= sessionLimit) {
            return null;
        }
        sessionsHandedOut++;
        return new Session();
    }
}
