package app.util;

/**
 * An activity that a mode-1 WebMessageHandler reports to (the loading screen).
 */
public interface ActivityReference {
}
