/*
 * Opens connection details for a tapped matrix cell. The details screen gets that connection, the
 * whole set and the overview's requester.
 */
package de.talnolor.ui.planner.actions;

import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionSet;
import de.talnolor.ui.planner.matrix.MatrixItemListener;

class MatrixItemClickListener implements MatrixItemListener {
    final ConnectionOverviewScreen outer;

    MatrixItemClickListener(ConnectionOverviewScreen screen) {
        outer = screen;
    }

    @Override
    public void onMatrixItemClicked(int which) {
        if (outer.connections == null) return;
        // The index must lie in 0 to size minus 1, e.g. 5 in a set of 5 is ignored, as is any tap
        // while no set is loaded.
        if (which < 0 || which >= outer.connections.size()) return;

        ConnectionSet matrixSet = outer.connections;
        Itinerary conn = matrixSet.getConnectionAt(which);
        ConnectionDetailsFragment detailsFragment = new ConnectionDetailsFragment(
                outer.talnolorContext, outer, conn, matrixSet, outer.requester, false);
        outer.talnolorContext.getViewNavigator().open(detailsFragment, outer, 7);
    }
}
