/*
 * Builds the stop rows of a JourneyCard's list, one per stop of the card's ride. It reads the ride
 * and the product provider through the card's package-private fields.
 */
package de.talnolor.navigation.cards;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.ui.adapter.CustomListAdapter;
import de.talnolor.ui.view.StopLineView;

import es.treenovum.desktop_app.ui.R;

class StopListAdapter extends CustomListAdapter {

    final JourneyCard card;

    StopListAdapter(JourneyCard card) {
        this.card = card;
    }

    @Override
    public int getCount() {
        return card.journey.getStopCount();
    }

    @Override
    public View getView(int position, ViewGroup parent) {
        // A detached card yields no row, because inflating a row needs a context.
        if (card.getContext() == null) {
            return null;
        }

        // For a ride of 5 stops, positions 1 to 3 are intermediate and use the stopover layout,
        // while positions 0 and 4 use the full stop layout.
        boolean isIntermediate = position != 0 && position != (card.journey.getStopCount() - 1);
        // Only the last stop is highlighted, and it draws no line path below it because no stop
        // follows.
        boolean highlighted = position == card.journey.getStopCount() - 1;
        boolean hasLinePath = position != (card.journey.getStopCount() - 1);

        StopLineView stopRowView = (StopLineView) LayoutInflater.from(card.getContext()).inflate(
                (isIntermediate) ? R.layout.haf_view_journey_stopover : R.layout.haf_view_journey_stop,
                parent, false);

        stopRowView.setStop(card.journey.getStopAt(position), card.productProvider,
                highlighted, hasLinePath, isIntermediate, null, false, null, null);

        int stopRowMinHeight = card.getResources().getDimensionPixelSize(R.dimen.haf_navigate_card_stop_line_min_height);
        // Each row gets the card's minimum stop-row height and is made non-clickable.
        stopRowView.setMinimumHeight(stopRowMinHeight);
        stopRowView.setClickable(false);

        return stopRowView;
    }

    @Nullable
    @Override
    public View getEmptyView(ViewGroup parent) {
        return null;
    }

}
