// Part of the Google Play services wearable stand-in: the error a task ends with when it needs a watch (another node),
// since no watch is connected here. The real API reports this as an ApiException with a status code.
package com.google.android.gms.wearable;

class WearableNotConnectedException extends Exception {
    WearableNotConnectedException(String message) {
        super(message);
    }
}
