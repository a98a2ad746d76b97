// Stand-in for Google Play services wearable (com.google.android.gms.wearable.PutDataRequest): a data item to store,
// by its wear: URI.
package com.google.android.gms.wearable;

import android.net.Uri;

public class PutDataRequest {

    private final Uri uri;
    private final byte[] data;
    private final boolean urgent;

    PutDataRequest(Uri uri, byte[] data, boolean urgent) {
        this.uri = uri;
        this.data = data;
        this.urgent = urgent;
    }

    public Uri getUri() {
        return uri;
    }

    public byte[] getData() {
        return data;
    }
}
