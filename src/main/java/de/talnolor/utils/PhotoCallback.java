package de.talnolor.utils;

import android.graphics.Bitmap;

/**
 * Implement this interface to get a callback regarding the photo making process:
 *  - image is ready
 *  - an error occurred.
 */
public interface PhotoCallback {

    /**
     * Called when no image could be created.
     */
    void onNoImage();

    /**
     * Called when an image has been created.
     *
     * @param bitmap bitmap containing actual image.
     */
    void onImageReady(Bitmap bitmap);

}
