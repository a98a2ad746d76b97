/*
 * Runs a location search, embedded as a screen with its input in the content or the action bar, or
 * as a dialog whose title holds the input. Typed text goes through searchFor into the
 * LocationSourceManager view model and the SuggestionAdapter; suggestions, error text and loading
 * come back through three observers. The small classes in this package read and write the
 * fragment's package-private fields, which are shared state. onAttach must precede onCreateView,
 * which reads fullScreen and useActionBar; onStart and onStop pair the action bar input and
 * direction listening.
 */
package de.talnolor.ui.details;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;

import de.talnolor.android.StationFinder;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppPreferences;
import de.talnolor.app.permission.LocationPermissionChecker;
import de.talnolor.app.permission.LocationPermissionRationale;
import de.talnolor.app.permission.PermissionChecker;
import de.talnolor.app.permission.PermissionRequest;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.Request;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.input.NfcInputDialog;
import de.talnolor.input.qr.InputReaderFactory;
import de.talnolor.input.reader.ReaderFactory;
import de.talnolor.location.picker.AddressPickListener;
import de.talnolor.locations.LocationSearchSource;
import de.talnolor.locations.LocationSourceManager;
import de.talnolor.locations.SuggestionAdapter;
import de.talnolor.maps.screen.ExpandableMapScreen;
import de.talnolor.hci.client.HciConfig;
import de.talnolor.positioning.RequestLoader;
import de.talnolor.positioning.RequestManager;
import de.talnolor.positioning.request.LocationRequest;
import de.talnolor.storage.PreferenceStore;
import de.talnolor.storage.Preferences;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.ui.title.DialogTitleLayout;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.RevitalisationUtils;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

import java.util.List;

/**
 * A fragment showing a location search.
 */
public class LocationSearchFragment extends TalnolorFragment {

    /**
     * Request code of the speech recognizer activity started by startVoiceSearch.
     */
    private static final int REQUEST_SPEECH_INPUT = 9022;

    final LocationSearchParams params;
    /**
     * One adapter serves both the embedded list and the dialog list; its listener is a
     * LocationSelectHandler bound to this fragment.
     */
    final SuggestionAdapter adapter;

    ViewGroup rootView;
    /**
     * The views are package-private so ButtonStateUpdater, FocusInputTask and the listeners can
     * reach them; they stay null until setupViews has run.
     */
    EditText inputEdit;
    ImageButton clearButton;
    ImageButton voiceButton;
    View loadingView;
    LocationSearchSource locationSearch;
    /**
     * Last value given to setProgressVisible; ProgressUpdateTask reads it when it runs, not when
     * it was posted.
     */
    boolean loadingShown;
    private boolean fullScreen;
    private boolean useActionBar;
    /**
     * Input layout inflated without a parent in action bar mode and attached as the action bar's
     * custom view in showActionBarInput.
     */
    private ViewGroup actionBarView;

    /**
     * Set only by onCreateDialog; when present, onCreateView returns no view and onStart clears
     * the window's focus flags.
     */
    private AlertDialog dialog;
    /**
     * Set by startDirectionListening; stopDirectionListening acts only when it is non-null, and
     * LocationUpdateListener re-adds it on every sensor value.
     */
    LocationRequest headingListener;
    Request sensorRequest;
    /**
     * Id from the location service's register call, used to unregister in stopDirectionListening.
     */
    private int locationRequestId;

    /**
     * Created in onCreateView, also in dialog mode before the early return; onStart,
     * applyPendingUi and onLocationSelected read it, so they need onCreateView to have run.
     */
    PermissionChecker permissionChecker;

    /**
     * Instances come from LocationSearchBuilder.build(), which turns off current position and map
     * in the settings first when compact mode is set.
     */
    LocationSearchFragment(@NonNull LocationSearchBuilder builder) {
        this.params = builder.params;
        this.adapter = builder.settings.build();
        this.adapter.setListener(new LocationSelectHandler(this));

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Dismissing the fragment runs returnCurrentLocation.
        setDismissCallback(() -> returnCurrentLocation());

        // initFullScreen() sets fullScreen, which decideActionBarUse and clearTitleInFullScreen both read, so initFullScreen()
        // must run first.
        initFullScreen();
        decideActionBarUse();
        clearTitleInFullScreen();
    }

    private void decideActionBarUse() {
        // Full screen never uses the action bar; otherwise the app config decides.
        useActionBar = !fullScreen && AppConfig.getInstance().isLocationSearchInActionBar();
    }

    private void clearTitleInFullScreen() {
        if (fullScreen)
            setTitleText(null);
    }

    private void initFullScreen() {
        fullScreen = AppInfo.screen;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        permissionChecker = new LocationPermissionChecker(getContext());
        // A new view model with new observers is created on every call, also when rootView is
        // reused below.
        createViewModel(params.compactMode, params.subtitle);

        // In dialog mode the content was already given to the AlertDialog in onCreateDialog, so no
        // view is returned here.
        if (dialog != null)
            return null;

        // The layout is inflated once; a kept rootView is first taken out of its old parent,
        // because a view can be added to only one parent.
        if (rootView == null) {
            inflateLayout(inflater, container);
            inflateInputLayout(inflater);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    private void createViewModel(boolean compactMode, String subtitle) {
        // Online search is on unless the app preferences say offline; the search mode comes from
        // the app config.
        locationSearch = new LocationSourceManager(getContext(), !AppPreferences.getInstance().isOffline(), AppConfig.getInstance().getLocationSearchMode(), compactMode, subtitle);

        // The observers follow this fragment's lifecycle: suggestions go to the adapter, error
        // text to adapter.setQuery and the loading flag to setProgressVisible.
        locationSearch.getSuggestions().observe(this, new LocationResultObserver(this));
        locationSearch.getErrorText().observe(this, new SearchTextObserver(this));
        locationSearch.isLoading().observe(this, new LoadingStateObserver(this));

        // The view model starts with an empty query before any text is typed.
        locationSearch.setQuery("");

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The result list becomes the dialog content, while the input field goes into the custom
        // title that createDialogView builds.
        inflateLayout(LayoutInflater.from(getContext()), null);

        // let the dialog content take all the height it can get
        rootView.setMinimumHeight(Integer.MAX_VALUE);

        // Back key releases go through BackKeyListener to handleBack.
        dialog = new AlertDialog.Builder(getContext())
                .setView(rootView)
                .setCustomTitle(createDialogView())
                .setOnKeyListener(new BackKeyListener(this))
                .create();

        return dialog;
    }

    private void inflateLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated with container only for layout params; the caller attaches the returned view.
        rootView = (ViewGroup) inflater.inflate(R.layout.haf_screen_location_search, container, false);
        setupResultList();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupResultList() {
        RecyclerView listView = rootView.findViewById(R.id.list_location_results);
        // The list size does not depend on its adapter's content, so adapter updates need no
        // relayout of the list itself.
        listView.setHasFixedSize(true);
        listView.setAdapter(adapter);
        listView.setOnTouchListener(new HideKeyboardTouchListener(this));
    }

    private void inflateInputLayout(LayoutInflater inflater) {
        setupViews(inflateInputView(inflater));
        // the progress view is part of the input layout, so it is looked up once that is inflated
        findLoadingView();
    }

    /**
     * The edit text stub must be inflated before setupInputField looks up input_location_name, and
     * setupImeAction needs inputEdit to be set.
     */
    private void setupViews(@NonNull ViewGroup rootView) {
        setupEditTextStub(rootView);
        setupInputField(rootView);

        setupImeAction();
        setupButtons(rootView);
    }

    @SuppressLint("InflateParams")
    private ViewGroup inflateInputView(LayoutInflater inflater) {
        // Embedded mode inflates the input into rootView's stub and returns rootView; action bar
        // mode inflates a separate tree with no parent and returns that.
        if (!useActionBar) {
            View inputStub = rootView.findViewById(R.id.stub_location_input);
            // Only a still uninflated ViewStub is inflated, since inflating replaces the stub in
            // the hierarchy.
            if (inputStub instanceof ViewStub) {
                ViewStub stub = (ViewStub) inputStub;
                stub.setLayoutResource(R.layout.haf_screen_location_search_input);
                stub.inflate();
            }
            return rootView;

        } else {
            actionBarView = (ViewGroup) inflater.inflate(R.layout.haf_screen_location_search_input, null);
            return actionBarView;
        }
    }

    private void setupEditTextStub(ViewGroup rootView) {
        ViewStub inputEditStub = (ViewStub) rootView.findViewById(R.id.stub_location_edittext);
        // Full screen and action bar use the app bar edit text layout; the embedded form uses the
        // on-screen one.
        if (fullScreen || useActionBar) {
            inputEditStub.setLayoutResource(R.layout.haf_screen_location_search_edittext_appbar);
        } else {
            inputEditStub.setLayoutResource(R.layout.haf_screen_location_search_edittext_onscreen);
        }
        inputEditStub.inflate();
    }

    private void setupInputField(ViewGroup rootView) {
        inputEdit = rootView.findViewById(R.id.input_location_name);
        // The initial text is fully selected, e.g. "Berlin" selects 0 to 6, so the first key typed
        // replaces it.
        if (params.initialText != null) {
            inputEdit.setText(params.initialText);
            inputEdit.setSelection(0, params.initialText.length());
        }
        if (params.hint != null)
            inputEdit.setHint(params.hint);

        // SearchTextWatcher refreshes the buttons on every change, next to SearchQueryWatcher and
        // the editor action listener.
        inputEdit.addTextChangedListener(new SearchQueryWatcher(this));
        inputEdit.addTextChangedListener(new SearchTextWatcher(this));
        inputEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    private void setupImeAction() {
        // The keyboard action is GO when focusInput is set and SEARCH otherwise; nothing is set if
        // the field was not found.
        if (inputEdit != null)
            inputEdit.setImeOptions(params.focusInput ? EditorInfo.IME_ACTION_GO : EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Starts a search for the given text.
     * @param text the text as is from edit view
     */
    void searchFor(String text) {
        // The view model query and the adapter's search text are set together, so results and
        // adapter refer to the same text.
        locationSearch.setQuery(text);
        adapter.setSearchText(text);
    }

    private void setupButtons(ViewGroup rootView) {
        clearButton = rootView.findViewById(R.id.button_location_clear);
        // Either button may be missing from the inflated layout; ButtonStateUpdater also checks
        // each for null.
        if (clearButton != null)
            clearButton.setOnClickListener(new ClearTextClickListener(this));

        voiceButton = rootView.findViewById(R.id.button_location_voice);
        if (voiceButton != null)
            voiceButton.setOnClickListener(new SearchButtonClickListener(this));
    }

    private void findLoadingView() {
        loadingView = rootView.findViewById(R.id.progress_location_loading);
        //the progress view may be part of the input layout shown in the action bar
        if (loadingView == null) loadingView = actionBarView.findViewById(R.id.progress_location_loading);
    }

    private ViewGroup createDialogView() {
        // DialogTitleLayout wraps the input layout; its container is used only for the layout
        // params during inflation.
        DialogTitleLayout dialogLayout = new DialogTitleLayout(getContext(), this);
        ViewGroup view = (ViewGroup) LayoutInflater.from(getContext()).inflate(
                R.layout.haf_screen_location_search_input, dialogLayout.getContainer(), false);
        ViewGroup dialogView = dialogLayout.withContent(view).build();
        // The input views are wired here, so in dialog mode inputEdit and the buttons live in the
        // dialog title.
        setupViews(view);
        return dialogView;
    }

    @Override
    public void onStart() {
        super.onStart();

        clearDialogFlags();

        // Show custom ActionBar layout.
        if (useActionBar) {
            showActionBarInput(true);
        }

        // Buttons are refreshed on every start, and the input gets focus after 200 ms if it is
        // enabled.
        updateButtons();
        focusInputIfEnabled();

        startDirectionListening();
    }

    private void startDirectionListening() {
        // Runs only if LOCATION_DIRECTION_SHOW is set (default false) and the location permission
        // is held.
        if (AppConfig.getInstance().getBoolean("LOCATION_DIRECTION_SHOW", false) && permissionChecker.hasPermission()) {
            // Any earlier registration is removed first, so a second onStart does not stack
            // requests.
            stopDirectionListening();
            RequestLoader locationService = RequestManager.getInstance(getContext());
            locationRequestId = locationService.register();

            // The GPS request times out after 30 * 1000 = 30000 ms; LocationUpdateListener adds it
            // to the service on each sensor value, and GpsLocationListener cancels the sensor
            // request on a fix.
            headingListener = new LocationRequest(new GpsLocationListener(this)).withTimeout(30 * 1000);

            sensorRequest = locationService.requestLocation(new LocationUpdateListener(this, locationService));
        }
    }

    private void stopDirectionListening() {
        if (this.headingListener != null) {
            RequestLoader locationService = RequestManager.getInstance(getContext());
            locationService.removeRequest(headingListener);
            locationService.unregister(locationRequestId);
        }
    }

    private void clearDialogFlags() {
        if (dialog != null && dialog.getWindow() != null) {
            // Clearing FLAG_NOT_FOCUSABLE and FLAG_ALT_FOCUSABLE_IM lets the dialog window take
            // focus and the soft keyboard work with the edit text in its title.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    final void updateButtons() {
        // ButtonStateUpdater reads the text and recognizer state when it runs, not when it is
        // posted.
        postToMainThread(new ButtonStateUpdater(this));
    }

    @Override
    public void applyPendingUi() {
        super.applyPendingUi();
        TrackingManager.trackScreen(getActivity(), "locationsearch-main");
        //start or restart search with no search term
        resetSearchIfEmpty();
        //start location updates
        startLocationUpdates();
        //request location permission, iff not already done
        checkPermissionDialog();
    }

    private void checkPermissionDialog() {
        PreferenceStore prefStore = Preferences.getStore("locationsearchscreenstore");
        // The marker is written before any request, so the dialog is offered at most once while
        // the store keeps the key, even when the permission is already held.
        if (!prefStore.contains("shownpermissiondialog") && isLocationSearchEnabled()) {
            prefStore.put("shownpermissiondialog", "1");
            if (!this.permissionChecker.hasPermission()) {
                // On a grant, PermissionResultListener starts the location updates again.
                new PermissionRequest(this, this.permissionChecker, new LocationPermissionRationale(getContext()), new PermissionResultListener(this)).request();
            }
        }
    }

    private boolean isLocationSearchEnabled() {
        // Both the HCI version and the config flag (default true) must allow it, e.g. version 1.17
        // gives false whatever the flag says.
        return HciConfig.getHciVersion() >= 1.18 && AppConfig.getInstance().getBoolean("LOCATION_SEARCH_WITH_POSITION", true);
    }

    private void resetSearchIfEmpty() {
        // The text is trimmed, so a field holding only spaces also restarts the search, with "" as
        // the query.
        String currentText = inputEdit.getText().toString().trim();
        if (currentText.length() == 0)
            searchFor("");
    }

    private void focusInputIfEnabled() {
        if (inputEdit.isEnabled())
            showKeyboardDelayed();
    }

    /**
     * Called from applyPendingUi and again after a grant; one request with a 10000 ms (10 s)
     * timeout, whose fix GpsLocationListener hands to the adapter as the current location.
     */
    final void startLocationUpdates() {
        if (!isLocationSearchEnabled())
            return;
        RequestLoader locationService = RequestManager.getInstance(getContext());
        LocationRequest headingListener = new LocationRequest(new GpsLocationListener(this)).withTimeout(10000L);
        locationService.addRequest(headingListener);
    }

    @Override
    public void resetReady() {
        super.resetReady();
        // The keyboard is hidden by way of rootView.
        AppInfo.hideKeyboard(getContext(), rootView);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Undoes onStart: hides the action bar input and stops direction listening.
        if (useActionBar) {
            showActionBarInput(false);
        }
        stopDirectionListening();
    }

    final boolean hasSpeechRecognizer() {
        // True only if voice search is enabled in the config and at least one activity handles
        // ACTION_RECOGNIZE_SPEECH; the package manager is queried on every call, and
        // ButtonStateUpdater calls this on each text change.
        if (!AppConfig.getInstance().isVoiceSearchEnabled())
            return false;
        List<ResolveInfo> activities = getContext().getPackageManager().queryIntentActivities(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        return !activities.isEmpty();
    }

    private void showActionBarInput(boolean show) {
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar == null)
            return;
        View customView = actionBar.getCustomView();
        // The custom view is set only when it differs from actionBarView, and actionBarView is
        // taken out of any other parent first, since a view can have only one parent.
        if (customView != actionBarView) {
            if (actionBarView.getParent() != null) {
                ((ViewGroup) actionBarView.getParent()).removeView(actionBarView);
            }
            //adapt custom view actionBarView to the layout params of the ActionBar actionBar
            actionBar.setCustomView(actionBarView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));

        }
        // Custom view and title switch oppositely: true shows the input and hides the title, false
        // does the reverse.
        actionBar.setDisplayShowCustomEnabled(show);
        actionBar.setDisplayShowTitleEnabled(!show);
    }

    private void showKeyboardDelayed() {
        // FocusInputTask runs after 200 ms from the field's own message queue.
        inputEdit.postDelayed(new FocusInputTask(this), 200);
    }

    void setProgressVisible(boolean show) {
        // Only the latest value counts: the task reads loadingShown after 100 ms, so true followed
        // by false within that time posts two tasks that both hide the progress.
        this.loadingShown = show;

        new Handler(Looper.getMainLooper()).postDelayed(new ProgressUpdateTask(this), 100);
    }

    void onLocationSelected(@NonNull GeoLocation location) {
        // Three cases: a location without station choice and of another type than 98 may be
        // resolved first; one needing a station choice goes to the options screen and returns;
        // type 98 without station choice goes on to the permission check.
        if (!location.needsStationChoice() && location.getType() != 98) {
            if (params.connection instanceof StationFinder && AppConfig.getInstance().getBoolean("HISTORY_EOS_UPDATE_LOCATION", true)) {
                // When the listener is a StationFinder and HISTORY_EOS_UPDATE_LOCATION (default
                // true) allows it, RevitalisationUtils.resolveObject replaces the location.
                location = RevitalisationUtils.resolveObject(location, getContext(), true);
            }
        } else {
            if (location.needsStationChoice()) {
                // A SearchResultCallback receives the result of the nearby stations screen; the
                // permission check is skipped on this path.
                showLocationOptions(location, new SearchResultCallback(this), 0);
                return;
            }
        }
        // this location type needs the location permission
        if (!permissionChecker.hasPermission() && location.getType() == 98){
            showPermissionSnackbar();
            return;
        }
        // The listener gets the location together with the configured request code.
        params.connection.onLocationPicked(location, params.requestCode);
    }

    final void openSearchScreen() {
        // The dialog reports through a SearchResultCallback with code 0.
        new NfcInputDialog(talnolorContext, new SearchResultCallback(this), 0)
                .show();
    }

    final void openInputSelection() {
        InputReaderFactory.createInputReader(getContext(), this, ReaderFactory.createReader(getContext(), new SearchResultCallback(this), 0)).start();
    }

    final void openCalendarSelection() {
        // This fragment is the parent and back target; the request code becomes the calendar
        // fragment's index, which goes on to its adapter.
        ConnectionCalendarFragment calendarFragment = new ConnectionCalendarFragment(this, params.connection, params.requestCode);
        if (AppInfo.screen) {
            getViewNavigator().show(calendarFragment, null, 7);
        } else {
            getViewNavigator().show(calendarFragment, this, 7);
        }
    }

    void showLocationOptions(@NonNull GeoLocation location, AddressPickListener resultData, int resultCode) {
        // The navigator's current screen goes into the nearby stations fragment, whose search
        // reports to resultData with resultCode.
        NearbyStationsFragment fragment = new NearbyStationsFragment(talnolorContext, talnolorContext.getViewNavigator().getCurrentScreen());
        fragment.startSearch(location, resultData, 0, resultCode, "");
        talnolorContext.getViewNavigator().show(fragment, this, 7);
    }

    final void startVoiceSearch() {
        // The result listener is added before the activity starts, so the speech result has a
        // receiver; REQUEST_SPEECH_INPUT marks the request.
        addActivityResultListener(new VoiceResultListener(this));
        // Start the activity, the intent will be populated with the speech text
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
        startActivityForResult(intent, REQUEST_SPEECH_INPUT);
    }

    final void openMapSelectionScreen() {
        ExpandableMapScreen mapScreen = new ExpandableMapScreen(talnolorContext, this, false);
        // The map screen reports picks directly to params.connection, without onLocationSelected
        // and its station and permission checks.
        mapScreen.setLocationListener(params.connection, 100, 200);
        mapScreen.setTitleText(getContext().getString(R.string.haf_location_search_map));
        getViewNavigator().show(mapScreen, this, 7);
    }

    final void showPermissionSnackbar() {
        Snackbar snackbar = ViewUtils.makeSnackbar(rootView, R.string.haf_permission_location_snackbar, Snackbar.LENGTH_LONG);
        // makeSnackbar may return null, and then nothing is shown.
        if (snackbar != null) {
            snackbar
                    .setAction(R.string.haf_permission_location_snackbar_action, new PermissionSettingsClickListener(this))
                    .show();
        }
    }

    private void returnCurrentLocation() {
        // With returnToCaller the listener gets null and the request code; otherwise
        // params.fragment is shown again.
        if (params.returnToCaller) {
            params.connection.onLocationPicked(null, params.requestCode);
        } else {
            getViewNavigator().show(params.fragment, null, 9);
        }
    }

    @Override
    public boolean isMapScreenOpen() {
        return true;
    }

}
