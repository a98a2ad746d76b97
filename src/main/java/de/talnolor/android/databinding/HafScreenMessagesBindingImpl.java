/*
 * Keeps the messages screen in step with a MessageList. setModel stores the model, watches its
 * message collection and sets the dirty bit; executeBindings then writes the description text and
 * hands the messages to HafViewPushMessageBindingImpl.showMessages. The single dirty bit in
 * mDirtyFlags is shared by setModel, onFieldChange, invalidateAll and executeBindings, each
 * changing it under synchronized(this). Views are looked up by id on every rebind instead of being
 * held in fields.
 */
package de.talnolor.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Binding of the haf_screen_messages layout. Its views are found by their ids; the variables are kept for the
 * code that reads them back.
 */
public class HafScreenMessagesBindingImpl extends HafScreenMessagesBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    /**
     * Starts with all bits set, so pending work is reported until invalidateAll in the constructor
     * narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public HafScreenMessagesBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the tagged views of root into a one-slot array before the private
        // constructor runs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private HafScreenMessagesBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves one observable slot, which setModel fills with the model's messages.
        super(bindingComponent, root, 1
        );
        setRootTag(root);
        // Marks the bit and requests the first rebind; with no model yet, that pass writes
        // nothing.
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
            // True from construction until executeBindings clears the flags, and again after any
            // setModel or field change.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 13 is the id setModel notifies; any other id returns false, meaning the variable does
        // not belong to this layout.
        switch (variableId) {
            case 13:
                setModel((de.talnolor.ui.notification.viewmodel.MessageList) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void setModel(@Nullable de.talnolor.ui.notification.viewmodel.MessageList model) {
        // Watches the model's messages in slot 0 so changes to them come back through
        // onFieldChange; a null model puts null in that slot.
        updateRegistration(0, model != null ? model.getMessages() : null);
        this.mModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Sets the dirty bit whatever slot or field id arrives; returning true lets the base class
     * schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // the model's messages changed
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and clear under the lock: a setModel arriving while views are written sets
            // the bit again and causes another pass. Example: after setModel(m) the flags are 0x1,
            // 0x1 & 0x1 is nonzero, so the text and the list are refreshed.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // the model's messages, one row each
        if ((dirtyFlags & 0x1L) != 0 && mModel != null) {
            ((android.widget.TextView) getRoot().findViewById(es.treenovum.desktop_app.ui.R.id.text_push_messages_description)).setText(mModel.getDescription());
            // Runs only when the bit is set and a model exists; with a null model nothing is
            // written.
            HafViewPushMessageBindingImpl.showMessages(getRoot().findViewById(es.treenovum.desktop_app.ui.R.id.list_push_messages), mModel.getMessages());
        }
    }
}
