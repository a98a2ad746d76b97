// Stand-in for Google Play services wearable (com.google.android.gms.wearable.DataEvent): a data item that was changed
// or deleted.
package com.google.android.gms.wearable;

public interface DataEvent {
    int TYPE_CHANGED = 1;
    int TYPE_DELETED = 2;

    int getType();

    DataItem getDataItem();
}
