/*
 * Row model for a change between sections, drawn without a marker. View type 4 marks a walk and 5
 * any other transfer; ConnectionDetailsAdapter gives both the transfer layout.
 */
package de.talnolor.planner.details;

import android.support.annotation.NonNull;

import de.talnolor.ui.view.perl.MarkerStyle;
import de.talnolor.utils.ChangeRoute;

public class TransferViewModel extends ResourceProvidingViewModel {

    private final boolean walk;

    public TransferViewModel(boolean walk, @NonNull ChangeRoute changeRoute) {
        super(changeRoute);
        this.walk = walk;
    }

    @Override
    public int getViewType() {
        return walk ? 4 : 5;
    }

    public boolean isWalk() {
        return walk;
    }

    @Override
    public MarkerStyle getMarkerStyle() {
        return MarkerStyle.NONE;
    }
}
