/*
 * Entry model for a grouped station-board row that wraps a StationBoardJourneyInfo in LiveData.
 * The constructor maps the wrapped info's departure, realtime and hidden values onto the base
 * model's departure, countdown and station-name flags. Countdown changes and time updates publish
 * a modified copy of the wrapped info rather than changing the current one, so observers always
 * receive a new object. The class is marked @MainThread because it calls setValue.
 */
package de.talnolor.location.stationtable.entries;

import java.util.List;
import de.talnolor.data.CurrentTime;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import de.talnolor.data.Connection;
import de.talnolor.m.journeyinfo.StationBoardJourneyInfo;
import de.talnolor.proguard.KeepViewModel;
import de.talnolor.utils.ConnectionHelper;

@MainThread
@KeepViewModel
public class GroupedEntryViewModel extends EntryViewModel {

    private final MutableLiveData<StationBoardJourneyInfo> wrappedModel = new MutableLiveData<>();

    public GroupedEntryViewModel(@NonNull EntryTextFormatter textFormatter, @NonNull Connection entryData, @NonNull StationBoardJourneyInfo wrappedModel) {
        // The wrapped model's hidden value becomes the base model's station-name visibility, and
        // realtime becomes countdown.
        super(textFormatter, entryData, wrappedModel.getDeparture(), wrappedModel.getRealtime(), wrappedModel.getHidden());
        this.wrappedModel.setValue(wrappedModel);
    }

    public LiveData<StationBoardJourneyInfo> getWrappedModel() {
        return wrappedModel;
    }

    @Override
    public void setCountdown(boolean value) {
        super.setCountdown(value);
        StationBoardJourneyInfo previous = wrappedModel.getValue();
        if (previous != null)
        {
            // Copies before setting realtime, so the previously published value stays unchanged
            // for anyone still holding it.
            StationBoardJourneyInfo updated = previous.copy();
            updated.setRealtime(value);
            wrappedModel.setValue(updated);
        }
    }


    @Override
    public void updateByTime() {
        StationBoardJourneyInfo previous = wrappedModel.getValue();
        if (previous != null)
        {
            // On a copy, the filter is set from the first journey's day and the departure or
            // arrival time that ConnectionHelper picks from the journeys; an empty journey list
            // sets the filter to null.
            StationBoardJourneyInfo updated = previous.copy();

            List<Connection> journeys = updated.getJourneys();
            updated.setFilter(journeys.isEmpty() ? null : new CurrentTime(journeys.get(0).getDate().getDay(),
                    ConnectionHelper.getDepartureOrArrivalTime(journeys, updated.getDeparture())));
            wrappedModel.setValue(updated);
        }
    }


}
