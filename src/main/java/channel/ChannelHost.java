package channel;

import java.util.HashSet;
import java.util.Set;

/**
 * The end of a channel that holds the requests pending.
 */
public final class ChannelHost {
    public final Set<Request> pending = new HashSet<>();

    public void cancel(Request request) {
        // Request keeps Object equality, so only this same instance is removed; an absent one
        // changes nothing.
        pending.remove(request);
    }
}
