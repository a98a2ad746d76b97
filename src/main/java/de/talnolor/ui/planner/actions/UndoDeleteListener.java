/*
 * When its view is ready, resets the request screen's options in the same way as
 * ResetRequestClickListener and offers an undo snackbar. The previous request is kept and handed
 * to UndoActionListener, so the undo action can bring back the settings that the reset dropped.
 */
package de.talnolor.ui.planner.actions;

import android.support.design.widget.Snackbar;
import android.view.View;

import de.talnolor.app.InputSource;
import de.talnolor.app.MainConfig;
import de.talnolor.data.request.LocationMode;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.profiles.Profile;
import de.talnolor.profiles.ProfileStorage;
import de.talnolor.ui.view.ViewCallback;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

class UndoDeleteListener implements ViewCallback {
    final ConnectionRequestScreen fragment;

    UndoDeleteListener(ConnectionRequestScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewReady(View view) {

        if (MainConfig.getInstance().isProfilesEnabled()) {
            ProfileStorage.getInstance().setActiveProfile((Profile) null);
        }
        // The old request is kept before it is replaced, because the undo action needs it.
        ConnectionRequest connectionRequest = this.fragment.connection;
        this.fragment.connection = new ConnectionRequest(
                this.fragment.connection.getOrigin(),
                this.fragment.connection.getDestination(),
                this.fragment.connection.getTime(),
                this.fragment.connection.getSearchType());
        this.fragment.updateOptionsPanel();

        // The location mode is reset to ANY only when the request provider's source is ANY_INPUT.
        if (this.fragment.requestProvider.source == InputSource.ANY_INPUT) {
            this.fragment.request.setMode(LocationMode.ANY);
        }

        // The snackbar is attached to the window's content view, found from the screen's root
        // view.
        final Snackbar snackbar = ViewUtils.makeSnackbar(
                fragment.rootView.getRootView().findViewById(android.R.id.content),
                fragment.getResources().getText(R.string.haf_undo_delete_option),
                Snackbar.LENGTH_SHORT);
        // When makeSnackbar returns null, no undo is offered and the reset stays in place.
        if (snackbar != null) {
            snackbar.setAction(R.string.haf_undo, new UndoActionListener(this, connectionRequest)).show();
        }
    }
}
