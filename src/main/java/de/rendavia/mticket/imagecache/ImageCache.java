/*
 * Keeps a process-wide cache of images keyed by URL string. On a miss it records that a load is in
 * progress and starts an asynchronous download. When the download finishes, ImageLoadTask puts the
 * drawable in the cache and notifies the registered listeners, which can then ask again. init must
 * run before getInstance returns anything other than null.
 */
package de.rendavia.mticket.imagecache;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.LruCache;

import de.rendavia.mticket.common.LogCat;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class ImageCache
{
  private static final String TAG = "a";

  /**
   * Sentinel values stored in place of a drawable and compared by identity, so a URL can be marked
   * as loading or failed.
   */
  private static final Object LOADING_MARKER = new Object();
  private static final Object FAILED_MARKER = new Object();

  private static ImageCache instance;

  private final Context context;

  final ArrayList<CacheListener> listeners = new ArrayList<>();
  /**
   * Holds at most 128 entries, markers included, and the least recently used entry is dropped
   * first.
   */
  final LruCache<String, Object> cache = new LruCache<>(128);

  @MainThread
  private ImageCache(@NonNull Context context)
  {
    this.context = context;
  }

  @MainThread
  public static void init(@NonNull Context context)
  {
    WeakReference<Context> weakContext = new WeakReference<>(context);
    instance = new ImageCache(weakContext.get());
  }

  @MainThread
  @Nullable
  public static ImageCache getInstance()
  {
    return instance;
  }

  @MainThread
  public final void addListener(@NonNull CacheListener listener)
  {
    listeners.add(listener);
  }

  @MainThread
  public final void removeListener(@NonNull CacheListener listener)
  {
    listeners.remove(listener);
  }

  @MainThread
  @Nullable
  public final Drawable getDrawable(@NonNull String image)
  {
    Object o = cache.get(image);
    // While a load is running, or after the URL was rejected, null is returned and no new request
    // starts until the entry is removed or evicted.
    if (o == LOADING_MARKER || o == FAILED_MARKER)
    {
      return null;
    }
    else if (o == null)
    {
      // Load and cache image asynchronously (may call onCacheUpdated() later)
      cache.put(image, LOADING_MARKER);
      // The loading marker is set before the request starts, so repeated calls for the same image
      // don't start a second download.
      URL url;
      try
      {
        url = new URL(image);
      }
      catch (MalformedURLException e)
      {
        LogCat.stackTrace(TAG, e);
        // The marker is changed to failed so a malformed URL is not parsed again on each call.
        cache.put(image, FAILED_MARKER);
        return null;
      }

      ImageRequest request = new ImageRequest(this, context, url, image);
      new ImageLoadTask(this, context, image).execute(request);

      return null;
    }
    else
    {
      // Anything else in the cache is a drawable stored by ImageLoadTask.
      return (Drawable) o;
    }
  }
}
