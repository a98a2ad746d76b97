package de.talnolor.ui.view;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

/**
 * Interface listening for image downloads.
 *
 */
public interface OnDrawableLoadedListener {

	/**
	 * Called when the download of an image has finished.
	 * @param drawable Loaded drawable. Will be null if no drawable is loaded.
	 */
	void onDrawableLoaded(@Nullable Drawable drawable);
}
