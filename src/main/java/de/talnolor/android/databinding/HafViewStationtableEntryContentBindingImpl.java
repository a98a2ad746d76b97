/*
 * Binds one station table row from an EntryViewModel stored under the model variable.
 * executeBindings reads fourteen LiveData values through value(), which registers each one under a
 * fixed slot from 0 to 13 before reading it. A later change to any of them reaches onFieldChange,
 * which sets the dirty bit so the whole row is rebound. The values feed a StopTimeView, the
 * product icon, direction, platform, station, cancel marker and message list, all looked up by id
 * on every pass.
 */
package de.talnolor.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.arch.lifecycle.LiveData;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.data.SectionStop;
import de.talnolor.location.stationtable.entries.EntryViewModel;
import de.talnolor.location.stationtable.entries.UngroupedEntryViewModel;
import de.talnolor.ui.adapter.BaseDataAdapter;
import de.talnolor.ui.adapter.base.BaseDataBindingAdapter;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.ui.view.StopTimeView;
import de.talnolor.utils.ViewUtils;
import es.treenovum.desktop_app.ui.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Binding of the haf_view_stationtable_entry_content layout. Shows the time of an entry (with its delay or the countdown), its direction, platform,
 * station, cancellation and messages, as its EntryViewModel offers them.
 */
public class HafViewStationtableEntryContentBindingImpl extends HafViewStationtableEntryContentBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    /** The variables that were set, by their property ids. */
    private final Map<Integer, Object> variables = new HashMap<>();
    /**
     * Starts with all bits set; invalidateAll in the constructor narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public HafViewStationtableEntryContentBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One mapBindings slot for the root. Child views are found by id during each bind.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private HafViewStationtableEntryContentBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Fourteen local fields, one for each LiveData slot from 0 to 13 that value() registers.
        super(bindingComponent, root, 14
        );
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and overwrites any earlier value stored under it.
        variables.put(variableId, variable);
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(variableId);
        requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // a LiveData or an observable model that the views show changed
        synchronized(this) {
            // Every slot is treated the same: whichever of the fourteen fired, the single bit
            // makes executeBindings redo the whole row.
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Object model = variables.get(BaseDataBindingAdapter.VARIABLE_MODEL);
        // Without an EntryViewModel nothing is bound and no LiveData is registered.
        if (!(model instanceof EntryViewModel)) {
            return;
        }
        EntryViewModel entry = (EntryViewModel) model;
        View root = getRoot();
        StopTimeView time = root.findViewById(R.id.text_stop_time);
        // Slot 0 holds the stop. Each slot number below stays tied to one getter, so a rebind
        // swaps that slot's observer instead of adding a new one.
        SectionStop stop = value(0, entry.getStop());
        // Registered only so that changes trigger a rebind. The time view reads the departure flag
        // through isDepartureValue instead.
        value(1, entry.isDeparture());
        time.setStop(stop, entry.isDepartureValue());
        // Boolean.TRUE.equals treats a null LiveData or a null value as false. The same pattern is
        // used in the visibility checks below.
        time.setCountdownMode(Boolean.TRUE.equals(value(2, entry.isCountdown())), entry.getDaysIntValue());
        // Only ungrouped entries have a minimum time width, so slot 3 is registered only for them.
        // A null width becomes 0.
        if (entry instanceof UngroupedEntryViewModel) {
            Integer minWidth = value(3, ((UngroupedEntryViewModel) entry).getTimeMinWidth());
            time.setMinWidth(minWidth != null ? minWidth : 0);
        }
        Drawable icon = value(4, entry.getProductIcon());
        ((ImageView) root.findViewById(R.id.image_product_icon)).setImageDrawable(icon);
        // Hides the icon view whenever the drawable is null, including when the LiveData itself is
        // null.
        ViewUtils.setVisible(root.findViewById(R.id.image_product_icon), icon != null);
        ((TextView) root.findViewById(R.id.text_direction)).setText(value(5, entry.getDirectionText()));
        TextView platform = root.findViewById(R.id.text_platform);
        platform.setText(value(6, entry.getPlatformText()));
        ViewUtils.setVisible(platform, Boolean.TRUE.equals(value(7, entry.isPlatformVisible())));
        // The platform text gets the first ARGB colour when a platform change is flagged and the
        // second otherwise. A null flag counts as no change.
        platform.setTextColor(Boolean.TRUE.equals(value(8, entry.hasPlatformChange())) ? 0xffc62828 : 0xff424242);
        TextView station = root.findViewById(R.id.text_anabstation);
        station.setText(value(9, entry.getStopName()));
        // The station name stays hidden unless its visibility LiveData holds TRUE.
        ViewUtils.setVisible(station, Boolean.TRUE.equals(value(10, entry.isStationNameVisible())));
        ViewUtils.setVisible(root.findViewById(R.id.text_canceled), Boolean.TRUE.equals(value(11, entry.isCancelTextVisible())));
        CustomListView messages = root.findViewById(R.id.rt_connection_upper_message_list);
        BaseDataAdapter messageAdapter = value(12, entry.getMessageAdapter());
        // The adapter is reset only when it is a different instance, so a rebind caused by another
        // slot keeps the list's current adapter.
        if (messages.getListAdapter() != messageAdapter) {
            messages.setAdapter(messageAdapter);
        }
        // The list shows only while slot 13 holds TRUE; otherwise the view is hidden.
        ViewUtils.setVisible(messages, Boolean.TRUE.equals(value(13, entry.isMessageListVisible())));
        // Read directly from its LiveData without a slot, so it is refreshed only when some
        // registered value triggers a rebind.
        root.setContentDescription(entry.getContentDescription().getValue());
    }

    /** Observes the LiveData of the local field while the owner of the rows lives, and reads its value. */
    @Nullable
    private <T> T value(int localFieldId, @Nullable LiveData<T> data) {
        // Registering a new LiveData in a slot replaces the previous observer there. Passing null
        // removes it.
        updateLiveDataRegistration(localFieldId, data);
        // A null LiveData gives null, which the callers above turn into false, 0 or an empty view.
        return data != null ? data.getValue() : null;
    }
}
