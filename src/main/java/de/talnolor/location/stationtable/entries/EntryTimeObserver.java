/*
 * Refreshes an entry's platform text, its visibility and its changed flag from the view model's
 * current stop whenever an observed source fires.
 */
package de.talnolor.location.stationtable.entries;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import de.talnolor.data.SectionStop;

class EntryTimeObserver implements Observer {
    final EntryViewModel viewModel;

    EntryTimeObserver(EntryViewModel entryViewModel) {
        viewModel = entryViewModel;
    }

    @Override
    public void onChanged(@Nullable Object ignore) {
        SectionStop stop = viewModel.stop.getValue();
        // The stop may be null here, and formatPlatform receives it as is together with the
        // direction flag.
        String platformText = viewModel.textFormatter.formatPlatform(stop, viewModel.isDepartureValue());
        viewModel.platformText.setValue(platformText);
        // The platform row is visible only when the formatted text is neither null nor empty.
        viewModel.platformVisible.setValue(!TextUtils.isEmpty(platformText));
        viewModel.platformChanged.setValue(EntryViewModel.checkStopChanged(viewModel, stop));

        // The changed flag ends up as the stop's departure or arrival platform-changed value,
        // matching the entry's direction, and as false when there is no stop.
        if (stop != null) {
            viewModel.platformChanged.setValue(viewModel.isDepartureValue() ? stop.isDeparturePlatformChanged() : stop.isArrivalPlatformChanged());
        } else {
            viewModel.platformChanged.setValue(false);
        }
    }
}
