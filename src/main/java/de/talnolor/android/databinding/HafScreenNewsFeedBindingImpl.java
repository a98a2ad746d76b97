/*
 * Connects the news feed screen to its NewsFeed model. Each of the three setters stores its value,
 * sets the single dirty bit and requests a rebind, and executeBindings then puts the model's
 * adapter on the CustomListView held in mboundView1. Channel and actions are stored and announced,
 * but the rebind reads only the model. mDirtyFlags is changed under synchronized(this) by the
 * setters, invalidateAll and executeBindings.
 */
package de.talnolor.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Binding of the haf_screen_news_feed layout. Its views are found by their ids; the variables are kept for the
 * code that reads them back.
 */
public class HafScreenNewsFeedBindingImpl extends HafScreenNewsFeedBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    /**
     * One bit serves all three variables, so setting any of them reapplies the adapter.
     */
    private long mDirtyFlags = -1L;
    /**
     * Read from index 1 of the mapped bindings; non-null for the binding's whole life.
     */
    @NonNull
    private final de.talnolor.ui.view.CustomListView mboundView1;

    public HafScreenNewsFeedBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-slot array, from which the constructor takes the list view at
        // index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private HafScreenNewsFeedBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots: nothing inside the variables is watched, so only the setters and
        // invalidateAll cause rebinds.
        super(bindingComponent, root, 0
        );
        this.mboundView1 = (de.talnolor.ui.view.CustomListView) bindings[1];
        // Clears the tag used during mapping once the view is held in a field.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Requests the first rebind, which sets a null adapter because no model is set yet.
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
        // Ids 13, 6 and 28 are those notified by setModel, setChannel and setActions; any other id
        // returns false.
        switch (variableId) {
            case 13:
                setModel((de.talnolor.ui.news.viewmodel.NewsFeed) variable);
                return true;
            case 6:
                setChannel((de.talnolor.ui.news.viewmodel.RssChannelViewModel) variable);
                return true;
            case 28:
                setActions((de.talnolor.ui.news.viewmodel.Actions) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void setModel(@Nullable de.talnolor.ui.news.viewmodel.NewsFeed model) {
        // Nothing on the model is watched, so a new adapter on the same model appears only after
        // another setter call or invalidateAll.
        this.mModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setChannel(@Nullable de.talnolor.ui.news.viewmodel.RssChannelViewModel channel) {
        this.mChannel = channel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setActions(@Nullable de.talnolor.ui.news.viewmodel.Actions actions) {
        this.mActions = actions;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slots are registered, so no field change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so a setter called during the pass sets the bit
            // again for a later pass.
            mDirtyFlags = 0;
        }
        // model.adapter shows the items in the list
        if ((dirtyFlags & 0x1L) != 0) {
            // Example: setChannel(c) alone also sets the bit, so the adapter is re-read from the
            // current model, or set to null if there is none.
            mboundView1.setAdapter(mModel != null ? mModel.getAdapter() : null);
        }
    }
}
