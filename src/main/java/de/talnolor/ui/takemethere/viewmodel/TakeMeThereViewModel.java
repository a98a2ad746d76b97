/*
 * Handles an edit request from the item list by pushing the map editor onto the host's screen
 * stack, with the screen that is current at that moment.
 */
package de.talnolor.ui.takemethere.viewmodel;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.ui.takemethere.screens.MapItemEditFragment;
import de.talnolor.ui.takemethere.view.EditItemClickListener;

/**
 * Opens the map editor for a take-me-there item, returning to the screen that was current.
 */
public class TakeMeThereViewModel implements EditItemClickListener {
    private final TalnolorActivityHost host;

    public TakeMeThereViewModel(TalnolorActivityHost host) {
        this.host = host;
    }

    @Override
    public void onEditItem(TakeMeThereItem item) {
        TalnolorFragment current = host.getScreenStack().getCurrent(false);
        // A null item opens the editor on a new empty item; the current screen goes both to the
        // editor and to push as its second argument.
        host.getScreenStack().push(new MapItemEditFragment(host, current, item != null ? item : new TakeMeThereItem()), current, 7);
    }
}
