/*
 * Forwards each click to GroupedEntryViewModel.onClick with the clicked view; setViewModel must
 * store a model before any click arrives.
 */
package de.talnolor.android.databinding;

import de.talnolor.location.stationtable.entries.GroupedEntryViewModel;

public class GroupedEntryClickListener implements android.view.View.OnClickListener{
    private GroupedEntryViewModel viewModel;
    public GroupedEntryClickListener setViewModel(GroupedEntryViewModel value) {
        this.viewModel = value;
        // A null model returns null, so the result can be set directly as the view's listener.
        return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View view) {
        this.viewModel.onClick(view); 
    }
}
