package de.talnolor.app;

import android.content.Intent;

/**
 * Receives the results of activities started for a result.
 */
public interface ActivityResultListener {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
