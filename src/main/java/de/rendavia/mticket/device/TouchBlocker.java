/*
 * Sets or clears FLAG_NOT_TOUCHABLE on an activity's window, so the window stops or resumes
 * receiving touch input. A disableTouch needs a later enableTouch to restore touch. A null
 * activity is only logged.
 */
package de.rendavia.mticket.device;

import android.app.Activity;
import android.view.WindowManager;

import de.rendavia.mticket.common.LogCat;

/**
 * Provides functionality to disable touch events on an {@link Activity android.app.Activity}.
 */
public final class TouchBlocker {

	private static final String TAG = WindowManager.class.getSimpleName();

	public static void disableTouch(Activity activity) {
		if (activity != null) {
			// Passing the flag as both value and mask changes only that bit and leaves the
			// window's other flags as they are.
			activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		} else {
			LogCat.e(TAG, "Activity is null in Class.");
		}
	}

	public static void enableTouch(Activity activity) {
		if (activity != null) {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		} else {
			LogCat.e(TAG, "Activity is null in Class.");
		}
	}
}
