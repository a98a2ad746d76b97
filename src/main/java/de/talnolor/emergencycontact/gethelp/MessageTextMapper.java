/*
 * Turns each location view state into message text and sets the view model's smsAvailable flag as
 * a side effect. SMS is enabled only when a resolved location message exists. The place name comes
 * from the view state, while the fix age comes from the raw result in locationResult.
 */
package de.talnolor.emergencycontact.gethelp;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import de.talnolor.location.LocationRequestStatus;
import de.talnolor.location.LocationViewState;

class MessageTextMapper implements Function<LocationViewState, LiveData<CharSequence>> {
    final GetHelpViewModel viewModel;

    MessageTextMapper(GetHelpViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public LiveData<CharSequence> apply(LocationViewState input) {
        return mapToMessage(input);
    }

    public LiveData<CharSequence> mapToMessage(LocationViewState viewState) {
        MutableLiveData<CharSequence> liveData = new MutableLiveData<>();
        // A null view state yields a LiveData with no value and leaves smsAvailable unchanged.
        if (viewState != null) {
            if (viewState.getStatus() == LocationRequestStatus.LOCATING) {
                liveData.setValue(viewModel.messageFormatter.getUpdateInProgressText());
            } else if (viewState.getStatus() == LocationRequestStatus.SUCCESS
                    && viewState.getResult() != null
                    && viewModel.locationResult.getValue() != null
                    && viewModel.locationResult.getValue().getResult() != null) {
                // Success needs both the resolved view state and the raw result, because the name
                // and the age come from different sources. If either is missing, the else branch
                // runs and SMS is turned off.
                viewModel.smsAvailable.postValue(true);
                CharSequence message = viewModel.messageFormatter.formatMessage(
                        viewState.getResult().getName(),
                        viewModel.locationResult.getValue().getResult().getAge(),
                        viewModel.timeFormatter.getOffset());
                liveData.postValue(message);
            } else {
                viewModel.smsAvailable.postValue(false);
                liveData.setValue(viewModel.messageFormatter.getNoLocationText());
            }
        }
        return liveData;
    }
}
