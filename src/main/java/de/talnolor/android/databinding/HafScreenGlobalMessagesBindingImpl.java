/*
 * Concrete binding for the global messages screen: it maps the swipe_refresh view by id, observes
 * the model's messages and on each rebind attaches the model's refresh listener and passes the
 * list_push_messages view and the messages to HafViewPushMessageBindingImpl.showMessages. setModel
 * registers the messages object in slot 0 and sets the dirty bit, and onFieldChange sets that bit
 * on every change it is told about. executeBindings does nothing beyond clearing the flags while
 * the model is null.
 */
package de.talnolor.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Binding of the haf_screen_global_messages layout. Its views are found by their ids; the variables are kept for the
 * code that reads them back.
 */
public class HafScreenGlobalMessagesBindingImpl extends HafScreenGlobalMessagesBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The refresh view takes index 1 of the bindings array and the root index 0, hence the
        // count of 2 below.
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.swipe_refresh, 1);
    }

    /**
     * All bits set until the constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public HafScreenGlobalMessagesBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private HafScreenGlobalMessagesBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field: slot 0 holds the observed messages.
        super(bindingComponent, root, 1
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[1]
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
        switch (variableId) {
            case 13:
                // 13 is the model's variable id here too, the same id setModel notifies.
                setModel((de.talnolor.ui.notification.viewmodel.GlobalMessageList) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void setModel(@Nullable de.talnolor.ui.notification.viewmodel.GlobalMessageList model) {
        // Observes the object getMessages returns at this call, not the model; a null model leaves
        // slot 0 unregistered.
        updateRegistration(0, model != null ? model.getMessages() : null);
        this.mModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear about id 13 before the views change, since the rebind is only requested.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // the model's messages changed
        synchronized(this) {
            // Neither localFieldId nor fieldId is checked, so every notification from the messages
            // sets 0x1 and returns true.
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock means a change that arrives during binding sets
            // the bit again for another pass.
            mDirtyFlags = 0;
        }
        // the model's messages, one row each
        if ((dirtyFlags & 0x1L) != 0 && mModel != null) {
            // Set again on every pass, so a new model's listener replaces the previous one.
            swipeRefresh.setOnRefreshListener(mModel.getOnRefreshListener());
            // The list view is looked up under the root on each pass, and the messages are read
            // fresh from the model.
            HafViewPushMessageBindingImpl.showMessages(getRoot().findViewById(es.treenovum.desktop_app.ui.R.id.list_push_messages), mModel.getMessages());
        }
    }
}
