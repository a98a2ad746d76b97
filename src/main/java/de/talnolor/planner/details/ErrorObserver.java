/*
 * Shows each error message from the details view model as a short toast in the owning fragment's
 * context. Null messages, which the view model posts for every non-error result, show nothing.
 */
package de.talnolor.planner.details;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.widget.Toast;

class ErrorObserver implements Observer {

    final ConnectionDetailsFragment owner;

    ErrorObserver(ConnectionDetailsFragment connectionDetailsFragment) {
        owner = connectionDetailsFragment;
    }

    @Override
    public void onChanged(@Nullable Object errorMessageObject) {
        showError((String) errorMessageObject);
    }

    public void showError(@Nullable String message) {
        if (message != null) {
            Toast.makeText(owner.getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

}
