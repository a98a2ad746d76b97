// Stand-in for Google Play services maps: the hook through which the stand-in map learns that one of its objects changed or was removed.
package com.google.android.gms.maps.model;

public interface MapObjectListener {
    void onChanged(Object object);

    void onRemoved(Object object);
}
