/*
 * Observes the error event of the new-profile view model and turns each non-null RequestError into
 * a short toast with the text ErrorMessages derives for it.
 */
package de.talnolor.ui.details;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.widget.Toast;

import de.talnolor.data.request.RequestError;
import de.talnolor.utils.ErrorMessages;

class ErrorObserver implements Observer {

    final NewRequestProfileFragment fragment;

    ErrorObserver(NewRequestProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        showError((RequestError) o);
    }

    public void showError(@Nullable RequestError error) {
        // A null value shows no toast.
        if (error != null) {
            Toast.makeText(fragment.getContext(), ErrorMessages.getErrorText(fragment.getContext(), error),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
