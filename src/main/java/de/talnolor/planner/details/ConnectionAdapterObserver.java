/*
 * Fills the fragment's list whenever the details screen's itinerary changes. The adapter is
 * created and attached to the list on the first change and reused after that; it is stored on the
 * owning fragment, so it is shared rather than owned here.
 */
package de.talnolor.planner.details;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import de.talnolor.data.Itinerary;

import es.treenovum.desktop_app.ui.R;

class ConnectionAdapterObserver implements Observer {

    final ConnectionDetailsFragment owner;

    ConnectionAdapterObserver(ConnectionDetailsFragment connectionDetailsFragment) {
        owner = connectionDetailsFragment;
    }

    @Override
    public void onChanged(@Nullable Object connectionObject) {
        showConnection((Itinerary) connectionObject);
    }

    public void showConnection(@Nullable Itinerary connection) {
        // Runs even for a null itinerary, so the list gets its adapter before any data arrives;
        // owner.rootView must already be inflated.
        if (owner.adapter == null) {
            owner.adapter = new ConnectionDetailsAdapter(owner.getContext());
            ((RecyclerView) owner.rootView.findViewById(R.id.list_connection)).setAdapter(owner.adapter);
        }
        // A null value leaves the rows already shown as they are.
        if (connection != null) {
            owner.adapter.setConnection(connection);
        }
    }

}
