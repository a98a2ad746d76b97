/*
 * Request parameter holder: one constructor copies a reference's ref, path and service into the
 * params map under those keys, and the customer map stays empty.
 */
package de.rendavia.mticket.model.cart;

import java.util.HashMap;
import java.util.Map;

public final class QueryParams {
    private Map<String, String> params = new HashMap<>();
    private Map<String, String> customer = new HashMap<>();

    public QueryParams() {
    }

    public QueryParams(TmsReference reference) {
        this.params.put("ref", reference.getRef());
        this.params.put("path", reference.getPath());
        this.params.put("service", reference.getService());
    }
}
