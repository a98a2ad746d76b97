/*
 * Recomputes an entry's accessibility description whenever its sources change and writes it into
 * the view model's contentDescription. It reads the current departure, countdown, station-name and
 * adapter values from the view model, passes them to EntryTextFormatter.formatAccessibilityText,
 * and records the inputs in a ContentDescriptionState. The next call is skipped unless the entry
 * reference or the countdown flag differs from that record.
 */
package de.talnolor.location.stationtable.entries;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

class EntryTextObserver implements Observer {

    final EntryViewModel viewModel;

    private final EntryTextFormatter formatter;

    /**
     * Null until the first successful run, so the first onChanged always computes a description.
     */
    private ContentDescriptionState lastState;

    public EntryTextObserver(EntryViewModel viewModel, EntryTextFormatter formatter) {
        this.viewModel = viewModel;
        this.formatter = formatter;
    }

    @Override
    public void onChanged(@Nullable Object ignore) {
        if (isUnchanged()) {
            return;
        }

        // A null visibility value is treated as hidden.
        final Boolean isStationNameVisible = viewModel.isStationNameVisible().getValue();
        String contentDescription = formatter.formatAccessibilityText(
                viewModel.entryData,
                viewModel.isDepartureValue(),
                viewModel.isCountdownActive(),
                EntryViewModel.checkEntryCancelled(viewModel, viewModel.entryData),
                viewModel.getDaysIntValue(),
                EntryViewModel.checkStopChanged(viewModel, viewModel.entryData.getStop()),
                isStationNameVisible != null && isStationNameVisible,
                viewModel.messageAdapter.getValue(),
                viewModel.messageIconAdapter.getValue());

        // Only the entry and the countdown flag are recorded for the unchanged check; departure or
        // station-name changes alone do not cause a recomputation.
        lastState = new ContentDescriptionState(contentDescription, viewModel.entryData, viewModel.isCountdownActive());
        viewModel.contentDescription.setValue(contentDescription);

    }

    private boolean isUnchanged() {
        // Compares the entry by reference. Because entryData is final, after the first run only a
        // countdown change lets the text be rebuilt.
        return lastState != null && viewModel.entryData == lastState.entry && viewModel.isCountdownActive() == lastState.countdown;
    }

}
