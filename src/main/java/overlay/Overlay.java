package overlay;

/**
 * Something shown over a view; its listener hears when it changes.
 */
public final class Overlay {
    /**
     * ActionTask kind 0 notifies it when the view has no window.
     */
    public Listener listener;

    public interface Listener {
        void onOverlayChanged(Overlay overlay);
    }
}
