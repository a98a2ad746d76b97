/*
 * Holds the observable state for one station-board row as LiveData for data binding: connection,
 * stop, platform, direction text, icon, message adapters, click state and an accessibility
 * description. The constructor stores the connection in entryData, publishes it into entry, and
 * wires MediatorLiveData sources so that changes to entry, departure or countdown recompute stop,
 * platform text, direction text, content description and the stop-time binder through observers in
 * this package. Subclasses define updateByTime. Plain MutableLiveData.setValue is called during
 * construction, so instances must be built on the main thread.
 */
package de.talnolor.location.stationtable.entries;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import de.talnolor.app.AppConfig;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Connection;
import de.talnolor.data.SectionStop;
import de.talnolor.proguard.KeepViewModel;
import de.talnolor.ui.adapter.BaseDataAdapter;
import de.talnolor.ui.view.StopTimeBinder;
import de.talnolor.utils.livedata.ThreadSafeLiveData;

@KeepViewModel
public abstract class EntryViewModel {

    private final MutableLiveData<Boolean> showDivider;
    /**
     * Set once in the constructor; observers read it directly instead of entry's current value.
     */
    final Connection entryData;
    final EntryTextFormatter textFormatter;
    /**
     * Stays false until setEntryClickListener receives a non-null listener.
     */
    private final MutableLiveData<Boolean> clickable = new ThreadSafeLiveData<>(false);
    private final MutableLiveData<Boolean> stationNameVisible;
    final MutableLiveData<Boolean> departure;
    private final MutableLiveData<Boolean> countdown;
    final MutableLiveData<Connection> entry = new MutableLiveData<>();
    final MediatorLiveData<StopTimeBinder> stopTimeUpdate = new MediatorLiveData<>();
    final MediatorLiveData<SectionStop> stop = new MediatorLiveData<>();
    final MediatorLiveData<String> platformText = new MediatorLiveData<>();
    final MutableLiveData<Boolean> platformVisible = new ThreadSafeLiveData<>(false);
    final MutableLiveData<Boolean> platformChanged = new ThreadSafeLiveData<>(false);
    final MediatorLiveData<CharSequence> directionText = new MediatorLiveData<>();
    final MediatorLiveData<String> contentDescription = new MediatorLiveData<>();
    final MutableLiveData<BaseDataAdapter> messageAdapter = new MutableLiveData<>();
    final MutableLiveData<BaseDataAdapter> messageIconAdapter = new MutableLiveData<>();
    /**
     * Each of these mapped values is computed by Transformations.map only while something observes
     * it, and several of the mapping functions receive this model.
     */
    private final LiveData<String> stopName = Transformations.map(stop, new EntryTextFunction(this));
    private final LiveData<Drawable> productIcon = Transformations.map(entry, new EntryIconFunction(this));
    private final LiveData<Boolean> messageListVisible = Transformations.map(messageAdapter, new HeaderCountNonEmptyFunction());
    private final LiveData<Boolean> messageIconListVisible = Transformations.map(messageIconAdapter, new GroupCountNonEmptyFunction());
    private final LiveData<Boolean> cancelTextVisible = Transformations.map(entry, new EntryFilterFunction(this));

    private View.OnClickListener entryClickListener;

    public EntryViewModel(@NonNull EntryTextFormatter textFormatter, @NonNull Connection entryData, boolean departure, boolean countdown, boolean stationNameVisible) {
        this.textFormatter = textFormatter;
        showDivider = new ThreadSafeLiveData<>(true);

        // These values must be set before the text observer runs below, because
        // formatAccessibilityText reads the adapters and the flags from this model.
        entry.setValue(entryData);
        this.entryData = entryData;
        messageAdapter.setValue(textFormatter.createMessageAdapter(entryData));
        messageIconAdapter.setValue(textFormatter.createMessageIconAdapter(entryData));
        this.departure = new ThreadSafeLiveData<>(departure);
        this.countdown = new ThreadSafeLiveData<>(countdown);
        this.stationNameVisible = new ThreadSafeLiveData<>(stationNameVisible);

        // Stop is derived from entry; the mediator picks up entry's existing value once it becomes
        // active.
        stop.addSource(entry, new EntryStopObserver(this));

        platformText.addSource(stop, new EntryTimeObserver(this));
        platformText.addSource(this.departure, new EntryTimeObserver(this));

        directionText.addSource(entry, new EntryLabelObserver(this, textFormatter));
        directionText.addSource(this.departure, new EntryLabelObserver(this, textFormatter));

        EntryTextObserver textObserver = new EntryTextObserver(this, textFormatter);
        // Runs once now so contentDescription has a value before any observer attaches; later
        // calls from the two sources are skipped unless the countdown flag changed.
        textObserver.onChanged(null); // Force initial setup
        contentDescription.addSource(entry, textObserver);
        contentDescription.addSource(this.countdown, textObserver);

        // One shared observer instance recomputes the stop-time binder for each of the three
        // sources.
        EntryDisplayObserver displayObserver = new EntryDisplayObserver(this);
        stopTimeUpdate.addSource(stop, displayObserver);
        stopTimeUpdate.addSource(this.countdown, displayObserver);
        stopTimeUpdate.addSource(this.departure, displayObserver);
    }

    // Lets the observers in this package use the private checks
    static boolean checkEntryCancelled(EntryViewModel model, Connection entry) {
        return model.isEntryCancelled(entry);
    }

    static boolean checkStopChanged(EntryViewModel model, SectionStop stop) {
        return model.isStopChanged(stop);
    }

    public LiveData<Connection> getEntry() {
        return entry;
    }

    public LiveData<SectionStop> getStop() {
        return stop;
    }

    /**
     * Re-emits the same stop so every mediator that uses stop as a source recomputes, for example
     * time texts that depend on the current clock.
     */
    protected void refreshStop(){
        stop.setValue(stop.getValue());
    }

    protected boolean isCountdownActive(){
        // A null countdown value counts as inactive.
        return isCountdown().getValue() != null && isCountdown().getValue();
    }

    public int getStopTime(){
        // Reads the fixed entryData stop, not the stop LiveData, choosing the planned departure or
        // arrival time.
        if (isDepartureValue())
            return entryData.getStop().getDepartureTime();
        else
            return entryData.getStop().getArrivalTime();
    }

    public LiveData<String> getStopName() {
        return stopName;
    }

    public LiveData<Boolean> isCountdown() {
        return countdown;
    }

    public void setCountdown(boolean value) {
        countdown.setValue(value);
    }

    public LiveData<String> getPlatformText() {
        return platformText;
    }

    public LiveData<Boolean> isPlatformVisible() {
        return platformVisible;
    }

    public LiveData<Boolean> hasPlatformChange() {
        return platformChanged;
    }

    public abstract void updateByTime();

    public LiveData<Boolean> isDeparture() {
        return departure;
    }

    public boolean isDepartureValue(){
        // A null departure value is treated as departure.
        return departure.getValue() == null || departure.getValue();
    }

    public int getDaysIntValue() {
        // The entry date's day offset, passed to the formatter as the reference days for time
        // descriptions.
        return entryData.getDate().getDayOffset();
    }

    public LiveData<StopTimeBinder> getStopTimeViewUpdate() {
        return stopTimeUpdate;
    }

    public LiveData<CharSequence> getDirectionText() {
        return directionText;
    }

    public LiveData<Boolean> isStationNameVisible() {
        return stationNameVisible;
    }

    public LiveData<Drawable> getProductIcon() {
        return productIcon;
    }

    public LiveData<String> getContentDescription() {
        return contentDescription;
    }

    public LiveData<BaseDataAdapter> getMessageAdapter() {
        return messageAdapter;
    }

    public LiveData<Boolean> isMessageListVisible() {
        return messageListVisible;
    }

    public LiveData<BaseDataAdapter> getMessageIconAdapter() {
        return messageIconAdapter;
    }

    public LiveData<Boolean> isMessageIconListVisible() {
        return messageIconListVisible;
    }

    public LiveData<Boolean> isCancelTextVisible() {
        return cancelTextVisible;
    }

    public void setEntryClickListener(View.OnClickListener listener) {
        entryClickListener = listener;
        // Clickable follows whether a listener is set, so passing null disables clicks and makes
        // onClick do nothing.
        clickable.setValue(listener != null);
    }

    public void onClick(View v) {
        if (entryClickListener != null) {
            entryClickListener.onClick(v);
        }
    }


    public LiveData<Boolean> isClickable() {
        return clickable;
    }

    public int getEntryId() {
        // Returns 0 when there is no entry, otherwise the id's hashCode, so different ids can give
        // the same value.
        return entryData != null ? entryData.getId().hashCode() : 0;
    }


    public void setShowDivider(boolean show) {
        showDivider.setValue(show);
    }


    public MutableLiveData<Boolean> getShowDivider() {
        return showDivider;
    }

    private boolean isStopChanged(@Nullable SectionStop stop) {
        // A null stop is never flagged; otherwise only the platform for the current direction is
        // checked.
        return stop != null && (isDepartureValue() ? stop.isDeparturePlatformChanged() : stop.isArrivalPlatformChanged());
    }



    private boolean isEntryCancelled(@Nullable Connection entry) {
        // Returns false whenever configurable messages are enabled. Otherwise the entry is
        // cancelled if its stop is cancelled for the shown direction or the entry's problem state
        // is CANCEL. For example, an arrival view with the arrival not cancelled but the problem
        // state CANCEL gives true.
        if (entry != null && !AppConfig.getInstance().isConfigurableMessagesEnabled()) {
            SectionStop stop = entry.getStop();
            boolean stopChanged = isDepartureValue() ? stop.isDepartureCancelled() : stop.isArrivalCancelled();
            TalnolorDataTypes.ProblemState entryProblemState = entry.getProblemState();

            return stopChanged || entryProblemState == TalnolorDataTypes.ProblemState.CANCEL;
        }
        else
            return false;
    }

}
