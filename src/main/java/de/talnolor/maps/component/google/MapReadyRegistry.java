/*
 * Clears the tile cache of each registered overlay once the map has loaded; overlays registered
 * after that are cleared at once. Both methods lock the instance, so ready and pending change
 * together.
 */
package de.talnolor.maps.component.google;

import android.support.annotation.NonNull;

import com.google.android.gms.maps.model.TileOverlay;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

/**
 * Notifies registered objects once the map is ready; objects registered afterwards are notified right away.
 */
class MapReadyRegistry implements com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback {

  private boolean ready;
  private List<WeakReference<TileOverlay>> pending = new LinkedList<>();

  @Override
  public void onMapLoaded() {
    synchronized (this) {
      ready = true;
      for (final WeakReference<TileOverlay> c : pending) {
        final TileOverlay callback = c.get();
        if (callback != null) {
          callback.clearTileCache();
        }
      }
      // force cleanup
      pending.clear();
    }
  }

  public synchronized void register(@NonNull TileOverlay callback) {
    if (ready) {
      callback.clearTileCache();
    } else {
      // Pending overlays are held weakly, so one that is gone by load time is skipped rather than
      // kept alive.
      pending.add(new WeakReference<>(callback));
    }
  }

}
