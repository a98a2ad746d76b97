package de.talnolor.ui.view;

import android.support.annotation.NonNull;

/** Notified when a permission button is clicked **/
public interface PermissionButtonListener {

    /**
     * Receives the model of the clicked row, never null from the adapter.
     */
    void onPermissionButtonClick(@NonNull ShowPermissionButtonModel model);
}
