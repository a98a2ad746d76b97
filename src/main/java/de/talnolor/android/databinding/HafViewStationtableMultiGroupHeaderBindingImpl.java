/*
 * Binds a location group header from a LocationGroupHeaderViewModel under VARIABLE_MODEL. Unlike
 * the entry rows, it observes the header object itself in slot 0 through updateRegistration, so a
 * property change on the header sets the dirty bit and schedules a pass. executeBindings then
 * rewrites the name, its typeface and the distance view in full each time.
 */
package de.talnolor.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import de.talnolor.location.stationtable.entries.LocationGroupHeaderViewModel;
import de.talnolor.ui.adapter.base.BaseDataBindingAdapter;
import de.talnolor.ui.view.FavoriteAndDistanceView;
import de.talnolor.utils.ViewUtils;
import es.treenovum.desktop_app.ui.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Binding of the haf_view_stationtable_multi_group_header layout. Shows the name of a location group and its distance from
 * the current position, once the header knows the position.
 */
public class HafViewStationtableMultiGroupHeaderBindingImpl extends HafViewStationtableMultiGroupHeaderBinding {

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
     * Nonzero at start so the binding is pending before the first pass; later changes set only bit
     * 0x1.
     */
    private long mDirtyFlags = -1L;

    public HafViewStationtableMultiGroupHeaderBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private HafViewStationtableMultiGroupHeaderBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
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
            mDirtyFlags |= 0x1L;
        }
        // Any property change on the header, whatever its id, triggers a full rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taken and cleared under the lock so a change during the pass schedules another.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Object model = variables.get(BaseDataBindingAdapter.VARIABLE_MODEL);
        if (!(model instanceof LocationGroupHeaderViewModel)) {
            // Dropping slot 0 stops a previous header from triggering rebinds once the model is
            // gone or of another type; the views keep their old content.
            updateRegistration(0, null);
            return;
        }
        LocationGroupHeaderViewModel header = (LocationGroupHeaderViewModel) model;
        // Re-registering slot 0 replaces any earlier header, so only the current one is observed.
        updateRegistration(0, header);
        TextView name = getRoot().findViewById(R.id.text_stationtable_location_name);
        name.setText(header.getLocationName());
        name.setTypeface(header.getTextStyle());
        FavoriteAndDistanceView distance = getRoot().findViewById(R.id.view_stationtable_location_distance);
        // The favorite marker is switched off on every pass; this header uses only the distance
        // part.
        distance.setShowFavorite(false);
        distance.setLocation(header.getLocation());
        // Both locations are set each pass, so the distance follows what the header holds at that
        // time.
        distance.setCurrentLocation(header.getCurrentLocation());
        // Visibility depends only on isHideDistanceView, not on whether a location is known.
        ViewUtils.setVisible(distance, !header.isHideDistanceView());
    }
}
