/*
 * Keeps the RecyclerView's item list for a station board. Observers attached in observeViewModel
 * push entry tables, grouping, countdown and footer state in, and updateEntries rebuilds the rows
 * through an entry section chosen by grouping and emptiness. One footer model is created once and
 * shared with every section, and its index in the items is cached so result changes can rebind
 * just that row. Stable ids come from each item's model, and click listeners are attached to entry
 * models each time a position is fetched. While the adapter is attached, a main-looper handler
 * posts the refresh runnable at full-minute boundaries.
 */
package de.talnolor.location.stationtable;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import de.talnolor.app.AppConfig;
import de.talnolor.data.DataResult;
import de.talnolor.data.Departure;
import de.talnolor.data.ResultStatus;
import de.talnolor.location.stationtable.entries.DateEntryViewModel;
import de.talnolor.location.stationtable.entries.EntryTable;
import de.talnolor.location.stationtable.entries.EntryViewModel;
import de.talnolor.location.stationtable.entries.FooterViewModel;
import de.talnolor.location.stationtable.entries.GroupHeaderViewModel;
import de.talnolor.location.stationtable.entries.GroupedEntryViewModel;
import de.talnolor.location.stationtable.entries.GroupedStationTableAdapter;
import de.talnolor.location.stationtable.entries.LocationGroupHeaderViewModel;
import de.talnolor.location.stationtable.entries.NoMatchEntryList;
import de.talnolor.location.stationtable.entries.StationEntryListBase;
import de.talnolor.location.stationtable.entries.TextEntryViewModel;
import de.talnolor.location.stationtable.entries.UngroupedEntryViewModel;
import de.talnolor.location.stationtable.entries.UngroupedStationTableAdapter;
import de.talnolor.ui.adapter.base.BaseDataBindingAdapter;
import de.talnolor.utils.Clock;

import es.treenovum.desktop_app.ui.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for displaying the station table in a RecyclerView.
 * <p>
 * It switches between grouped and ungrouped entries and the countdown mode, shows the footer
 * and notifies the EntryClickListener when an entry is clicked.
 * @see EntryViewModel
 * @see FooterViewModel
 */
@SuppressWarnings("unchecked")
@MainThread
public class StationTableAdapter extends BaseDataBindingAdapter {
    /**
     * Passed to each entry section and to the footer when they are built.
     */
    private final Context context;
    /**
     * May be null; both click listener classes check it before forwarding.
     */
    final EntryClickListener entryClickListener;
    /**
     * A single footer model for the adapter's lifetime; sections receive it and may place it among
     * their items.
     */
    final FooterViewModel footer;
    /**
     * Held weakly so the adapter does not keep the lifecycle owner reachable. It starts empty
     * until observeViewModel is called.
     */
    private WeakReference<LifecycleOwner> lifecycleOwner = new WeakReference<>(null);

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final RefreshRunnable refreshRunnable = new RefreshRunnable(this);

    /**
     * Current rows in display order, replaced by setItems. It mixes entry, header, date, text and
     * footer models.
     */
    final List<Object> items = new ArrayList<>();
    /**
     * Position of the footer in items, or -1.
     * Used by StationResultObserver to refresh the footer.
     */
    int footerPosition = -1;

    /**
     * Last table given to updateEntries, kept so setGrouped can rebuild from it.
     */
    private EntryTable entryTable;
    boolean grouped = false;
    boolean expanded = false;
    /**
     * Section built for the current table and mode. It is null when there is no station, and then
     * no rows are added.
     */
    private StationEntryListBase entrySection;

    public StationTableAdapter(@NonNull Context context,
                               @Nullable EntryClickListener entryClickListener,
                               @Nullable View.OnClickListener onScrollClicked,
                               @Nullable View.OnClickListener onTitleClicked) {
        this.context = context;
        this.entryClickListener = entryClickListener;
        this.footer = new FooterViewModel(context, onScrollClicked, onTitleClicked);

        // Needed so that the ids from getItemId are used by the RecyclerView.
        setHasStableIds(true);
    }

    /**
     * Must be called before observed values can reach the adapter. Each call adds a further set of
     * observers for the given owner.
     */
    public void observeViewModel(StationTableDirectionViewModel model, LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = new WeakReference<>(lifecycleOwner);
        BoardModeSettings modeSettings = model.getModeSettings();
        modeSettings.getCountdownLive().observe(lifecycleOwner, new AdapterCountdownObserver(this));
        modeSettings.getGroupLive().observe(lifecycleOwner, new GroupedObserver(this, model));

        StationTableViewModel overviewOptions = model.getOverviewOptions();
        overviewOptions.getEntryTable().observe(lifecycleOwner, new EntryTableObserver(this));
        overviewOptions.getStationResult().observe(lifecycleOwner, new StationResultObserver(this));
        overviewOptions.getHeaderText().observe(lifecycleOwner, new ScrollButtonTextObserver(this));

        // Print2Web observers are only attached when the feature is both not hidden and enabled;
        // otherwise the footer's Print2Web state is never updated from here.
        if (!AppConfig.getInstance().isPrint2WebHidden() && AppConfig.getInstance().isPrint2WebEnabled()) {
            overviewOptions.getPrint2WebDownloadVisible().observe(lifecycleOwner, new Print2WebDownloadObserver(this));
            overviewOptions.getPrint2WebUpdateVisible().observe(lifecycleOwner, new Print2WebUpdateObserver(this));
            overviewOptions.getPrint2WebButtonsEnabled().observe(lifecycleOwner, new Print2WebButtonsObserver(this));
        }
    }

    void updateScrollButton(@Nullable DataResult<Departure> data) {
        // Visible only for a SUCCESS result. In grouped mode it also needs the
        // GROUPED_DEPARTURES_RESULT_SCROLLABLE setting, which defaults to true; for example,
        // grouped with that setting false gives hidden even on success.
        boolean visible = data != null
                && data.status == ResultStatus.SUCCESS
                && (!grouped || AppConfig.getInstance().getBoolean("GROUPED_DEPARTURES_RESULT_SCROLLABLE", true));
        footer.setScrollButtonVisible(visible);
    }

    /**
     * Updating station, the adapter and entries for the given entry table.
     *
     * @param entries which to display
     */
    void updateEntries(@Nullable EntryTable entries) {
        // Stored before createEntryModel runs, because that method reads the station through
        // entryTable.
        entryTable = entries;
        footer.setStationTable(entries != null ? entries.station : null);

        items.clear();
        createEntryModel();
        // createEntryModel must run first, since addEntries works on the section it has just
        // built.
        addEntries();
        // A full refresh, because the new rows may differ entirely from the old ones.
        notifyDataSetChanged();
    }

    private void createEntryModel() {
        entrySection = null;
        // A non-null station implies entryTable is non-null, which guards the dereference below.
        if (getStation() != null) {
            // An empty filtered list gets a no-match section instead of a grouped or ungrouped
            // list.
            if (entryTable.entries.isEmpty()) {
                entrySection = new NoMatchEntryList(context, entryTable, footer);
            } else {
                entrySection = grouped
                        ? new GroupedStationTableAdapter(context, entryTable, footer)
                        : new UngroupedStationTableAdapter(context, entryTable, footer);
            }
        }
    }

    private void addEntries() {
        StationEntryListBase entrySection = this.entrySection;
        if (entrySection != null) {
            // The section produces the rows for the current expanded state, including the footer
            // wherever it places it.
            List<Object> entries = entrySection.createItems(expanded);
            setItems(entries);
        }
    }

    private void setItems(List<Object> replacements) {
        items.clear();
        items.addAll(replacements);
        // indexOf gives -1 when the section did not include the footer. getItemId and
        // StationResultObserver both rely on this index.
        footerPosition = items.indexOf(footer);
    }

    @Nullable
    private Departure getStation() {
        return entryTable != null ? entryTable.station : null;
    }

    @Override
    protected Object getObjForPosition(int position) {
        // A fresh click listener is attached on every fetch, so it always refers to this adapter
        // and this model.
        Object item = items.get(position);
        if (item instanceof UngroupedEntryViewModel) {
            UngroupedEntryViewModel entryViewModel = (UngroupedEntryViewModel) item;
            View.OnClickListener entryClickListener = new UngroupedEntryClickListener(this, entryViewModel);
            entryViewModel.setEntryClickListener(entryClickListener);
        }
        else if (item instanceof GroupedEntryViewModel) {
            GroupedEntryViewModel entryViewModel = (GroupedEntryViewModel) item;
            View.OnClickListener entryClickListener = new GroupedEntryClickListener(this, entryViewModel);
            entryViewModel.setEntryClickListener(entryClickListener);
        }

        return item;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Runs the refresh at once on attach instead of waiting for the next scheduled minute.
        refreshRunnable.run();
    }

    final void scheduleRefresh() {
        // Cancelling first keeps at most one refresh pending.
        cancelRefresh();

        long currentTime = Clock.getInstance().currentTimeMillis();
        // run again at the start of the next full minute
        long delay = currentTime / 60000 * 60000 + 60000 - currentTime;
        handler.postDelayed(refreshRunnable, delay);
    }

    private void cancelRefresh() {
        handler.removeCallbacks(refreshRunnable);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Removes any pending refresh, so none runs after the list is detached.
        cancelRefresh();
    }

    @Override
    public long getItemId(int position) {
        // Checked before the type tests. A footerPosition of -1 never matches a valid position.
        if (position == footerPosition) {
            // fixed id for the footer
            return 2147483646L;
        }

        Object item = items.get(position);
        if (item instanceof EntryViewModel) {
            return ((EntryViewModel) item).getEntryId();
        } else if (item instanceof DateEntryViewModel) {
            // Date rows use the date's millisecond value as their id.
            return ((DateEntryViewModel) item).getDate().getTime();
        } else if (item instanceof GroupHeaderViewModel) {
            return ((GroupHeaderViewModel) item).getGroupID();
        } else if (item instanceof LocationGroupHeaderViewModel) {
            // Location headers use the location's hash code, so two equal locations share an id.
            return ((LocationGroupHeaderViewModel) item).getLocation().hashCode();
        }

        // Any other model, such as a text entry, gets no stable id.
        return RecyclerView.NO_ID;
    }

    @Override
    protected int getLayoutIdForPosition(int position) {
        Object item = items.get(position);

        if (item instanceof UngroupedEntryViewModel) {
            return R.layout.haf_view_stationtable_entry_ungrouped;
        } else if (item instanceof GroupedEntryViewModel) {
            return R.layout.haf_view_stationtable_entry_grouped_view;
        } else if (item instanceof FooterViewModel) {
            return R.layout.haf_view_stationtable_overview_footer;
        } else if (item instanceof DateEntryViewModel) {
            return R.layout.haf_view_stationtable_overview_date;
        } else if (item instanceof GroupHeaderViewModel) {
            return R.layout.haf_view_stationtable_entry_group_header;
        } else if (item instanceof LocationGroupHeaderViewModel) {
            return R.layout.haf_view_stationtable_multi_group_header;
        } else if (item instanceof TextEntryViewModel) {
            return R.layout.haf_view_stationtable_text;
        } else {
            // A model type not listed here fails immediately when a section returns it.
            throw new IllegalArgumentException("View model type not supported: " + item.getClass().getSimpleName());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    void setGrouped(boolean newGrouped) {
        // Does nothing if the value is unchanged. Otherwise it does a complete rebuild, because
        // grouping selects a different section class.
        if (this.grouped != newGrouped) {
            this.grouped = newGrouped;
            updateEntries(entryTable);
        }
    }

    void setExpanded(boolean newExpanded) {
        // Unlike grouping, expanding keeps the current section and only asks it to update its
        // rows.
        if (this.expanded != newExpanded) {
            this.expanded = newExpanded;
            StationEntryListBase entrySection = this.entrySection;
            if (entrySection != null) {
                List<Object> entries = entrySection.updateItems(expanded);
                setItems(entries);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    @Nullable
    protected LifecycleOwner getLifecycleOwner() {
        // Null before observeViewModel is called or once the owner has been collected.
        return lifecycleOwner.get();
    }
}
