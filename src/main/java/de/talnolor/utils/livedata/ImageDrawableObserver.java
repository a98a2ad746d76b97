/*
 * Shows each Drawable emitted by a LiveData in an ImageView; a null value is passed to
 * setImageDrawable, which clears the image.
 */
package de.talnolor.utils.livedata;

import android.arch.lifecycle.Observer;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

final class ImageDrawableObserver implements Observer {

    final ImageView imageView;

    ImageDrawableObserver(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        Drawable drawable = (Drawable) o;
        applyDrawable(drawable);
    }

    public void applyDrawable(@Nullable Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }
}
