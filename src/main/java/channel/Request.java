package channel;

/**
 * With Object equals, two requests with the same id are separate set entries.
 */
public final class Request {
    public final int id;

    public Request(int id) {
        this.id = id;
    }
}
