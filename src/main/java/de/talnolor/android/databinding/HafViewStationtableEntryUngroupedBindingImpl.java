/*
 * Binds a chronological board row and drives the bindings of its two included layouts, signet and
 * content. Each executeBindings pass first hands the current VARIABLE_MODEL value and this
 * binding's lifecycle owner to both included bindings and flushes them. Then, for an
 * UngroupedEntryViewModel, it sets the root click listener and the divider from two LiveData
 * slots.
 */
package de.talnolor.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.arch.lifecycle.LiveData;

import de.talnolor.location.stationtable.entries.UngroupedEntryViewModel;
import de.talnolor.ui.adapter.base.BaseDataBindingAdapter;
import de.talnolor.utils.ViewUtils;
import es.treenovum.desktop_app.ui.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Binding of the haf_view_stationtable_entry_ungrouped layout. A row of the chronological board: the signet and content
 * layouts it includes show its UngroupedEntryViewModel; a tap opens the entry.
 */
public class HafViewStationtableEntryUngroupedBindingImpl extends HafViewStationtableEntryUngroupedBinding {

    /**
     * No include table is given, so the two included layouts are found by id and bound in the
     * constructor.
     */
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
     * Nonzero from the start so the binding reports pending work before its first pass.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final HafViewStationtableEntrySignetBinding signet;
    @NonNull
    private final HafViewStationtableEntryContentBinding content;
    private UngroupedEntryClickListener mModelOnClick;

    public HafViewStationtableEntryUngroupedBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private HafViewStationtableEntryUngroupedBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
        );
        // Both included bindings are built before invalidateAll, since the first pass uses them.
        this.signet = HafViewStationtableEntrySignetBinding.bind(root.findViewById(R.id.include_stationtable_entry_signet), bindingComponent);
        this.content = HafViewStationtableEntryContentBinding.bind(root.findViewById(R.id.include_stationtable_entry_content), bindingComponent);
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
        // The includes get the model before the type check, so they bind even when this row
        // returns early; the signet accepts any EntryViewModel.
        signet.setVariable(BaseDataBindingAdapter.VARIABLE_MODEL, model);
        // Passing the owner on every pass lets the included LiveData slots observe under the same
        // lifecycle as this row.
        signet.setLifecycleOwner(getLifecycleOwner());
        // Flushing now keeps the included views in step with this row instead of waiting for their
        // own scheduled pass.
        signet.executePendingBindings();
        content.setVariable(BaseDataBindingAdapter.VARIABLE_MODEL, model);
        content.setLifecycleOwner(getLifecycleOwner());
        content.executePendingBindings();
        // A null or non-ungrouped model skips only the click and divider updates.
        if (!(model instanceof UngroupedEntryViewModel)) {
            return;
        }
        UngroupedEntryViewModel entry = (UngroupedEntryViewModel) model;
        if (mModelOnClick == null) {
            mModelOnClick = new UngroupedEntryClickListener();
        }
        // The listener is made once and given each entry; a clickable value that is missing, null
        // or false sets no listener and drops an earlier one.
        getRoot().setOnClickListener(Boolean.TRUE.equals(value(0, entry.isClickable())) ? mModelOnClick.setViewModel(entry) : null);
        // Divider visible only for an exact TRUE.
        ViewUtils.setVisible(getRoot().findViewById(R.id.divider_stationtable_entry), Boolean.TRUE.equals(value(1, entry.getShowDivider())));
    }

    /** Observes the LiveData of the local field while the owner of the rows lives, and reads its value. */
    @Nullable
    private <T> T value(int localFieldId, @Nullable LiveData<T> data) {
        // Passing null clears the slot; a lifecycle owner must be set for the LiveData to be
        // observed at all.
        updateLiveDataRegistration(localFieldId, data);
        return data != null ? data.getValue() : null;
    }
}
