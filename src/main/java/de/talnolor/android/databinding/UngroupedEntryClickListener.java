/*
 * Forwards each click to UngroupedEntryViewModel.onClick with the clicked view; setViewModel must
 * store a model before any click arrives.
 */
package de.talnolor.android.databinding;

import de.talnolor.location.stationtable.entries.UngroupedEntryViewModel;

public class UngroupedEntryClickListener implements android.view.View.OnClickListener{
    private UngroupedEntryViewModel viewModel;
    public UngroupedEntryClickListener setViewModel(UngroupedEntryViewModel value) {
        this.viewModel = value;
        // A null model returns null, so the result can be set directly as the view's listener.
        return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View view) {
        this.viewModel.onClick(view); 
    }
}
