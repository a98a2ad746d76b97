/*
 * Callbacks that the adapter's row click handlers invoke, one for each row type: current position,
 * history item and take-me-there item.
 */
package de.talnolor.ui.draganddrop.adapter;

import de.talnolor.data.GeoLocation;
import de.talnolor.data.history.HistoryItem;
import de.talnolor.data.takemethere.TakeMeThereItem;

public interface DragAndDropListener {

    void onLocationSelected(GeoLocation location);

    void onHistoryItemSelected(HistoryItem<GeoLocation> item);

    void onTakeMeThereItemSelected(TakeMeThereItem item);
}
