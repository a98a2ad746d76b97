/*
 * Fills one alternative-journey row from whatever object is stored under
 * BaseDataBindingAdapter.VARIABLE_MODEL. setVariable records any variable in a map, marks the
 * binding dirty and asks for a rebind. executeBindings later looks the views up by id and writes
 * the name, the direction and the divider's visibility. A row whose model is absent or of another
 * type keeps its views as they were.
 */
package de.talnolor.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import de.talnolor.planner.navigate.viewmodels.AlternativeJourneyItemViewModel;
import de.talnolor.ui.adapter.base.BaseDataBindingAdapter;
import es.treenovum.desktop_app.ui.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Binding of the haf_view_alternative_journey_item layout. Shows an alternative journey's name and
 * direction, and the divider below every row but the last.
 */
public class HafViewAlternativeJourneyItemBindingImpl extends HafViewAlternativeJourneyItemBinding {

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
     * Starts with every bit set. The constructor's invalidateAll narrows it to 0x1, the only bit
     * this binding uses, and executeBindings resets it to 0 so hasPendingBindings turns false.
     */
    private long mDirtyFlags = -1L;

    public HafViewAlternativeJourneyItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gets a slot count of 1 and no id table, because the views are looked up by
        // id at bind time instead.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private HafViewAlternativeJourneyItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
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
        // Every id is accepted and stored, so this always returns true; a later value for the same
        // id replaces the earlier one.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Object model = variables.get(BaseDataBindingAdapter.VARIABLE_MODEL);
        // instanceof is false for null too, so an unset model skips the whole block.
        if (model instanceof AlternativeJourneyItemViewModel) {
            AlternativeJourneyItemViewModel item = (AlternativeJourneyItemViewModel) model;
            View root = getRoot();
            ((TextView) root.findViewById(R.id.text_alternative_journey_name)).setText(item.getName());
            ((TextView) root.findViewById(R.id.text_alternative_journey_direction)).setText(item.getDirection());
            // GONE rather than INVISIBLE, so a hidden divider takes no room, as on a last row.
            root.findViewById(R.id.divider_alternative_journey).setVisibility(item.isShowDivider() ? View.VISIBLE : View.GONE);
        }
    }
}
