/*
 * Callback run on the UI thread whenever ImageCache has stored a newly loaded image.
 */
package de.rendavia.mticket.imagecache;

import android.support.annotation.UiThread;

public interface CacheListener
{
  @UiThread
  public void onCacheUpdated();
}
