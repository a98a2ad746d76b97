package de.talnolor.data.request.p2w;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.request.BaseRequest;

/**
 * Handle for a request the server is still computing: the original query, the URL to poll, and
 * when the data should be ready. P2wConnectionTask creates a fresh one each time the server
 * answers with a new time.
 */
public class P2wPendingRequest {
    private final BaseRequest request;
    private String url;
    private CurrentTime time;

    /**
     * Returns an instance with the given values.
     *
     * @param request the request that this key belongs to
     * @param url     the URL to identify the request
     * @param at      the earliest time that the data will be available
     */
    public P2wPendingRequest(BaseRequest request, String url, CurrentTime at) {
        this.request = request;
        this.url = url;
        this.time = at;
    }

    /**
     * The string is the server's "time" value, parsed by CurrentTime.parse.
     */
    public P2wPendingRequest(BaseRequest request, String url, String timeAsString) {
        this(request, url, CurrentTime.parse(timeAsString));
    }

    /**
     * Returns the request that this key belongs to.
     *
     * @return the request to fetch the data
     */
    public BaseRequest getRequest() {
        return request;
    }

    /**
     * Returns the URL to access the request data.
     *
     * @return the URL
     */
    public String getUrl() {
        return url;
    }

    /**
     * Returns the time at which the request data should be ready on the server.
     *
     * @return the time
     */
    public CurrentTime getTime() {
        return time;
    }
}
