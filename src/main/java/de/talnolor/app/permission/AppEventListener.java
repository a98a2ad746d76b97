package de.talnolor.app.permission;

/**
 * Receives the results of permission requests that a host (activity or fragment) forwards.
 */
public interface AppEventListener {

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
