/*
 * Entry model for a flat, ungrouped station-board row that adds fixed minimum widths for layout
 * columns and a time width derived from the countdown state. updateByTime re-emits the stop only
 * while countdown is active, so time-dependent bindings refresh only in countdown mode.
 */
package de.talnolor.location.stationtable.entries;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;
import android.support.annotation.NonNull;

import de.talnolor.data.Connection;
import de.talnolor.proguard.KeepViewModel;

@KeepViewModel
public class UngroupedEntryViewModel extends EntryViewModel {

    private final int signetMinWidth;

    private final LiveData<Integer> timeMinWidth;

    final int platformMinWidth;
    final int delayMinWidth;

    public UngroupedEntryViewModel(@NonNull EntryTextFormatter textFormatter, @NonNull Connection entryData, boolean departure, boolean countdown, boolean stationNameVisible, int signetMinWidth, int platformMinWidth, int delayMinWidth) {
        super(textFormatter, entryData, departure, countdown, stationNameVisible);

        // Recomputed whenever countdown changes, but only while something observes it.
        timeMinWidth = Transformations.map(isCountdown(), new ColorSelectorFunction(this));

        this.signetMinWidth = signetMinWidth;
        this.platformMinWidth = platformMinWidth;
        this.delayMinWidth = delayMinWidth;
    }

    @Override
    public void updateByTime() {
        // Outside countdown mode the shown times do not depend on the clock, so nothing is
        // re-emitted.
        if(isCountdownActive())
            refreshStop();
    }

    public int getSignetMinWidth() {
        return signetMinWidth;
    }

    public LiveData<Integer> getTimeMinWidth() {
        return timeMinWidth;
    }
}
