/*
 * Shows one news channel row from an RssChannelViewModel and an Actions handler. Each setter only
 * stores its value, sets the single dirty bit and requests a rebind. executeBindings then writes
 * the channel title, the unread count in the badge and a click listener on the root view. Nothing
 * is observed, so changes inside the model reach the views only through setModel, setActions or
 * invalidateAll.
 */
package de.talnolor.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Binding of the haf_view_news_feed layout. Its views are found by their ids; the variables are kept for the
 * code that reads them back.
 */
public class HafViewNewsFeedBindingImpl extends HafViewNewsFeedBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps the badge's id to slot 1, so mapBindings finds that view by id and the constructor
        // hands it to the base class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.new_channel_messages_badge, 1);
    }

    /**
     * Only bit 0x1 is used, and it means every view needs rebinding. The initial -1 becomes 0x1 in
     * the constructor.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.TextView mboundView2;

    public HafViewNewsFeedBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: slot 1 from the id map and slot 2 for the title view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private HafViewNewsFeedBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, which is why onFieldChange returns false for every call.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
        );
        this.mboundView2 = (android.widget.TextView) bindings[2];
        // Clears the view's tag once the view is held in a field.
        this.mboundView2.setTag(null);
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
        // Id 13 takes the channel model and id 28 the handler. The casts throw ClassCastException
        // for a value of the wrong type, and unknown ids return false.
        switch (variableId) {
            case 13:
                setModel((de.talnolor.ui.news.viewmodel.RssChannelViewModel) variable);
                return true;
            case 28:
                setActions((de.talnolor.ui.news.viewmodel.Actions) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void setModel(@Nullable de.talnolor.ui.news.viewmodel.RssChannelViewModel model) {
        // Stores the value without registering it, so later changes inside the model do not mark
        // the views dirty.
        this.model = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setActions(@Nullable de.talnolor.ui.news.viewmodel.Actions actions) {
        // The handler counts toward the same dirty bit as the model, so replacing it rebinds the
        // whole row.
        this.actions = actions;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing the flags together under the lock lets a setter that runs during
        // the pass set the bit again for another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // the channel's title and its unread items; a tap opens the channel's items
        if ((dirtyFlags & 0x1L) != 0) {
            final de.talnolor.ui.news.viewmodel.RssChannelViewModel channel = model;
            final de.talnolor.ui.news.viewmodel.Actions handler = actions;
            // A null channel counts as 0 unread, which hides the badge and keeps the title normal.
            // For example, 3 unread shows "3" in the badge and makes the title bold.
            int unread = channel != null ? channel.getUnreadCount() : 0;
            mboundView2.setText(channel != null ? channel.getTitle() : null);
            mboundView2.setTypeface(null, unread > 0 ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
            newChannelMessagesBadge.setText(String.valueOf(unread));
            newChannelMessagesBadge.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            // The lambda captures this pass's channel and handler, so a new handler takes effect
            // only after the next rebind. If either is null, the listener is set to null.
            getRoot().setOnClickListener(channel != null && handler != null ? v -> handler.showFeedDetails(channel.getChannel()) : null);
        }
    }
}
