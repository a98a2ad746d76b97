/*
 * Feeds a RecyclerView with location suggestions, or with one error row while an error message is
 * set. setSuggestions rebuilds the list, putting fixed entries such as current position, map, NFC
 * or QR first only when no search text is set, and then adds the given suggestions after them.
 * Binding turns each LocationItem into a LocationItemViewModel, bolding the parts of the name that
 * match the search text and giving the last history row a darker divider. Current location updates
 * arrive through LocationUpdateRunnable on the UI thread. Item ids are hashes of location names,
 * so rows with equal names share an id.
 */
package de.talnolor.locations;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.app.AppConfig;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.GeoLocation;
import de.talnolor.input.nfc.NfcTagListener;
import de.talnolor.input.qr.InputReaderFactory;
import de.talnolor.input.reader.ReaderFactory;
import de.talnolor.ui.view.LocationView;
import de.talnolor.ui.viewmodel.LocationItemViewModel;
import de.talnolor.utils.AppInfo;

import es.treenovum.desktop_app.ui.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Adapter for displaying autocomplete suggestions for location search.
 */
public class SuggestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Written on the UI thread through LocationUpdateRunnable and passed to every bound row.
     */
    GeoPoint currentLocation;

    private final boolean showCurrentPosition;
    private final boolean showNearby;
    private final boolean showJourneys;
    private final boolean showMap;
    private final boolean showPoi;
    private final boolean showCalendar;
    /**
     * Null until setSuggestions first runs; until then getItemCount reports zero.
     */
    private SuggestionList suggestions;

    /**
     * Decides both whether fixed entries are put first and which name prefixes are bolded.
     */
    private String searchText;
    /**
     * Holds the error message text; when it is non-null and showError is true, the whole list
     * becomes one error row.
     */
    private String query;
    private boolean showError = true;
    /**
     * Matches runs of word characters, including the empty matches between them, which
     * highlightMatches skips.
     */
    private Pattern wordPattern = Pattern.compile("(\\w*)");

    OnSuggestionSelectedListener listener;

    SuggestionAdapter(SuggestionAdapterBuilder builder) {
        context = builder.context;
        // Stable ids let RecyclerView keep rows across notifyDataSetChanged; the ids come from
        // getItemId.
        setHasStableIds(true);

        showCurrentPosition = builder.showCurrentPosition;
        showNearby = builder.showCalendar;
        showJourneys = builder.showJourneys;
        showCalendar = builder.showNearby;
        showMap = builder.showPoi;
        showPoi = builder.showMap;
    }

    /**
     * Sets the suggestions to display. The fixed entries are added first if no search text is set.
     *
     * @param suggestions the suggestions to be shown
     */
    public void setSuggestions(@Nullable SuggestionList suggestions) {
        // Starts from a fresh list each time, so earlier suggestions and fixed entries are
        // dropped.
        this.suggestions = new SuggestionList(context);
        if (searchText == null || searchText.isEmpty()) {
            addFixedSuggestions();
        }
        // With fixed entries present, each suggestion is merged one by one. Without them the
        // collection is appended as is, with no merging among its own items.
        this.suggestions.addAll(suggestions);
        notifyDataSetChanged();
    }

    /**
     * Sets the error message to display instead of the suggestions while errors are shown.
     *
     * @param query the message to show, or null to show the suggestions
     */
    public void setQuery(@Nullable String query) {
        this.query = query;
        notifyDataSetChanged();
    }

    /**
     * Determines whether the error message should be displayed instead of the suggestions.
     *
     * @param showError true if an error message should be shown
     */
    public void setShowError(boolean showError) {
        this.showError = showError;
        notifyDataSetChanged();
    }

    /**
     * Registers the given listener to be notified when a suggestion is selected.
     *
     * @param listener the listener to notify
     */
    public void setListener(@Nullable OnSuggestionSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Fixed entries are added in this order, each tagged with its own type number. None of them
     * can absorb another: the first five are appended directly. The last three go through
     * mergeSuggestion with an explicit icon, but are also always appended, since every item
     * already in the list is FIXED.
     */
    private void addFixedSuggestions() {
        if (showCurrentPosition) {
            GeoLocation currentPosLocation = new GeoLocation(context.getString(R.string.haf_current_position));
            currentPosLocation.setType(98);
            suggestions.addSuggestion(currentPosLocation, SuggestionType.FIXED);
        }
        // Nearby also needs SLV_NEARBY_IN_LIST, which defaults to true. The map, POI and calendar
        // entries need settings that default to false.
        if (showNearby && AppConfig.getInstance().getBoolean("SLV_NEARBY_IN_LIST", true)) {
            GeoLocation nearbyLocation = new GeoLocation(context.getString(R.string.haf_locationadapter_nearby_location));
            nearbyLocation.setType(96);
            suggestions.addSuggestion(nearbyLocation, SuggestionType.FIXED);
        }
        if (showJourneys) {
            GeoLocation nearbyJourneys = new GeoLocation(context.getString(R.string.haf_locationadapter_nearby_journey));
            nearbyJourneys.setType(97);
            suggestions.addSuggestion(nearbyJourneys, SuggestionType.FIXED);
        }
        // The map entry is never offered on tablets.
        if (showMap && AppConfig.getInstance().getBoolean("LOCATION_SEARCH_SELECT_FROM_MAP", false) && !AppInfo.isTablet) {
            GeoLocation fromMap = new GeoLocation(context.getString(R.string.haf_location_search_map));
            fromMap.setType(105);
            suggestions.addSuggestion(fromMap, SuggestionType.FIXED);
        }
        if (showPoi && AppConfig.getInstance().getBoolean("LOCATION_SEARCH_POI_NEARBY", false)) {
            GeoLocation nearbyPOI = new GeoLocation(context.getString(R.string.haf_location_poi_nearby));
            nearbyPOI.setType(95);
            suggestions.addSuggestion(nearbyPOI, SuggestionType.FIXED);
        }
        // Depends only on NFC availability on the device, not on a builder flag.
        if (NfcTagListener.isNfcAvailable(context)) {
            GeoLocation nfcLocation = new GeoLocation(context.getString(R.string.haf_locationadapter_nfc));
            nfcLocation.setType(103);

            Drawable icon = ContextCompat.getDrawable(context, R.drawable.haf_ic_nfc);
            LocationItem item = new LocationItem(nfcLocation.getName(),
                    null,
                    icon,
                    nfcLocation,
                    SuggestionType.FIXED,
                    -1);

            suggestions.mergeSuggestion(item);
        }
        // A reader is built on every rebuild of the list, and the QR entry is shown only if that
        // reader reports support.
        if (InputReaderFactory.createInputReader(context,
                null,
                ReaderFactory.createReader(context, null, 0)).isSupported()) {
            GeoLocation qrCode = new GeoLocation(context.getString(R.string.haf_locationadapter_qr));
            qrCode.setType(104);

            Drawable icon = ContextCompat.getDrawable(context, R.drawable.haf_ic_qrcode);
            LocationItem item = new LocationItem(qrCode.getName(),
                    null,
                    icon,
                    qrCode,
                    SuggestionType.FIXED,
                    -1);

            suggestions.mergeSuggestion(item);
        }
        if (showCalendar && AppConfig.getInstance().getBoolean("LOCATION_SEARCH_CALENDAR_INPUT", false)) {
            GeoLocation dateInput = new GeoLocation(context.getString(R.string.haf_locationadapter_calendar_location));
            dateInput.setType(106);
            Drawable icon = ContextCompat.getDrawable(context, R.drawable.haf_ic_date);
            LocationItem item = new LocationItem(dateInput.getName(),
                    null,
                    icon,
                    dateInput,
                    SuggestionType.FIXED,
                    -1);

            suggestions.mergeSuggestion(item);
        }
    }


    /**
     * Does not notify; the new text takes effect at the next setSuggestions call or rebind, so set
     * it before setSuggestions.
     */
    public void setSearchText(String text) {
        this.searchText = text;
    }


    @Override
    public int getItemCount() {
        // Error mode shows exactly one row, whatever the suggestions are.
        if (showError && query != null) {
            return 1;
        }

        if (suggestions == null) {
            return 0;
        }

        return suggestions.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View types follow getItemViewType: 1 for a location row, 2 for the error row.
        switch (viewType) {
            case 1:
                LocationView locationView = new LocationView(parent.getContext());
                locationView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                return new LocationViewHolder(this, locationView);
            case 2:
                View errorView = createErrorView(parent);
                return new ErrorViewHolder(this, errorView);
        }

        throw new IllegalArgumentException("Unsupported viewType " + viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LocationViewHolder) {
            // Assumes every suggestion is a LocationItem.
            LocationItem item = (LocationItem) getSuggestion(position);
            if (item != null) {
                LocationItemViewModel model = new LocationItemViewModel(context, item.location);
                model.setName(highlightMatches(item.name));
                model.setCurrentLocation(currentLocation);
                model.setLocation(item.location);
                model.setHistory(item.history);
                model.setIcon(item.icon);
                model.setSubtitle(getSuggestionText(item));

                // A history row gets the dark divider only when a next row exists and is not
                // history, which marks the end of the history block. For rows [history, history,
                // kernel], only position 1 gets it.
                boolean drawDivider = item.history && position < suggestions.size() - 1 ? !((LocationItem) suggestions.get(position + 1)).history : false;
                model.setDividerColor(drawDivider ? R.color.haf_divider_dark : R.color.haf_divider);
                ((LocationViewHolder) holder).bind(position, model);
            } else {
                // Reached when the position lies past the end of the list.
                throw new RuntimeException("Illegal adapter contents! Received LocationViewHolder, but did not find suggestion.");
            }
        } else if (holder instanceof ErrorViewHolder) {
            ((ErrorViewHolder) holder).setMessage(query);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (showError && query != null) {
            return 2;
        }
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // The error row always gets the id -1.
        if (getItemViewType(position) == 2) {
            return -1;
        }
        // The id is the hash of the location name, so two rows with equal names get the same id.
        return ((LocationItem) suggestions.get(position)).location.getName().hashCode();
    }

    private String getSuggestionText(LocationItem item) {
        return item.subtitle;
    }

    private View createErrorView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View errorView = inflater.inflate(R.layout.haf_view_locationsearch_error, parent, false);
        errorView.setTag("errorview");
        return errorView;
    }

    /**
     * Bolds the prefix of each word in the name that equals a query token. For search text "ma st"
     * and the name "Main Street", "Ma" at 0-2 and "St" at 5-7 become bold. Matching runs on
     * lowercase copies, while the spans are placed on the original name.
     */
    private CharSequence highlightMatches(String name) {
        // Without a name, or without non-blank search text, the name is returned unstyled.
        if (name == null || searchText == null || searchText.trim().length() == 0) {
            return name;
        }

        SpannableString spannable = new SpannableString(name);
        String lower = name.toLowerCase();
        String query = searchText.toLowerCase();
        String[] queryTokens = query.split("\\W");
        Matcher m = wordPattern.matcher(lower);

        while (m.find()) {
            String group = m.group();
            String grp = group.trim();
            // Skips the empty matches that wordPattern finds between words.
            if (grp.length() > 0) {
                for (String token : queryTokens) {
                    // Several tokens can match the same word; each one adds its own bold span over
                    // its prefix.
                    if (group.startsWith(token)) {
                        int start = m.start(0);
                        int end = start + token.length();
                        spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, 0);
                    }
                }
            }
        }

        return spannable;
    }

    @Nullable
    private Object getSuggestion(int position) {
        // Returns null for positions past the end of the list.
        return position < suggestions.size() ? suggestions.get(position) : null;
    }

    /**
     * Determines whether the suggestion at the given position is marked as history entry.
     *
     * @param position the position to query
     * @return true if the suggestion exists and is marked as history entry
     */
    public boolean isSelectable(int position) {
        // Casting assumes every suggestion is a LocationItem.
        LocationItem obj = (LocationItem) getSuggestion(position);
        return obj != null && obj.history;
    }

    /**
     * Sets the user's current location on the UI thread.
     *
     * @param location the user's current location
     */
    public void setCurrentLocation(GeoPoint location) {
        // Posts the change instead of assigning it, so callers off the UI thread may use it; the
        // change appears only after the runnable runs.
        AppInfo.runOnUiThread(new LocationUpdateRunnable(this, location));
    }
}
