package session;

/**
 * No state: sessions differ only by identity.
 */
public final class Session {
}
