/*
 * Binds a line signet from any EntryViewModel under VARIABLE_MODEL. executeBindings reads the
 * entry's Connection from one observed LiveData and hands it to the ProductSignetView, and for an
 * UngroupedEntryViewModel it also applies the minimum width. Changes to the variable or to the
 * LiveData set one dirty bit and schedule the next pass.
 */
package de.talnolor.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.arch.lifecycle.LiveData;

import de.talnolor.data.Connection;
import de.talnolor.location.stationtable.entries.EntryViewModel;
import de.talnolor.location.stationtable.entries.UngroupedEntryViewModel;
import de.talnolor.ui.adapter.base.BaseDataBindingAdapter;
import de.talnolor.ui.view.ProductSignetView;
import es.treenovum.desktop_app.ui.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Binding of the haf_view_stationtable_entry_signet layout. Shows the line signet of an entry, as wide as its column.
 */
public class HafViewStationtableEntrySignetBindingImpl extends HafViewStationtableEntrySignetBinding {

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
     * Nonzero at start so hasPendingBindings is true before the first pass; afterwards only bit
     * 0x1 is used.
     */
    private long mDirtyFlags = -1L;

    public HafViewStationtableEntrySignetBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private HafViewStationtableEntrySignetBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Every id is stored and reported as handled; the ungrouped row forwards its model here.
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
            // Reading and clearing together under the lock means a change during the pass is not
            // lost; it sets the bit again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Object model = variables.get(BaseDataBindingAdapter.VARIABLE_MODEL);
        // Other or null models return before any view is touched, so the signet keeps its previous
        // product.
        if (!(model instanceof EntryViewModel)) {
            return;
        }
        EntryViewModel entry = (EntryViewModel) model;
        ProductSignetView signet = getRoot().findViewById(R.id.text_line_name);
        // Registering slot 0 here replaces the observer of an earlier entry's LiveData; a null
        // LiveData yields a null Connection.
        Connection connection = value(0, entry.getEntry());
        signet.setProduct(connection);
        // Only ungrouped entries set a minimum width; any other EntryViewModel leaves the width an
        // earlier bind applied.
        if (entry instanceof UngroupedEntryViewModel) {
            signet.setMinWidth(((UngroupedEntryViewModel) entry).getSignetMinWidth());
        }
    }

    /** Observes the LiveData of the local field while the owner of the rows lives, and reads its value. */
    @Nullable
    private <T> T value(int localFieldId, @Nullable LiveData<T> data) {
        // Without a lifecycle owner on this binding the LiveData is read once but not observed, so
        // later values would not redraw the signet.
        updateLiveDataRegistration(localFieldId, data);
        return data != null ? data.getValue() : null;
    }
}
