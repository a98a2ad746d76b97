/*
 * Download request for ImageCache that decodes the response stream into a Drawable, using the
 * cache key as the drawable's source name.
 */
package de.rendavia.mticket.imagecache;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.rendavia.mticket.request.StreamRequest;

import java.io.InputStream;
import java.net.URL;

final class ImageRequest extends StreamRequest
{
  final ImageCache owner;
  final String key;

  ImageRequest(@NonNull ImageCache owner, @NonNull Context context, @NonNull URL url, @NonNull String key)
  {
    super(context, url);
    this.owner = owner;
    this.key = key;
  }

  @Nullable
  @Override
  protected final Object parseStream(@NonNull InputStream stream)
  {
    // createFromStream returns null if the data can't be decoded as an image.
    Drawable d = Drawable.createFromStream(stream, key);

    return d;
  }
}
