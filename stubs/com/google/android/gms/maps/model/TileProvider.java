// Stand-in for Google Play services maps (com.google.android.gms.maps.model.TileProvider).
package com.google.android.gms.maps.model;

public interface TileProvider {
}
