// Stand-in for Google Play services wearable (com.google.android.gms.wearable.Asset): binary data sent with a data item.
package com.google.android.gms.wearable;

import java.io.Serializable;

public class Asset implements Serializable {

    private static final long serialVersionUID = 1L;

    private final byte[] data;

    private Asset(byte[] data) {
        this.data = data;
    }

    public static Asset createFromBytes(byte[] assetData) {
        return new Asset(assetData.clone());
    }
}
