/*
 * Opens details for a tapped result row with request code 7, passing the result screen as the
 * return screen. The placeholder row gives a null item, so only real journey rows react.
 */
package de.talnolor.trainsearch.screen;

import android.view.View;
import android.widget.AdapterView;

import de.talnolor.data.Journey;

class ResultClickListener implements AdapterView.OnItemClickListener {

    final SearchResultScreen screen;

    ResultClickListener(SearchResultScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = screen.resultAdapter.getItem(position);

        if (item instanceof Journey) {
            screen.openJourney((Journey) item, screen, 7);
        }
    }
}
