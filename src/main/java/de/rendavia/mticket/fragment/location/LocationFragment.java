/*
 * Lets the user pick one or several locations by typing into a search field. Stored locations and
 * local candidates are filtered on the device, and from three characters on a remote text search
 * starts after a 500 ms pause. Each edit runs refreshSearch, which sets searchStage and
 * searchMode, posts UpdateSearchRunnable on the search field and redraws through updateResults.
 * The runnable starts a RequestTask whose SearchResponseCallback stores remoteLocations and
 * switches to remote mode. All results go into the shared filteredResults list behind
 * LocationListAdapter, and taps build selectedLocations, which deliverSelection hands back.
 */
package de.rendavia.mticket.fragment.location;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.rendavia.mticket.RenteroFragment;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.device.GraphicText;
import de.rendavia.mticket.device.ViewUtils;
import de.rendavia.mticket.model.location.BaseLocation;
import de.rendavia.mticket.p.location.LocationDao;
import de.rendavia.mticket.sharedprefs.MobileShopPrefKey;
import de.rendavia.mticket.sharedprefs.MobileShopPrefs;
import de.rendavia.mticket.view.NavigationBar;
import de.rendavia.ticketkauf.service.RequestTask;
import de.rentero.mobile.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own text watcher, click and long-click handler and location listener, so all these
 * callbacks share the search and selection state below.
 */
public class LocationFragment extends RenteroFragment implements LocationListener, TextWatcher, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    public static final String TAG = "d";
    /**
     * Argument and saved-state keys carry the class name as prefix to keep them apart from keys
     * other code puts into the same Bundle.
     */
    private static final String URL_KEY = LocationFragment.class.getName() + ".URL";
    private static final String VALUE_KEY = LocationFragment.class.getName() + ".VALUE";
    private static final String SELECTION_KEY = LocationFragment.class.getName() + ".SELECTION";
    private static final String TITLE_KEY = LocationFragment.class.getName() + ".TITLE";
    public static final String LOCATION_KEY = LocationFragment.class.getName() + ".LOCATION";
    private static final String LOCAL_CANDIDATES_KEY = LocationFragment.class.getName() + ".LOCAL_CANDIDATES";
    private static final String MY_LOCATION_KEY = LocationFragment.class.getName() + ".MYLOCATION";
    private static final String TEXT_CHANGED_KEY = LocationFragment.class.getName() + ".TEXT_CHANGED";
    private static final String MODE_KEY = LocationFragment.class.getName() + ".MODE";
    private static final String MAX_SELECTION_KEY = LocationFragment.class.getName() + ".MAX_SELECTION";
    private static final String SELECTED_LOCATIONS_KEY = LocationFragment.class.getName() + ".SELECTION";
    private Toast toast;
    String url;
    EditText searchField;
    ListView candidateList;

    LocationListAdapter adapter;
    List<BaseLocation> allLocations;
    /**
     * Last successful remote result, written by SearchResponseCallback and copied into
     * filteredResults by showRemoteResults; it stays null until the first HTTP 200.
     */
    List<BaseLocation> remoteLocations;

    private CharSequence title;
    RequestTask<List<BaseLocation>> searchTask;
    private boolean progressVisible;
    /**
     * 0 filters stored locations and candidates, and 2 shows remoteLocations. 1 is set when the
     * text drops below three characters after remote results were shown, and updateResults then
     * leaves the list untouched.
     */
    int searchMode = 0;
    /**
     * Only the value 2 lets scheduleSearch post, and UpdateSearchRunnable run, a remote search;
     * refreshSearch sets it from the text length.
     */
    int searchStage = 0;
    /**
     * Handed to the adapter as its data, so filterLocal and showRemoteResults rebuild it in place
     * and then call notifyDataSetChanged instead of swapping the list.
     */
    private final ArrayList<BaseLocation> filteredResults = new ArrayList<BaseLocation>();
    private ArrayList<BaseLocation> localCandidates = new ArrayList<BaseLocation>();
    /**
     * Posted on searchField and removed from it, so the field's own message queue carries the
     * delayed remote search.
     */
    private Runnable searchRunnable = new UpdateSearchRunnable(this);
    /**
     * Stays false until the user edits the text, so getSearchText reports an empty query even when
     * a start value was put into the field.
     */
    private boolean textChanged = false;
    private Location myLocation = null;
    /**
     * With 1, picking an entry closes the fragment; with a larger value, entries are collected
     * until the limit is reached.
     */
    private int maxSelection = 1;
    /**
     * Number of leading filteredResults entries that came from stored locations; long-click
     * deletion is offered only below this index.
     */
    private int localMatchCount = 0;
    /**
     * Package-visible so the dialog listeners can change it; the adapter also shares it when more
     * than one selection is allowed.
     */
    final ArrayList<BaseLocation> selectedLocations = new ArrayList<BaseLocation>();

    public LocationFragment() {
    }

    /**
     * Packs the search URL, start text, preselected locations and title into the arguments, which
     * onCreate and onCreateView read back; the argument Bundle is restored when the system
     * recreates the fragment, plain fields are not.
     */
    public LocationFragment(String sURL, String sValue, ArrayList<BaseLocation> locations, CharSequence title) {
        Bundle args = new Bundle();
        args.putString(URL_KEY, sURL);
        args.putString(VALUE_KEY, sValue);
        args.putParcelableArrayList(SELECTION_KEY, locations);
        args.putCharSequence(TITLE_KEY, title);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        url = getArguments().getString(URL_KEY);
        // Loads every stored location in descending time order; this list is the first source that
        // filterLocal searches.
        allLocations = new LocationDao(mActivity, DatabaseProvider.getInstance(mActivity)).queryAll(null, true, "time DESC");
        title = getArguments().getCharSequence(TITLE_KEY);
        // Falls back to the default headline when no printable title was supplied.
        if (!GraphicText.isPrintable(title)) {
            title = getText(R.string.headline_location);
        }

        // A saved state takes precedence over the arguments, so a selection made before recreation
        // is kept instead of being reset to the initial one.
        if (savedInstanceState != null) {
            localCandidates = savedInstanceState.getParcelableArrayList(LOCAL_CANDIDATES_KEY);
            myLocation = savedInstanceState.getParcelable(MY_LOCATION_KEY);
            textChanged = savedInstanceState.getBoolean(TEXT_CHANGED_KEY);
            searchMode = savedInstanceState.getInt(MODE_KEY);
            maxSelection = savedInstanceState.getInt(MAX_SELECTION_KEY);
            ArrayList<BaseLocation> arrayList = savedInstanceState.getParcelableArrayList(SELECTED_LOCATIONS_KEY);
            selectedLocations.clear();
            selectedLocations.addAll(arrayList);
        } else {
            ArrayList<BaseLocation> arrayList = getArguments().getParcelableArrayList(SELECTION_KEY);
            // Without a preselection in the arguments, the selection starts empty.
            if (arrayList != null) {
                selectedLocations.clear();
                selectedLocations.addAll(arrayList);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.rentero_fragment_location, container, false);
        mProgressbarHorizontal = (RelativeLayout) root.findViewById(R.id.progressbar_horizontal);
        mProgressbarText = (TextView) root.findViewById(R.id.progressbar_text);

        searchField = (EditText) root.findViewById(R.id.rentero_edt_narrow);
        candidateList = (ListView) root.findViewById(R.id.rentero_list_candidates);
        candidateList.setEmptyView(root.findViewById(R.id.rentero_empty_view));

        // With single selection the adapter gets a fresh empty list, so no rows are shown as
        // selected. With multiple selection it shares selectedLocations and sees each change after
        // notifyDataSetChanged.
        adapter = new LocationListAdapter(getActivity(), R.layout.rentero_row_location, filteredResults, (maxSelection <= 1) ? new ArrayList<BaseLocation>() : selectedLocations);
        adapter.setCurrentLocation(myLocation);
        adapter.setListView(candidateList);
        adapter.setSelectionHeader(title);
        candidateList.setAdapter(adapter);
        candidateList.setOnItemClickListener(this);
        candidateList.setOnItemLongClickListener(this);

        // The start text is set before the watcher is attached, so it does not set textChanged and
        // does not count as a query.
        String sValue = getArguments().getString(VALUE_KEY);
        if (sValue != null) {
            searchField.setText(sValue);
        }
        searchField.addTextChangedListener(this);

        // Fills the list once. On first creation textChanged is false, the query counts as empty,
        // and every stored location and candidate is listed.
        refreshSearch();

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focuses the field after a delay; the posted runnable then selects all of its text so
        // typing replaces the start value.
        ViewUtils.requestFocusDelayed((View) searchField);
        new Handler().post(new SelectSearchTextRunnable(this));
        // Posts the remote search again when searchStage is still 2, for example after
        // onDestroyView removed the pending one.
        scheduleSearch();

        // Location sensors are on unless the user turned the preference off; the default is on.
        boolean sstatCheckbox = MobileShopPrefs.getBoolean(getActivity(), MobileShopPrefKey.CHECKBOX_STATION_GEOLOCATION, true);
        adapter.setSensorsEnabled(sstatCheckbox);
        adapter.startSensors();
        BackendManager.getActiveBackend();

    }

    @Override
    public void onPause() {
        // Stops the sensors started in onResume and unregisters this fragment as location
        // listener, so no updates arrive while it is paused.
        adapter.stopSensors();
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        locationManager.removeUpdates(this);

        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Mirrors the keys read in onCreate. remoteLocations and filteredResults are not saved, so
        // after recreation remote rows come back only through a new search.
        outState.putParcelableArrayList(LOCAL_CANDIDATES_KEY, localCandidates);
        outState.putParcelable(MY_LOCATION_KEY, myLocation);
        outState.putBoolean(TEXT_CHANGED_KEY, textChanged);
        outState.putInt(MODE_KEY, searchMode);
        outState.putInt(MAX_SELECTION_KEY, maxSelection);
        outState.putParcelableArrayList(SELECTED_LOCATIONS_KEY, selectedLocations);
    }

    @Override
    public void onDestroyView() {
        // Drops a pending delayed search so it does not run after the view is gone.
        searchField.removeCallbacks(searchRunnable);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Stops a running remote request when the fragment is destroyed.
        cancelSearchTask();
        super.onDestroy();
    }

    @Override
    public boolean isAuthenticationRequired() {
        return false;
    }

    @Override
    protected void setupNavigation() {
        NavigationBar navi = getNavigationController();
        navi.hideNavigation();
        navi.setTitleText(title);
        // Restores the progress bar from the last value passed to setProgressVisible.
        updateProgressBar(progressVisible, "");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // ignored
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // ignored
    }

    @Override
    public void afterTextChanged(Editable text) {
        // Any edit marks the text as user input; from then on getSearchText returns the real field
        // content.
        textChanged = true;
        refreshSearch();
    }

    private void scheduleSearch() {
        // Removing first makes each keystroke restart the 500 ms wait. For example, typing "Berl"
        // quickly after "Ber" sends one request, for "Berl".
        searchField.removeCallbacks(searchRunnable);
        if (searchStage == 2) {
            searchField.postDelayed(searchRunnable, 500);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // Rows whose item is not a BaseLocation are ignored.
        Object item = adapter.getItem(pos);
        if (item instanceof BaseLocation) {

            BaseLocation choice = (BaseLocation) item;
            boolean location;
            // A tap on a category row asks to remove that entry from the selection instead of
            // adding it.
            if (adapter.isCategoryPosition(pos)) {
                new AlertDialog.Builder(getContext())
                        .setTitle(R.string.rentero_location_remove_title)
                        .setMessage(getString(R.string.rentero_location_remove_msg, choice.getDisplayName()))
                        .setPositiveButton(R.string.dialog_delete, new DeleteSelectedLocationListener(this, choice))
                        .setNeutralButton(R.string.dialog_cancel, null)
                        .show();
                return;
            } else {
                // Single selection: the new choice replaces the old one and closes the fragment.
                if (maxSelection == 1) {
                    selectedLocations.clear();
                    location = true;
                } else {
                    // The selection is full. A toast reports the limit, and the previous toast is
                    // cancelled so repeated taps do not queue messages.
                    if (selectedLocations.size() >= maxSelection) {
                        if (toast != null) {
                            toast.cancel();
                        }
                        toast = Toast.makeText(getContext(), getString(R.string.rentero_locationcount_max_reached, String.valueOf(maxSelection)), Toast.LENGTH_SHORT);
                        toast.show();
                        return;
                    } else if (selectedLocations.contains(choice)) {
                        return;
                    } else {
                        // True when this entry fills the last free slot. With maxSelection 3 and
                        // one entry selected, 1 + 1 >= 3 is false and the fragment stays open;
                        // with two selected, it closes.
                        location = selectedLocations.size() + 1 >= maxSelection;
                    }
                }
            }

            selectedLocations.add(choice);
            // deliverSelection gets the inverse flag, so a closing tap yields result code -1 and a
            // tap that keeps the list open yields 1.
            deliverSelection(selectedLocations, !location);

            if (location) {
                // Leaves the fragment and hides the keyboard that the focused search field had
                // opened.
                getFragmentManager().popBackStack();
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
            } else {
                // Redraws so that the selection list shared with the adapter shows the new entry.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // Only stored locations, which filterLocal puts first, can be deleted. In remote mode
        // localMatchCount is 0, so no long-click is consumed.
        boolean accepted = (pos < localMatchCount);
        if (accepted) {
            BaseLocation item = (BaseLocation) adapterView.getItemAtPosition(pos);
            AlertDialog.Builder b = new AlertDialog.Builder(mActivity);
            b.setTitle(R.string.dialog_location_delete_title);
            b.setMessage(getString(R.string.dialog_location_delete_message, item.getDisplayName()));
            b.setNeutralButton(R.string.dialog_cancel, null);
            b.setPositiveButton(R.string.dialog_delete, new DeleteStoredLocationListener(this, item));
            b.show();
        }
        return accepted;
    }

    @Override
    public void onLocationChanged(Location location) {
        updateLocation(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /**
     * Wraps the list in an Intent under LOCATION_KEY and passes it to deliverResult with code 1
     * when removeFromStack is true and -1 otherwise.
     */
    final void deliverSelection(ArrayList<BaseLocation> choice, boolean removeFromStack) {
        final Intent data = new Intent();
        data.putExtra(LOCATION_KEY, choice);
        deliverResult(removeFromStack ? 1 : -1, data);
    }

    /**
     * Replaces the candidate list. The visible list is refreshed only in local mode, so candidates
     * that arrive while remote results are shown wait for the next local filter.
     */
    public final void setLocalCandidates(ArrayList<BaseLocation> locations) {
        this.localCandidates = locations;
        if (searchMode == 0) {
            updateResults();
        }
    }

    /**
     * May be called before onCreateView; onCreateView then passes the stored value to the adapter.
     */
    public final void updateLocation(Location location) {
        myLocation = location;
        if (adapter != null) {
            adapter.setCurrentLocation(location);
        }
    }

    /**
     * The bar stays visible while a search task exists, even when visible is false. Before the
     * fragment is added, only the flag is stored.
     */
    public final void setProgressVisible(boolean visible) {
        this.progressVisible = visible;
        if (isAdded()) {
            if ((searchTask != null) || visible) {
                mProgressbarHorizontal.setVisibility(View.VISIBLE);
            } else {
                mProgressbarHorizontal.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * onCreateView reads this value to choose the adapter's selection list, so it must be set
     * before the view is created to affect that choice.
     */
    public final void setMaxSelection(int max) {
        maxSelection = max;
    }

    /**
     * Any running request is stopped first, before the new text is evaluated.
     */
    private void refreshSearch() {
        cancelSearchTask();
        CharSequence sequence = getSearchText();
        // Null means there is no view yet, and then nothing changes.
        if (sequence != null) {
            final int nChars = sequence.length();
            // Empty text returns to local filtering. For example, clearing the field gives mode 0,
            // stage 0 and the full local list.
            if (nChars < 1) {
                searchMode = 0;
                searchStage = 0;
            } else if (nChars >= 3) {
                // three or more characters schedule a remote search
                searchStage = 2;
            } else {
                // One or two characters keep local filtering. Coming out of remote mode sets both
                // fields to 1, which freezes the shown list until the text is cleared or grows
                // back to three characters.
                if (searchMode == 2) {
                    searchMode = searchStage = 1;
                }
            }
            // Must run after the stage is set, because it posts the remote search only for stage
            // 2.
            scheduleSearch();
            updateResults();
        }
    }

    final void updateResults() {
        final CharSequence sequence = getSearchText();
        if (sequence != null) {
            // Picks the list source by mode; mode 1 matches no case and leaves filteredResults as
            // it is.
            switch (searchMode) {
                case 0:
                    filterLocal(sequence.toString());
                    break;
                case 2:
                    sequence.toString();
                    showRemoteResults();
                    break;
            }
        }
    }

    /**
     * Returns null when there is no view, an empty string before the first user edit, and the
     * field text otherwise. Callers treat null as nothing to do.
     */
    final CharSequence getSearchText() {
        if (searchField != null) {
            if (!textChanged) {
                return "";
            }
            return searchField.getText().toString();
        } else {
            return null;
        }
    }

    /**
     * Stored matches come first, and their count is saved before candidate matches are added. For
     * example, 4 stored and 2 candidate matches give setRange(4, 6).
     */
    private void filterLocal(String query) {
        final ArrayList<BaseLocation> results = filteredResults;
        results.clear();
        filterLocations(results, query, allLocations);
        localMatchCount = results.size();
        filterLocations(results, query, localCandidates);
        adapter.setRange(localMatchCount, results.size());
        adapter.notifyDataSetChanged();
    }

    final void showRemoteResults() {
        final ArrayList<BaseLocation> results = filteredResults;
        results.clear();
        // Remote rows are not stored ones, so setting the count to zero turns long-click deletion
        // off.
        localMatchCount = 0;
        if (remoteLocations != null) {
            results.addAll(remoteLocations);
        }
        // Passes Integer.MAX_VALUE as the start and -1 as the end in place of the split indexes
        // that filterLocal computes.
        adapter.setRange(Integer.MAX_VALUE, -1);
        adapter.notifyDataSetChanged();
    }

    /**
     * Adds every source entry whose display name, lower-cased with German locale rules, contains
     * the whole query or, failing that, each space-separated word of it. An empty query matches
     * every entry. For example, "haupt berlin" fails the whole-string test on "Berlin
     * Hauptbahnhof" but passes, since both words occur.
     */
    private static void filterLocations(List<BaseLocation> target, String query, List<BaseLocation> source) {
        // A null or empty source adds nothing.
        if (source != null && source.size() > 0) {
            String lc = query.toLowerCase(Locale.GERMAN);
            String[] parts = lc.split(" ");
            for (int i = 0, n = source.size(); i < n; ++i) {
                BaseLocation location = source.get(i);
                String name = location.getDisplayName().toLowerCase(Locale.GERMAN);
                boolean accepted = name.contains(lc);
                if (!accepted) {
                    accepted = true;
                    for (String part : parts) {
                        if (!name.contains(part)) {
                            accepted = false;
                            break;
                        }
                    }
                }
                if (accepted) {
                    target.add(location);
                }
            }
        }
    }

    private void cancelSearchTask() {
        if (searchTask != null) {
            // Cancels with true, then clears the field and hides the bar, so setProgressVisible
            // and the next search see no task.
            searchTask.cancel(true);
            searchTask = null;
            mProgressbarHorizontal.setVisibility(View.INVISIBLE);
        }
    }
}
