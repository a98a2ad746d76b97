package de.talnolor.data.request.p2w;

import de.talnolor.data.request.BaseRequest;

/**
 * Raw bytes of a finished P2W download, bound to the request that produced them. The data stays
 * null until setData is called.
 */
public class P2wResult {
    private final BaseRequest request;
    private byte[] data;

    /**
     * Return an instance bound to the given request.
     *
     * @param request the request that this result belongs to
     */
    public P2wResult(BaseRequest request) {
        this.request = request;
    }

    public BaseRequest getRequest() {
        return request;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
