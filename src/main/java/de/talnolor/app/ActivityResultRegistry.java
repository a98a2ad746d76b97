package de.talnolor.app;

import android.content.Intent;

/**
 * Starts activities for a result and hands the results to its listeners.
 */
public interface ActivityResultRegistry {

    void startActivityForResult(Intent intent, int requestCode);

    void addActivityResultListener(ActivityResultListener listener);

    void removeActivityResultListener(ActivityResultListener listener);
}
