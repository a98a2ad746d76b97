// Stand-in for Google Play services wearable (com.google.android.gms.wearable.DataItem): a stored data item.
package com.google.android.gms.wearable;

import android.net.Uri;

public interface DataItem {
    Uri getUri();

    byte[] getData();
}
