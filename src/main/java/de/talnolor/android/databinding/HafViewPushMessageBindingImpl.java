/*
 * Binds one push message row. setVariable stores any variable in a map by id, sets the single
 * dirty bit and schedules a rebind. executeBindings later reads the model entry; when it is a
 * Message, it fills the icon, time and text views, looking each up by id, and makes the whole row
 * clickable. The static showMessages helper rebuilds a container from a snapshot of a message
 * list, inflating and binding one such row per message.
 */
package de.talnolor.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.ui.adapter.base.BaseDataBindingAdapter;
import de.talnolor.ui.notification.viewmodel.Message;
import de.talnolor.ui.notification.viewmodel.MessageList;
import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Binding of the haf_view_push_message layout. Its views are found by their ids; the variables are kept for the
 * code that reads them back.
 */
public class HafViewPushMessageBindingImpl extends HafViewPushMessageBinding {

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
     * Starts with all bits set. The constructor's invalidateAll call narrows it to 0x1, the only
     * bit this binding uses for all of its variables.
     */
    private long mDirtyFlags = -1L;

    public HafViewPushMessageBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is given one slot, enough for the root. The row's child views are found by
        // id during each bind.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private HafViewPushMessageBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, so this binding observes nothing, and onFieldChange accordingly
        // returns false.
        super(bindingComponent, root, 0
        );
        setRootTag(root);
        // Marks the binding dirty so that the first scheduled pass binds whatever variables were
        // set by then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A plain assignment is enough because 0x1 is the only flag this binding uses.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings clears the flags, and true again after
            // each setVariable.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and always returns true. The last value stored for an id wins, and null
        // is stored like any other value.
        variables.put(variableId, variable);
        synchronized(this) {
            // Set under the same lock that executeBindings uses to read and clear the flags, so a
            // change made during a bind is not lost.
            mDirtyFlags |= 0x1L;
        }
        // Listeners are notified with the raw variable id before the rebind is scheduled.
        notifyPropertyChanged(variableId);
        requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered (the count is 0), so no change is ever handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing in one locked step means a flag set while views are being
            // written survives for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // the message's icon, time and text; a tap runs its action
        Object model = variables.get(BaseDataBindingAdapter.VARIABLE_MODEL);
        // Any other type, or no model at all, leaves the views exactly as they were.
        if (model instanceof Message) {
            Message message = (Message) model;
            ((ImageView) getRoot().findViewById(R.id.image_push_message_icon)).setImageDrawable(message.getIcon());
            ((TextView) getRoot().findViewById(R.id.text_push_message_time)).setText(message.getTimeText());
            ((TextView) getRoot().findViewById(R.id.text_push_message_text)).setText(message.getText());
            // Replaces the row's listener on every bind. The lambda captures this message, so
            // after a new model is bound, taps go to the new message.
            getRoot().setOnClickListener(v -> message.onClick());
        }
    }

    /** The messages of a list, one row each, in the list's container. */
    static void showMessages(ViewGroup container, MessageList.Messages messages) {
        List<Message> rows;
        synchronized (messages) {
            // Copies the items while holding the list's lock, so the loop below works on a fixed
            // snapshot even if the list changes afterwards.
            rows = new ArrayList<>(messages.getItems());
        }
        // Removes the old rows first so that repeated calls do not pile up duplicates. An empty
        // list leaves the container empty.
        container.removeAllViews();
        for (Message message : rows) {
            // With attachToRoot true, each row is added to the container in list order;
            // setVariable then schedules that row's bind. For example, three messages give three
            // children, and the first message becomes child 0.
            inflate(LayoutInflater.from(container.getContext()), container, true).setVariable(BaseDataBindingAdapter.VARIABLE_MODEL, message);
        }
    }
}
