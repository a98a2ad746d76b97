/*
 * Runs one image download for ImageCache and writes the result back into the owner's cache under
 * its key. On success it stores the drawable and notifies every listener.
 */
package de.rendavia.mticket.imagecache;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import de.rendavia.mticket.RequestTask;
import de.rendavia.ticketkauf.service.TaskResult;

final class ImageLoadTask extends RequestTask
{
  final ImageCache owner;
  final String key;

  ImageLoadTask(@NonNull ImageCache owner, @NonNull Context context, @NonNull String key)
  {
    super(context, null, null);
    this.owner = owner;
    this.key = key;
  }

  @Override
  protected final void onSuccess(@NonNull Object result)
  {
    final Drawable drawable = (Drawable) result;

    // Replaces the loading marker with the image so later getDrawable calls return it.
    owner.cache.put(key, drawable);

    // The owner's list is iterated directly, so listeners must not add or remove listeners inside
    // onCacheUpdated.
    for (final CacheListener listener : owner.listeners)
    {
      listener.onCacheUpdated();
    }
  }

  @Override
  protected final void onResponseHandled(@NonNull TaskResult result)
  {
    // Drops whatever is cached under the key before the base handling runs, so a later getDrawable
    // finds no entry and starts a new load.
    owner.cache.remove(key);

    super.onResponseHandled(result);
  }
}
