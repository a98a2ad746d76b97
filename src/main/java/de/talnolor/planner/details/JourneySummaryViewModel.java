/*
 * Row model for the ride part of one section in the details list: its train, direction and cancel
 * state. Colors, line styles and icon come from the ChangeRoute through
 * ResourceProvidingViewModel, and view type 3 selects the journey layout in
 * ConnectionDetailsAdapter.
 */
package de.talnolor.planner.details;

import android.support.annotation.NonNull;

import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Journey;
import de.talnolor.data.Product;
import de.talnolor.ui.view.perl.MarkerStyle;
import de.talnolor.utils.ChangeRoute;

public class JourneySummaryViewModel extends ResourceProvidingViewModel {

    @NonNull
    private final Journey journey;

    public JourneySummaryViewModel(@NonNull Journey journey, @NonNull ChangeRoute changeRoute) {
        super(changeRoute);
        this.journey = journey;
    }

    public boolean isCancelled() {
        return journey.getProblemState() == TalnolorDataTypes.ProblemState.CANCEL;
    }

    /**
     * The journey's train serves as the product.
     */
    public Product getProduct() {
        return journey.getTrain();
    }

    public String getDirection() {
        return journey.getDirection();
    }

    @Override
    public int getViewType() {
        return 3;
    }

    @Override
    public MarkerStyle getMarkerStyle() {
        // A cancelled journey draws a gap marker; otherwise no marker is drawn.
        return isCancelled() ? MarkerStyle.GAP : MarkerStyle.NONE;
    }
}
