/*
 * Single static helper that triggers a virtual-key haptic pulse on a view to signal an error.
 */
package de.rendavia.mticket.device;

import android.view.HapticFeedbackConstants;
import android.view.View;

import de.rendavia.mticket.common.LogCat;

/**
 * Helper for Haptic Feedback.
 */
public final class HapticFeedbackUtil {

    public static final String TAG = "g";

    private HapticFeedbackUtil() {
        // Prevent instantiation
    }

    /**
     * A null view is ignored, with neither feedback nor log.
     */
    public static void performHapticErrorFeedback(View view) {
        if (view != null) {
            // Ignore the global haptic feedback setting
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);

            LogCat.v(TAG, "performed haptic error feedback");
        }
    }
}
