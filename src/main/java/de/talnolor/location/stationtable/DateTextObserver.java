/*
 * Rewrites the fragment's date label whenever the station board request changes, building a date
 * view model from the request's time and a formatter created from the fragment's context.
 */
package de.talnolor.location.stationtable;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.location.stationtable.entries.DateEntryViewModel;
import de.talnolor.location.stationtable.entries.DateTextFormatter;

class DateTextObserver implements Observer<StationBoardRequest> {
    final StationTableFragment fragment;

    DateTextObserver(StationTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable StationBoardRequest request) {
        // The label is only touched while the view exists; without it the change is dropped.
        if (fragment.connectionDateText != null) {
            // A null request, or one without a date time, falls back to a new CurrentTime so the
            // label still shows a date.
            CurrentTime date = request != null && request.getDateTime() != null ? request.getDateTime() : new CurrentTime();
            DateEntryViewModel dateViewmodel = new DateEntryViewModel(DateTextFormatter.create(fragment.getContext()), date);
            fragment.connectionDateText.setText(dateViewmodel.getDateText());
            fragment.connectionDateText.setContentDescription(dateViewmodel.getDateContentDescription());
        }
    }
}
