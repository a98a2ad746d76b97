package de.talnolor.ui.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.profiles.Profile;
import de.talnolor.profiles.ProfileStorage;
import de.talnolor.profiles.ProfileRepository;
import de.talnolor.utils.livedata.SingleLiveEvent;

/**
 * The screen that saves request options as a new profile: shows which options are saved, warns
 * when the name is taken, and after saving opens the connection search with the new profile.
 */
public class NewRequestProfileScreenViewModel {

    private final Profile profile;
    private final ConnectionRequest request;
    private final MutableLiveData<CharSequence> optionDescription = new MutableLiveData<>();
    private final MutableLiveData<CharSequence> notSavedDescription = new MutableLiveData<>();
    private final SingleLiveEvent<Boolean> duplicateWarning = new SingleLiveEvent<>();
    private final SingleLiveEvent<ConnectionRequest> connection = new SingleLiveEvent<>();
    private final SingleLiveEvent<RequestError> error = new SingleLiveEvent<>();

    public NewRequestProfileScreenViewModel(@NonNull Profile profile, @NonNull ViewModelFactory factory, @NonNull ConnectionRequest request) {
        this.profile = profile;
        this.request = request;
        optionDescription.setValue(factory.createOptionsFormatter(profile.getRequestParams()).getOptionsDescription());
    }

    public LiveData<CharSequence> getOptionDescription() {
        return optionDescription;
    }

    /**
     * What of the request the profile does not keep; empty while there is nothing to tell.
     */
    public LiveData<CharSequence> getNotSavedDescription() {
        return notSavedDescription;
    }

    public SingleLiveEvent<Boolean> getDuplicateWarning() {
        return duplicateWarning;
    }

    /**
     * The request to search with once the profile is saved.
     */
    public SingleLiveEvent<ConnectionRequest> getConnection() {
        return connection;
    }

    public SingleLiveEvent<RequestError> getError() {
        return error;
    }

    /**
     * Saves the profile under the name and makes it the active one; a name that is already used
     * only shows the warning.
     */
    public void createProfile(@Nullable String name) {
        ProfileRepository storage = ProfileStorage.getInstance();
        if (!TextUtils.isEmpty(name) && storage.containsProfile(name)) {
            duplicateWarning.setValue(true);
            return;
        }
        profile.setName(name);
        storage.addProfile(profile, true);
        storage.setActiveProfile(profile);
        connection.setValue(profile.mergeRequestParams(request));
    }
}
