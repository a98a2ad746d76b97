/*
 * Binds one push channel to a switch. The setters store the channel or handler, set the single
 * dirty bit and request a rebind. executeBindings then writes the title and checked state with the
 * listener detached, and attaches the listener again only when both values exist. A user toggle
 * arrives in _internalCallbackOnCheckedChanged, which stores the new state on the channel and then
 * calls confirm on the handler.
 */
package de.talnolor.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;

import de.talnolor.android.listeners.CheckedChangeCallback;
import de.talnolor.android.listeners.CheckedChangeListener;

/**
 * Binding of the haf_view_push_channel_entry layout: a news channel of the region with the switch
 * of its push; a change is confirmed before it is sent.
 */
public class HafViewPushChannelEntryBindingImpl extends HafViewPushChannelEntryBinding implements CheckedChangeCallback {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    /**
     * Only bit 0x1 is used. The initial -1 becomes 0x1 in the constructor.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.CompoundButton mboundView1;
    /** The switch's listener (source 1). */
    @NonNull
    private final CompoundButton.OnCheckedChangeListener mCallback1 = new CheckedChangeListener(this, 1);

    public HafViewPushChannelEntryBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots. The constructor keeps slot 1 as the switch.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private HafViewPushChannelEntryBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so changes inside the channel reach the switch only through a
        // setter or invalidateAll.
        super(bindingComponent, root, 0
        );
        this.mboundView1 = (android.widget.CompoundButton) bindings[1];
        this.mboundView1.setTag(null);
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
        // Id 13 takes the channel and id 28 the handler. A value of the wrong type makes the cast
        // throw, and unknown ids return false.
        switch (variableId) {
            case 13:
                setModel((de.talnolor.ui.notification.viewmodel.PushChannelViewModel) variable);
                return true;
            case 28:
                setActions((de.talnolor.ui.notification.viewmodel.PushChannelActions) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void setModel(@Nullable de.talnolor.ui.notification.viewmodel.PushChannelViewModel model) {
        this.mModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setActions(@Nullable de.talnolor.ui.notification.viewmodel.PushChannelActions actions) {
        // The handler shares the dirty bit with the model, because its presence decides whether
        // the listener is attached.
        this.mActions = actions;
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
        // Reading and clearing the flags in one locked step means a setter that runs during the
        // pass sets the bit again for another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            de.talnolor.ui.notification.viewmodel.PushChannelViewModel channel = mModel;
            de.talnolor.ui.notification.viewmodel.PushChannelActions handler = mActions;
            // Detaches the listener before setChecked, so a state set from code does not reach the
            // callback and call confirm.
            mboundView1.setOnCheckedChangeListener(null);
            mboundView1.setText(channel != null ? channel.getTitle() : null);
            // A null channel shows the switch as unchecked.
            mboundView1.setChecked(channel != null && channel.isSubscribed());
            // The listener is attached again only when both values exist. Otherwise user toggles
            // are not reported.
            if (channel != null && handler != null) {
                mboundView1.setOnCheckedChangeListener(mCallback1);
            }
        }
    }

    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId, CompoundButton buttonView, boolean isChecked) {
        // Reads the fields at the moment of the toggle rather than at bind time, and ignores
        // sourceId because this binding has a single switch.
        de.talnolor.ui.notification.viewmodel.PushChannelViewModel channel = mModel;
        de.talnolor.ui.notification.viewmodel.PushChannelActions handler = mActions;
        if (channel != null && handler != null) {
            // The new state is stored before confirm is called, so confirm sees the channel with
            // isChecked already applied.
            channel.setSubscribed(isChecked);
            handler.confirm(channel);
        }
    }
}
