/*
 * Observes the duplicate-warning event of the new-profile view model and shows a long toast when
 * the event carries true.
 */
package de.talnolor.ui.details;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.widget.Toast;

import es.treenovum.desktop_app.ui.R;

class DuplicateWarningObserver implements Observer {

    final NewRequestProfileFragment fragment;

    DuplicateWarningObserver(NewRequestProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        showDuplicateWarning((Boolean) o);
    }

    public void showDuplicateWarning(@Nullable Boolean showDuplicateWarning) {
        // Null and false both show nothing; the explicit null check avoids unboxing a null
        // Boolean.
        if (showDuplicateWarning != null && showDuplicateWarning) {
            Toast.makeText(fragment.getContext(), R.string.haf_profiles_new_duplicate_warning, Toast.LENGTH_LONG).show();
        }
    }
}
