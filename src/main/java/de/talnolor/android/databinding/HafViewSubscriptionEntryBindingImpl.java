/*
 * Binds a SubscriptionEntry, set under variable id 67, to nine views of a subscription list row.
 * mapBindings finds those views through the ids in sViewsWithIds, and the constructor hands them
 * to the base class. setEntry stores the entry, marks bit 0 and schedules a rebind.
 * executeBindings fills the views only when the entry is also a ListItem and otherwise leaves them
 * unchanged. Nothing is observed, so later changes inside the entry need another setEntry or
 * invalidateAll.
 */
package de.talnolor.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import de.talnolor.ui.notification.viewmodel.ListItem;

/**
 * Binding of the haf_view_subscription_entry layout. Its views are found by their ids; the variables are kept for the
 * code that reads them back.
 */
public class HafViewSubscriptionEntryBindingImpl extends HafViewSubscriptionEntryBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each value is the slot in the bindings array where mapBindings puts the view with that
        // id; slot 0 is left out of this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.btn_more, 1);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.flag_description, 2);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.img_messages, 3);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.img_type, 4);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.options_description, 5);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.text_arrival, 6);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.text_departure, 7);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.text_sub, 8);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.text_sub_rss, 9);
    }

    private long mDirtyFlags = -1L;

    public HafViewSubscriptionEntryBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View[] root) {
        // Ten slots cover indices 0 to 9 of the table, and the first root view becomes the
        // binding's root.
        this(bindingComponent, root[0], mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private HafViewSubscriptionEntryBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the slot numbers: for example, slot 1, btn_more, is cast to
        // ImageView and slot 4, img_type, to OnlineImageView. A view of another class in the
        // layout makes the cast throw ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (de.talnolor.ui.view.OptionDescriptionView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (de.talnolor.ui.view.OnlineImageView) bindings[4]
            , (de.talnolor.ui.view.OptionDescriptionView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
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
        // Any other id returns false, telling the caller this binding has no such variable.
        switch (variableId) {
            case 67:
                // A value that is not a SubscriptionEntry makes the cast throw ClassCastException.
                setEntry((de.talnolor.data.SubscriptionEntry) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void setEntry(@Nullable de.talnolor.data.SubscriptionEntry entry) {
        this.mEntry = entry;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(67);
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
            mDirtyFlags = 0;
        }
        // the item's icon, title (start), subtitle (target) and text, its request options and repeat days, and its message count and badge
        if ((dirtyFlags & 0x1L) != 0 && mEntry instanceof ListItem) {
            ListItem<?> item = (ListItem<?>) mEntry;
            imgType.setImageDrawable(item.getImage());
            textDeparture.setText(item.getTitle());
            textArrival.setText(item.getSubtitle());
            textSub.setText(item.getText());
            // The text line hides when the text is null or empty; for example, "" gives GONE.
            textSub.setVisibility(android.text.TextUtils.isEmpty(item.getText()) ? View.GONE : View.VISIBLE);
            // The feed line and both reset buttons are always hidden by this binding.
            textSubRss.setVisibility(View.GONE);
            optionsDescription.setVisibility(item.getOptionsVisibility());
            optionsDescription.setDescriptionText(item.getOptionsText());
            optionsDescription.setResetButtonVisibility(View.GONE);
            flagDescription.setVisibility(item.getIntervalVisibility());
            flagDescription.setDescriptionText(item.getIntervalText());
            flagDescription.setResetButtonVisibility(View.GONE);
            // Without messages the badge text is null, so only the badge background shows.
            imgMessages.setText(item.hasMessages() ? String.valueOf(item.getMessageCount()) : null);
            imgMessages.setBackgroundResource(item.getBadgeResource());
            // The item's content description is set on the root view of the whole row.
            getRoot().setContentDescription(item.getContentDescription());
        }
    }
}
