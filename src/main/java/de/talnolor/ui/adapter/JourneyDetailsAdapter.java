package de.talnolor.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.app.AppConfig;
import de.talnolor.app.ListScope;
import de.talnolor.app.MainConfig;
import de.talnolor.app.config.messages.ConfigManager;
import de.talnolor.data.SectionStop;
import de.talnolor.data.JourneyItem;
import de.talnolor.ui.view.DetailsActionState;
import de.talnolor.ui.view.QuickActionVisibility;
import de.talnolor.ui.view.StopLineView;
import de.talnolor.ui.view.perl.PerlView;
import de.talnolor.utils.ChangeRoute;
import de.talnolor.utils.PerlProgressController;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the journey details list.
 */
public class JourneyDetailsAdapter extends RecyclerView.Adapter {

    /**
     * Array of possible {@code View Types}. Needed to calculate offsets.
     */
    private static final int[] VIEW_TYPES =
            new int[]{1, 6, 7, 8, 11};

    /**
     * {@link LayoutInflater} used to get {@code Views}
     */
    private LayoutInflater inflater;

    /**
     * Current {@link Context}
     */
    final Context context;

    /**
     * Upper {@link CustomListAdapter} in the header.
     */
    CustomListAdapter upperAdapter;

    /**
     * Lower {@link CustomListAdapter} in the footer.
     */
    CustomListAdapter lowerAdapter;

    /**
     * Description of the journey
     */
    final RealtimeFilterAdapter journeyAdapter;

    /**
     * {@link PerlProgressController} displaying realtime progress
     */
    final PerlProgressController perlCache = new PerlProgressController();

    /**
     * {@link List} of stops of the journey
     */
    final List<StopWrapper> stops = new ArrayList<>();

    /**
     * Holds the styles of all changeRoute lines in the Connection.
     */
    private ChangeRoute lineStyles;

    /**
     * Flag if {@code AppConfig.getInstance().hasOption(4) && AppConfig.getInstance()
     * .hasListScope(ListScope.ALL)}. Used for compact stop views.
     */
    private final boolean compactStops = AppConfig.getInstance().hasOption(4)
            && AppConfig.getInstance().hasListScope(ListScope.ALL);

    /**
     * Text of {@link android.widget.TextView} displaying note (app note) of {@link JourneyItem}
     */
    CharSequence noteText;

    /**
     * Text of {@link android.widget.TextView} displaying message (app error) of {@link
     * JourneyItem}
     */
    CharSequence messageText;

    /**
     * Flag if parent top {@link de.talnolor.ui.view.CustomListView} is visible.
     */
    boolean upperVisible;

    /**
     * Flag if parent bottom {@link de.talnolor.ui.view.CustomListView} is visible
     */
    boolean lowerVisible;

    /**
     * Flag if error message should be visible
     */
    boolean errorVisible;

    /**
     * Flag if search button should be visible. Click delegate to {@link #searchClickListener}.
     */
    boolean searchVisible;

    /**
     * Flag if search button should be enabled.
     */
    boolean searchEnabled = true;

    /**
     * Flag if progress view should be visible.
     */
    boolean progressVisible;

    /**
     * {@link QuickActionVisibility} of the title
     */
    QuickActionVisibility quickActions;

    /**
     * Flag if map button is enabled
     */
    boolean mapButtonEnabled;
    /**
     * Which map actions show; null shows them all.
     */
    @Nullable
    DetailsActionState menuState;

    /**
     * {@link android.view.View.OnClickListener} for search button
     */
    View.OnClickListener searchClickListener;

    /**
     * {@link android.view.View.OnClickListener} for push button
     */
    View.OnClickListener pushListener;

    /**
     * {@link android.view.View.OnClickListener} for map button
     */
    View.OnClickListener mapListener;

    /**
     * Click callback for views showing stops.
     */
    StopClickListener stopClickListener;

    /**
     * Instantiates a new adapter
     *
     * @param context      the {@code Activity} context
     * @param upperAdapter upper {@link CustomListAdapter} shown in the header
     * @param lowerAdapter lower {@link CustomListAdapter} shown in the footer
     */
    public JourneyDetailsAdapter(Context context, CustomListAdapter upperAdapter,
            CustomListAdapter lowerAdapter) {
        this.journeyAdapter = new RealtimeFilterAdapter(context, null);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.upperAdapter = upperAdapter;
        this.lowerAdapter = lowerAdapter;

        // ViewCache erstellen und ersten View uebergeben
        perlCache.setCenterView(new PerlView(context));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createHolder, which only builds BaseJourneyHolder subclasses, so
        // the cast holds for all handled view types.
        bindHolder((BaseJourneyHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Sets the stops of the journey.
     *
     * @param journey {@code JourneyItem} to be filled with stops.
     */
    public void setJourney(JourneyItem journey) {
        // Rebuilds stops from scratch, so a second call replaces the previous journey. lineStyles
        // is handed to each StopWrapper here, so setLineStyles has to come first to affect these
        // stops.
        journeyAdapter.setStop(journey);
        stops.clear();
        int sections = journey.getSectionCount();
        for (int i = 0; i < sections; i++) {
            // first and last come from the section index in the journey. They are counted before
            // any section is skipped below.
            boolean first = i == 0;
            boolean last = i == sections - 1;
            SectionStop section = journey.getSection(i);

            // When hideStopsWithoutTime is on, a section whose departure and arrival times are
            // both negative gets no row. Null sections are always skipped.
            if (section != null && !(MainConfig.getInstance().hideStopsWithoutTime() && section.getDepartureTime() < 0
                    && section.getArrivalTime() < 0)) {
                BaseDataAdapter arrivalAdapter = null;
                LocationInfoTextProvider departureAdapter = null;
                // With the message config enabled, both adapters come from the named configs.
                // Otherwise only the arrival side gets a MessageTextAdapter and departureAdapter
                // stays null.
                if (AppConfig.getInstance().isMessageConfigEnabled()) {
                    ConfigManager configManager = ConfigManager.getInstance(context);
                    arrivalAdapter = new JourneySectionAdapter<>(context,
                            configManager.getConfig("JourneyDetailsLocation"), section, false);
                    departureAdapter = new LocationInfoTextProvider<>(context,
                            configManager.getConfig("JourneyDetailsLocationInfo"), section);
                } else {
                    arrivalAdapter = new MessageTextAdapter<>(context, section);
                }

                boolean middle = !first && !last;
                StopWrapper
                        stop =
                        new StopWrapper(context, section, lineStyles, !first, !last, middle,
                                false, false, arrivalAdapter, departureAdapter, null);
                stops.add(stop);
            }
        }

        // The progress controller receives the whole journey, while the perls are placed by their
        // index in stops.
        perlCache.setLocationData(journey);
    }

    /**
     * Builds the holder for one of the VIEW_TYPES. Types 6 and 8 (first and last stop) share one
     * layout, and 7 (stopovers) uses another. Any other type yields null.
     */
    public BaseJourneyHolder createHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 1: {
                view = inflater.inflate(R.layout.haf_view_journey_details_header, parent, false);
                return new JourneyDetailsHeaderHolder(this, view);
            }
            case 6:
            case 8:
                // Fall-through
                StopLineView firstStopView = (StopLineView) inflater
                        .inflate(R.layout.haf_view_journey_stop, parent, false);
                // compactStops is read once when the adapter is built, so later config changes do
                // not reach it.
                firstStopView.setCompact(compactStops);
                return new StopViewHolder(this, firstStopView);
            case 7:
                StopLineView stopView = (StopLineView) inflater
                        .inflate(R.layout.haf_view_journey_stopover, parent, false);
                stopView.setCompact(compactStops);
                return new StopViewHolder(this, stopView);
            case 11:
                view = inflater.inflate(R.layout.haf_view_journey_details_footer, parent, false);
                return new JourneyDetailsFooterHolder(this, view);
            default:
                return null;
        }
    }

    /**
     * Maps a position to the data it shows. Header and footer read the adapter's own fields and
     * get null.
     */
    public void bindHolder(BaseJourneyHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1:
            case 11:
                holder.bind(null);
                return;
            case 6:
                holder.bind(stops.get(0));
                return;
            case 7:
                // Which stops view to create depends on how many have been added before
                int stopIdx = position - (offsetForViewType(viewType) - 1);
                holder.bind(stops.get(stopIdx));
                return;
            case 8:
                holder.bind(stops.get(stops.size() - 1));
                return;
            default:
                return;
        }
    }

    /**
     * Sum of all type counts. With 4 stops: 1 header + 1 first + 2 stopovers + 1 last + 1 footer =
     * 6. With fewer than two stops only the header and footer remain, giving 2.
     */
    @Override
    public int getItemCount() {
        /*
        Insgesamte Anzahl berechnen:
         */
        int sum = 0;
        for (int viewType : VIEW_TYPES) {
            sum += countForViewType(viewType);
        }

        return sum;
    }

    /**
     * Positions follow the order of VIEW_TYPES, and each type covers offset up to offset plus
     * count. A type with count 0 covers no position. Example with 4 stops: 0 header, 1 first stop,
     * 2 and 3 stopovers, 4 last stop, 5 footer.
     */
    @Override
    public int getItemViewType(int position) {
        /*
        Anhand der Position anmhand der ViewType-Verteilung den viewType berechnen
         */

        for (int typeIdx = 0; typeIdx < VIEW_TYPES.length - 1; typeIdx++) {
            int count = countForViewType(VIEW_TYPES[typeIdx]);
            int offset = offsetForViewType(VIEW_TYPES[typeIdx]);

            if (position >= offset && position < offset + count) {
                // Es muss dieser Typ sein
                return VIEW_TYPES[typeIdx];
            }
        }

        /*
        Beim letzten muss es sich um den letzten Typ handeln
         */
        return VIEW_TYPES[VIEW_TYPES.length - 1];
    }

    /**
     * Returns the count of a view type
     *
     * @param viewType view type
     * @return view type count
     */
    public int countForViewType(int viewType) {
        // Counts depend only on stops.size(). They must stay in step with the index arithmetic in
        // bindHolder.
        switch (viewType) {
            case 1:
                return 1;
            case 11:
                return 1;
            case 6:
            case 8:
                // Anfahrt und Abfahrt immer, falls 2 Halte vorhanden!
                return stops.size() < 2 ? 0 : 1;
            case 7:
                // Alle ausser den ersten beiden
                return Math.max(0, stops.size() - 2);
            default:
                return 0;
        }
    }

    /**
     * Returns the offset for a view type
     *
     * @param viewType view type array
     * @return position where view type occurs
     */
    public int offsetForViewType(int viewType) {
        // Sum of the counts of all types listed before viewType. A type not in VIEW_TYPES yields
        // the total item count.
        int offset = 0;
        for (int type : VIEW_TYPES) {
            if (type == viewType) {
                break;
            } else {
                offset += countForViewType(type);
            }
        }

        return offset;
    }

    /**
     * Sets the text for a text view displaying fatal error messages
     *
     * @param messageText text to be displayed
     */
    public void setMessageText(String messageText) {
        // These setters only store the value. Rows pick it up on their next bind, so callers
        // notify the adapter themselves.
        this.messageText = messageText;
    }

    /**
     * Sets the text for a text view displaying app notes
     *
     * @param noteText text to be displayed
     */
    public void setNoteText(Spanned noteText) {
        this.noteText = noteText;
    }

    /**
     * Determines if the topmost list view is visible
     *
     * @param upperVisible {@code true} if visible
     */
    public void setUpperVisible(boolean upperVisible) {
        this.upperVisible = upperVisible;
    }

    /**
     * Determines if the lower list view in the footer is visible
     *
     * @param lowerVisible {@code true} if visible
     */
    public void setLowerVisible(boolean lowerVisible) {
        this.lowerVisible = lowerVisible;
    }

    /**
     * Determenes if fatal error message is visible
     *
     * @param errorVisible {@code true} if visible
     */
    public void setErrorVisible(boolean errorVisible) {
        this.errorVisible = errorVisible;
    }

    /**
     * Sets the {@code OnClickListener} for the search button
     *
     * @param searchClickListener {@code OnClickListener}
     */
    public void setSearchClickListener(View.OnClickListener searchClickListener) {
        this.searchClickListener = searchClickListener;
    }

    /**
     * Sets the {@code OnClickListener} for the push button
     *
     * @param pushListener {@code OnClickListener}
     */
    public void setPushListener(View.OnClickListener pushListener) {
        this.pushListener = pushListener;
    }

    /**
     * Sets the {@code OnClickListener} for the map button
     *
     * @param mapListener {@code OnClickListener}
     */
    public void setMapListener(View.OnClickListener mapListener) {
        this.mapListener = mapListener;
    }

    /**
     * Sets the navigation bar quickActions
     *
     * @param quickActions {@code QuickActionVisibility} to be set
     */
    public void setQuickActions(QuickActionVisibility quickActions) {
        this.quickActions = quickActions;
    }

    /**
     * Sets which map actions show
     *
     * @param menuState the state; null shows them all
     */
    public void setMenuState(@Nullable DetailsActionState menuState) {
        this.menuState = menuState;
    }

    /**
     * Determines if map button should be enabled
     *
     * @param mapButtonEnabled {@code true} if enabled
     */
    public void setMapButtonEnabled(boolean mapButtonEnabled) {
        this.mapButtonEnabled = mapButtonEnabled;
    }

    /**
     * Determines if search button should be visible
     *
     * @param searchVisible {@code true} if visible
     */
    public void setSearchVisible(boolean searchVisible) {
        this.searchVisible = searchVisible;
    }

    /**
     * Determines if search button should be enabled
     *
     * @param searchEnabled {@code true} if enabled
     */
    public void setSearchEnabled(boolean searchEnabled) {
        this.searchEnabled = searchEnabled;
    }

    /**
     * Determines if progres bar should be visible
     *
     * @param progressVisible {@code true} if visible
     */
    public void setProgressVisible(boolean progressVisible) {
        this.progressVisible = progressVisible;
    }

    /**
     * Sets the click delegate for the various {@link StopWrapper}s.
     *
     * @param stopClickListener {@code OnClickListener}
     */
    public void setStopClickListener(StopClickListener stopClickListener) {
        this.stopClickListener = stopClickListener;
    }

    /**
     * Checks if the given stop wrapper represents the last
     * stop of the {@code JourneyItem}.
     *
     * @param stop {@code StopWrapper}
     * @return {@code true} if the {@code StopWrapper} represents the last stop
     */
    boolean isLastStop(StopWrapper stop) {
        // indexOf compares with equals. A wrapper not in stops yields -1, which matches only when
        // stops is empty.
        return stops.indexOf(stop) == stops.size() - 1;
    }

    /**
     * Set up the perl line styles for all changeRoute lines.
     *
     * @param lineStyles List a changeRoute line styles
     */
    public void setLineStyles(ChangeRoute lineStyles) {
        // Only stops built by a later setJourney call receive these styles.
        this.lineStyles = lineStyles;
    }

    /**
     * Call to start perl animation.
     */
    public void startPerlAnimation() {
        perlCache.startTimer();
    }

    /**
     * Call to stop perl animation.
     */
    public void stopPerlAnimation() {
        perlCache.stopTimer();
    }

    /**
     * Gets the size of the {@code stops} {@code ArrayList}.
     * @return {@code stops} {@code ArrayList}'s size
     */
    public int getStopCount() {
        return stops.size();
    }

    /**
     * Gets the {@code StopWrapper} from the {@code stops} {@code ArrayList}.
     * @param position position of the {@code StopWrapper} within the {@code ArrayList}
     * @return {@code StopWrapper}
     */
    public StopWrapper getStop(int position) {
        // Valid positions run from 0 to getStopCount() - 1.
        return stops.get(position);
    }

    /**
     * Sets the upper list adapter.
     * @param upperAdapter {@code CustomListAdapter}
     */
    public void setUpperAdapter(CustomListAdapter upperAdapter) {
        // Takes effect the next time the header is bound.
        this.upperAdapter = upperAdapter;
    }

    /**
     * Sets the lower list adapter.
     * @param lowerAdapter {@code CustomListAdapter}
     */
    public void setLowerAdapter(CustomListAdapter lowerAdapter) {
        // Takes effect the next time the footer is bound.
        this.lowerAdapter = lowerAdapter;
    }
}
