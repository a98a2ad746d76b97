/*
 * Receives the location resolved for a tap on the my-location marker. It reports that location as
 * a selected JourneyItem to the event listener handed to the base ResultCallback.
 */
package de.talnolor.maps.component.google;

import android.support.annotation.NonNull;

import de.talnolor.data.GeoLocation;
import de.talnolor.location.callback.ResultCallback;
import de.talnolor.maps.item.JourneyItem;
import de.talnolor.maps.location.MapEventListener;

/**
 * Request callback for a tapped marker.
 */
class MarkerTapCallback extends ResultCallback<MapEventListener> {

  final LocationTapCallback tapCallback;

  MarkerTapCallback(LocationTapCallback tapCallback, MapEventListener eventListener) {
    super(eventListener);
    this.tapCallback = tapCallback;
  }

  @Override
  protected void onResult(@NonNull MapEventListener eventResultCallback, @NonNull GeoLocation eventResult) {
    eventResultCallback.onPolylineSelected(new JourneyItem(eventResult));
  }

}
