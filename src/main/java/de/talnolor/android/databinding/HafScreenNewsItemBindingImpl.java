/*
 * Shows one RssItem: setModel stores it, sets the single dirty bit and requests a rebind, and
 * executeBindings copies the item's title and description into two text views found by id on the
 * root. The dirty bit is shared by setModel, invalidateAll and executeBindings, each changing it
 * under synchronized(this). No field of the item is observed, so only a new setModel or
 * invalidateAll refresh the texts.
 */
package de.talnolor.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

/**
 * Binding of the haf_screen_news_item layout. Its views are found by their ids; the variables are kept for the
 * code that reads them back.
 */
public class HafScreenNewsItemBindingImpl extends HafScreenNewsItemBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    /**
     * Starts with all bits set; the constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public HafScreenNewsItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is given one slot; the text views are found by id later rather than taken
        // from the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private HafScreenNewsItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, so onFieldChange always returns false.
        super(bindingComponent, root, 0
        );
        setRootTag(root);
        // Requests the first rebind; with no item yet, that pass writes nothing.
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
        // Id 13 is the id setModel notifies; any other id returns false.
        switch (variableId) {
            case 13:
                setModel((de.talnolor.data.rss.RssItem) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void setModel(@Nullable de.talnolor.data.rss.RssItem model) {
        // The same item set again still sets the bit, so its current title and description are
        // re-read.
        this.mModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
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
            // Snapshot and clear under the lock. Example: after setModel(item) the flags are 0x1,
            // the test passes, and both texts are set; with a null item nothing is written.
            mDirtyFlags = 0;
        }
        // the item's title and text
        if ((dirtyFlags & 0x1L) != 0 && mModel != null) {
            ((TextView) getRoot().findViewById(es.treenovum.desktop_app.ui.R.id.text_news_item_title)).setText(mModel.getTitle());
            ((TextView) getRoot().findViewById(es.treenovum.desktop_app.ui.R.id.text_news_item_description)).setText(mModel.getDescription());
        }
    }
}
