/*
 * Handles dial events on the edit screen by opening editors: a chosen item goes to the
 * take-me-there editor and the add action goes to the avatar editor. Deselection is ignored.
 */
package de.talnolor.planner.request.waehlscheibe;

import android.support.annotation.Nullable;

import de.talnolor.data.takemethere.TakeMeThereItem;

class DialEditListener implements DialListener {
    final DialEditFragment dialFragment;

    DialEditListener(DialEditFragment dialFragment) {
        this.dialFragment = dialFragment;
    }

    @Override
    public void onItemSelected(@Nullable TakeMeThereItem item) {
        // The item may be null or the empty add item from DialEditAdapter.getItem.
        dialFragment.takeMeThereHelper.openEditor(item, dialFragment);
    }

    @Override
    public void onItemDeselected(@Nullable TakeMeThereItem item) {
    }

    @Override
    public void onAddClick() {
        dialFragment.avatarHelper.openEditor(dialFragment);
    }
}
