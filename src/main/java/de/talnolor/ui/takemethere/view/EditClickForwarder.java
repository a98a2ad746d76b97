/*
 * Forwards edit requests from item views to the owning TakeMeThereView's external edit listener,
 * and drops them while that listener is unset.
 */
package de.talnolor.ui.takemethere.view;

import de.talnolor.data.takemethere.TakeMeThereItem;

class EditClickForwarder implements EditItemClickListener {
    final TakeMeThereView view;

    EditClickForwarder(TakeMeThereView view) {
        this.view = view;
    }

    @Override
    public void onEditItem(TakeMeThereItem item) {
        if (view.externalEditListener != null) {
            view.externalEditListener.onEditItem(item);
        }
    }
}
