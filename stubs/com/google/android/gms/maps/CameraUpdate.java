// Stand-in for Google Play services maps (com.google.android.gms.maps.CameraUpdate): a rule that turns the current camera
// into the next one, given the map's size and padding.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Rule {
        CameraPosition apply(CameraPosition current, Projection projection);
    }

    final Rule rule;

    CameraUpdate(Rule rule) {
        this.rule = rule;
    }
}
