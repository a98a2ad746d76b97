/*
 * Observes the connection value from the new-profile view model and opens the connection request
 * screen for it, using the fragment's view navigator and context.
 */
package de.talnolor.ui.details;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.ui.planner.actions.ConnectionRequestScreen;

class ConnectionObserver implements Observer {

    final NewRequestProfileFragment fragment;

    ConnectionObserver(NewRequestProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        // The unchecked cast assumes the observed data holds ConnectionRequest values; a null
        // value is passed on to the screen as is.
        openConnection((ConnectionRequest) o);
    }

    public void openConnection(@Nullable ConnectionRequest connectionRequest) {
        ConnectionRequestScreen.show(fragment.getViewNavigator(), fragment.talnolorContext,
                connectionRequest, true);
    }
}
