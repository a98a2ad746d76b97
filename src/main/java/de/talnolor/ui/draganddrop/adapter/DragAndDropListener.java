package de.talnolor.ui.draganddrop.adapter;

import de.talnolor.data.Location2;
import de.talnolor.data.history.HistoryItem;
import de.talnolor.data.takemethere.TakeMeThereItem;

/**
 * Selection callbacks, one per row type. The adapter calls them only when a listener is set.
 */
public interface DragAndDropListener {

    void onLocationSelected(Location2 location);

    void onHistoryItemSelected(HistoryItem<Location2> item);

    void onTakeMeThereItemSelected(TakeMeThereItem item);
}
