/*
 * Holds the get-help screen state and drives location lookups. Raw request states are posted into
 * locationResult. A switchMap turns them into view states, resolved through LocationRepository on
 * success. From those, a map derives the locating flag and another switchMap derives the message
 * text. resume registers a listener whose updates either start a new timed request or post a fresh
 * fix; pause unregisters it and stops and cancels any request in flight.
 */
package de.talnolor.emergencycontact.gethelp;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.support.annotation.NonNull;

import de.talnolor.data.CurrentTime;
import de.talnolor.emergencycontact.storage.EmergencyContactRepository;
import de.talnolor.emergencycontact.storage.room.ContactEntity;
import de.talnolor.location.LocationRequestState;
import de.talnolor.positioning.LocationResult;
import de.talnolor.location.LocationViewState;
import de.talnolor.positioning.RequestLoader;
import de.talnolor.location.lookup.LocationRepository;
import de.talnolor.positioning.request.LocationRequest;
import de.talnolor.utils.ListResult;
import de.talnolor.utils.TimeFormatter;

import java.util.concurrent.TimeUnit;

public class GetHelpViewModel {

    /**
     * Two minutes, 120000 ms, compared against the fix age in handleLocation.
     */
    private static final long MAX_AGE_MILLIS = TimeUnit.MINUTES.toMillis(2);
    /**
     * 15000 ms per request; after that LocationUpdateCallback.onTimeout posts an error state.
     */
    private static final long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(15);
    final MessageFormatter messageFormatter;
    final TimeFormatter timeFormatter;
    final RequestLoader locationService;
    final LocationRepository contactRepository;
    final MutableLiveData<Boolean> smsAvailable = new MutableLiveData<Boolean>();
    /**
     * Source of the whole derived chain; the helper classes post to it and read it directly.
     */
    final MutableLiveData<LocationRequestState> locationResult = new MutableLiveData<LocationRequestState>();

    private final LiveData<CharSequence> messageText;
    private final EmergencyContactRepository contactStorage;
    private final LiveData<Boolean> locating;
    private final LiveData<LocationViewState> locationState;

    private LocationRequest locationRequest;
    private final LocationChangeListener locationListener = new LocationChangeListener(this);
    /**
     * Id of the latest request, read by LocationUpdateCallback and pause to cancel it; each
     * requestLocation overwrites it.
     */
    int requestId;

    public GetHelpViewModel(
            @NonNull MessageFormatter messageFormatter,
            @NonNull TimeFormatter timeFormatter,
            @NonNull RequestLoader locationService,
            @NonNull EmergencyContactRepository contactStorage,
            @NonNull LocationRepository contactRepository) {
        this.messageFormatter = messageFormatter;
        this.timeFormatter = timeFormatter;
        this.locationService = locationService;
        this.contactStorage = contactStorage;
        this.contactRepository = contactRepository;
        // These derived LiveData only recompute while they are observed, which the activity does
        // through its bindings.
        this.locationState = Transformations.switchMap(locationResult, new LocationStateMapper(this));
        this.locating = Transformations.map(locationState, new LocatingFlagMapper(this));
        this.messageText = Transformations.switchMap(locationState, new MessageTextMapper(this));
    }

    public void resume() {
        if (locationRequest != null) {
            locationService.stopRequest(locationRequest);
        }
        locationService.addListener(locationListener);
    }

    public void pause() {
        locationService.removeListener(locationListener);
        if (locationRequest != null) {
            locationService.stopRequest(locationRequest);
            locationService.cancelRequest(requestId);
            locationRequest = null;
        }
    }

    final void requestLocation() {
        // Posting loading first makes the screen show the in-progress state before the request
        // starts.
        locationResult.postValue(LocationRequestState.loading());
        locationRequest = new LocationRequest(new LocationUpdateCallback(this));
        locationRequest.setTimeout(TIMEOUT_MILLIS);
        // The id is taken before startRequest so that callbacks from this request can cancel it by
        // requestId.
        requestId = locationService.nextRequestId();
        locationService.startRequest(locationRequest);
    }

    final void handleLocation(@NonNull LocationResult result) {
        long locationTime = result.getFix().getTimestamp();
        // Example: a fix taken 150000 ms ago gives age 150000 > 120000, so a new request replaces
        // it; a fix 60000 ms old is posted as success.
        long age = new CurrentTime().now() - locationTime;
        // a location older than MAX_AGE_MILLIS is requested anew
        if (age > MAX_AGE_MILLIS) {
            requestLocation();
        } else {
            locationResult.postValue(LocationRequestState.success(result));
        }
    }

    public LiveData<CharSequence> getMessage() {
        return messageText;
    }

    public LiveData<ListResult<ContactEntity>> getContacts() {
        return contactStorage.getContacts();
    }

    public LiveData<Boolean> isLocating() {
        return locating;
    }

    public LiveData<Boolean> getSmsAvailable() {
        return smsAvailable;
    }
}
