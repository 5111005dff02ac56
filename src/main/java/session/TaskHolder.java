package session;

/**
 * Keeps the session handed to it.
 */
public final class TaskHolder {
    public Session session;

    /**
     * Replaces any earlier session; passing null clears it.
     */
    public void accept(Session session) {
        this.session = session;
    }
}
