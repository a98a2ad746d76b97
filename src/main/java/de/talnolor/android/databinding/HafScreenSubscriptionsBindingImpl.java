/*
 * Fills the subscriptions screen from a SubscriptionList model. Alarms go into three groups by
 * their type, and reminders and news channels each get a group of their own; every row is an
 * inflated entry binding with its own click handling. setModel, or setVariable with id 13,
 * observes the model and marks the single dirty bit, and any change the model reports marks the
 * same bit. executeBindings runs later, takes and clears that bit under the lock, and rebuilds all
 * five groups from empty, so a pass never leaves rows from an earlier one.
 */
package de.talnolor.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.data.MonitorSubscription;
import de.talnolor.data.PushItem;
import de.talnolor.data.rss.RssChannel;
import de.talnolor.notification.data.Reminder;
import de.talnolor.ui.notification.viewmodel.SubscriptionListActions;
import de.talnolor.ui.notification.viewmodel.list.PushSubscriptionViewModel;
import de.talnolor.ui.notification.viewmodel.list.ReminderViewModel;
import de.talnolor.ui.notification.viewmodel.list.RssChannelEntryViewModel;
import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Binding of the haf_screen_subscriptions layout. Its views are found by their ids; the variables are kept for the
 * code that reads them back.
 */
public class HafScreenSubscriptionsBindingImpl extends HafScreenSubscriptionsBinding {

    /**
     * No included layouts are mapped, so mapBindings only looks for the ids in sViewsWithIds.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the swipe_refresh id to index 1 of the array that mapBindings fills, which the private
     * constructor hands on as the SwipeRefreshLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.swipe_refresh, 1);
    }

    /**
     * Starts with every bit set, so hasPendingBindings is true before the first bind; only bit 0x1
     * is ever read.
     */
    private long mDirtyFlags = -1L;

    public HafScreenSubscriptionsBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the size of the bindings array; it has to cover the highest index in
        // sViewsWithIds, which is 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private HafScreenSubscriptionsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, id 0, which setModel fills with the model through
        // updateRegistration.
        super(bindingComponent, root, 1
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[1]
        );
        setRootTag(root);
        // Runs after setRootTag so the first bind is scheduled once the root is tied to this
        // binding.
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
        // Any set bit means a bind is still owed; executeBindings clears them.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 13 is the only variable this binding takes; any other id returns false so the caller
        // knows it was not handled, and a model of the wrong type fails on the cast.
        switch (variableId) {
            case 13:
                setModel((de.talnolor.ui.notification.viewmodel.SubscriptionList) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void setModel(@Nullable de.talnolor.ui.notification.viewmodel.SubscriptionList model) {
        // Moves observation to the new model, so changes it reports reach onFieldChange; a null
        // model just ends observation.
        updateRegistration(0, model);
        this.mModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding that variable 13 changed before the rebind is requested.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // the model's subscriptions changed
        synchronized(this) {
            // The field id is not checked: every report from the observed model dirties the whole
            // screen, and returning true asks for a rebind.
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and cleared in one locked step, so a change that arrives while
            // the views are being built sets the bit again and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // the model's subscriptions, reminders and news channels with push, one row each in the group of their kind
        if ((dirtyFlags & 0x1L) != 0 && mModel != null) {
            swipeRefresh.setOnRefreshListener(mModel.getOnRefreshListener());
            getRoot().findViewById(R.id.push_text_no_subscriptions).setVisibility(mModel.isHideHint() ? View.GONE : View.VISIBLE);
            ViewGroup single = getRoot().findViewById(R.id.push_group_single_push);
            ViewGroup interval = getRoot().findViewById(R.id.push_group_interval_push);
            ViewGroup journey = getRoot().findViewById(R.id.push_group_journey_push);
            // Emptying the groups first keeps rows from appearing twice when a pass runs again.
            single.removeAllViews();
            interval.removeAllViews();
            journey.removeAllViews();
            List<PushItem> items;
            // The loop below walks a copy taken while holding the list's own lock, so code that
            // changes the list under that same lock cannot alter it mid-loop.
            synchronized (mModel.getSubscriptions()) {
                items = new ArrayList<>(mModel.getSubscriptions());
            }
            // The click lambdas capture this local rather than reading mModel, so a row's tap
            // reaches the model it was built from even after setModel swaps it.
            final de.talnolor.ui.notification.viewmodel.SubscriptionList model = mModel;
            SubscriptionListActions alarmActions = mModel.getTripAlarmActions();
            // the connection alarms are headed by their add button, which leads to the planner
            addGroupHead(single, R.string.haf_push_alarms, R.string.haf_push_add_trip_alarm, alarmActions);
            for (PushItem item : items) {
                // TYPE_REQUEST goes to interval, TYPE_JOURNEY to journey, any other type to
                // single; for types [journey, request, journey] the journey group gets its head
                // and two rows, interval its head and one row, and single only its head.
                ViewGroup group = item.getType() == MonitorSubscription.TYPE_REQUEST ? interval
                        : item.getType() == MonitorSubscription.TYPE_JOURNEY ? journey : single;
                // A head is added before a group's first row; single already holds its head with
                // the add button, so it never gets a second one.
                if (group.getChildCount() == 0) {
                    addGroupHead(group, group == interval ? R.string.haf_push_interval_header : R.string.haf_push_journey_header, 0, null);
                }
                PushSubscriptionViewModel entry = new PushSubscriptionViewModel(group.getContext(), item);
                // Attached to the group, so each row lands after the head and the rows before it,
                // in list order.
                HafViewSubscriptionEntryBinding row = HafViewSubscriptionEntryBinding.inflate(LayoutInflater.from(group.getContext()), group, true);
                row.setEntry(entry);
                // a tap on a connection alarm's row opens its alarm settings; a journey alarm's row takes no tap
                if (entry.isSelectable()) {
                    row.getRoot().setOnClickListener(v -> alarmActions.addItem(item));
                }
            }
            ViewGroup reminders = getRoot().findViewById(R.id.push_group_reminder);
            reminders.removeAllViews();
            // The reminders head only appears when there is at least one reminder; with none the
            // group stays empty.
            if (!mModel.getReminders().isEmpty()) {
                addGroupHead(reminders, R.string.haf_pushlist_reminder, 0, null);
            }
            for (Reminder reminder : mModel.getReminders()) {
                HafViewSubscriptionEntryBinding row = HafViewSubscriptionEntryBinding.inflate(LayoutInflater.from(reminders.getContext()), reminders, true);
                row.setEntry(new ReminderViewModel(reminders.getContext(), reminder));
                // a tap on a reminder's row opens its reminder settings
                row.getRoot().setOnClickListener(v -> model.showReminder(reminder));
            }
            ViewGroup rss = getRoot().findViewById(R.id.push_group_rss_push);
            rss.removeAllViews();
            // Same rule as for reminders: no channels, no head.
            if (!mModel.getPushChannels().isEmpty()) {
                addGroupHead(rss, R.string.haf_push_channels, 0, null);
            }
            for (RssChannel channel : mModel.getPushChannels()) {
                HafViewSubscriptionEntryBinding row = HafViewSubscriptionEntryBinding.inflate(LayoutInflater.from(rss.getContext()), rss, true);
                row.setEntry(new RssChannelEntryViewModel(rss.getContext(), channel));
                // a tap on the channel's row tells what the channel is about
                row.getRoot().setOnClickListener(v -> model.showChannelInfo(channel));
            }
        }
    }

    /** The head of a group: its title, and its add button where the group has one. */
    private static void addGroupHead(ViewGroup group, int title, int add, SubscriptionListActions actions) {
        // The head is inflated into the group and attached, so it sits above any rows added
        // afterwards.
        HafViewSubscriptionGroupBinding head = HafViewSubscriptionGroupBinding.inflate(LayoutInflater.from(group.getContext()), group, true);
        head.setName(group.getContext().getString(title));
        // An add of 0 means the group has no add button, and null is passed as its action text.
        head.setAction(add != 0 ? group.getContext().getString(add) : null);
        head.setActions(actions);
        // Binds the head at once rather than on a later frame, so its title is in place while the
        // rows are still being added.
        head.executePendingBindings();
    }
}
