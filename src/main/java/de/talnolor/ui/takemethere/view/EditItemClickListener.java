package de.talnolor.ui.takemethere.view;

import de.talnolor.data.takemethere.TakeMeThereItem;

/**
 * Asked to open the editor for a take-me-there item.
 */
public interface EditItemClickListener {
    void onEditItem(TakeMeThereItem item);
}
