/*
 * Shows each error published on ProfileStorage's update stream as a short toast. The text comes
 * from ErrorMessages, and the list fragment's stored context is used.
 */
package de.talnolor.ui.details;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.widget.Toast;

import de.talnolor.data.request.RequestError;
import de.talnolor.utils.ErrorMessages;

class ProfileErrorObserver implements Observer {

    final ProfileListFragment fragment;

    ProfileErrorObserver(ProfileListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Object requestError) {
        // The raw Observer delivers Object; the value must be a RequestError or null, or the cast
        // throws ClassCastException.
        showErrorToast((RequestError) requestError);
    }

    public void showErrorToast(@Nullable RequestError requestError) {
        // Null values produce no toast.
        if (requestError != null) {
            Toast.makeText(fragment.context, ErrorMessages.getErrorText(fragment.context, requestError), Toast.LENGTH_SHORT).show();
        }
    }
}
