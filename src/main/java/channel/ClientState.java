package channel;

import java.util.HashSet;
import java.util.Set;

/**
 * A client of a channel: its connection and the ids of its requests still pending.
 */
public final class ClientState {
    public final Connection connection;
    /**
     * ActionTask kind 5 removes a cancelled request's id here and the request from
     * connection.host.pending.
     */
    public final Set<Integer> pendingIds = new HashSet<>();

    public ClientState(ChannelHost host) {
        this.connection = new Connection(host);
    }

    public static final class Connection {
        public final ChannelHost host;

        public Connection(ChannelHost host) {
            this.host = host;
        }
    }
}
