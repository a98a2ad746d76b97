/*
 * Shows the text of a TextEntryViewModel in the text_stationtable_text view. setVariable keeps any
 * value by its id and schedules a rebind. executeBindings reads the value under
 * BaseDataBindingAdapter.VARIABLE_MODEL and finds the view by id. Nothing is observed, so changes
 * inside the model appear only after setVariable or invalidateAll.
 */
package de.talnolor.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import de.talnolor.location.stationtable.entries.TextEntryViewModel;
import de.talnolor.ui.adapter.base.BaseDataBindingAdapter;
import es.treenovum.desktop_app.ui.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Binding of the haf_view_stationtable_text layout. Shows the text of a text row.
 */
public class HafViewStationtableTextBindingImpl extends HafViewStationtableTextBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    /** The variables that were set, by their property ids. */
    private final Map<Integer, Object> variables = new HashMap<>();
    private long mDirtyFlags = -1L;

    public HafViewStationtableTextBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private HafViewStationtableTextBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields: the model is read on each pass but never registered.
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
        // Every id is kept and accepted, though only VARIABLE_MODEL is read back.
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
        // With no registered fields there is never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taking and clearing the flags under the lock makes a change during binding request a
            // fresh pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Object model = variables.get(BaseDataBindingAdapter.VARIABLE_MODEL);
        // For null or another type the view keeps its previous text.
        if (model instanceof TextEntryViewModel) {
            ((TextView) getRoot().findViewById(R.id.text_stationtable_text)).setText(((TextEntryViewModel) model).getText());
        }
    }
}
