package de.talnolor.data.request.p2w;

import de.talnolor.data.request.Request2;

/**
 * Raw bytes of a finished P2W download, bound to the request that produced them. The data stays
 * null until setData is called.
 */
public class P2wResult {
    private final Request2 request;
    private byte[] data;

    /**
     * Return an instance bound to the given request.
     *
     * @param request the request that this result belongs to
     */
    public P2wResult(Request2 request) {
        this.request = request;
    }

    public Request2 getRequest() {
        return request;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
