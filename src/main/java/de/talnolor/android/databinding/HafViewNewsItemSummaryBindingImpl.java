/*
 * Shows one news item row from an RssItemViewModel and an Actions handler. Each setter stores its
 * value, sets the single dirty bit and requests a rebind. executeBindings then writes the date and
 * title and puts a click listener on the root. The model is not observed, so a change inside the
 * item, such as its read state, shows only after a setter or invalidateAll triggers another pass.
 */
package de.talnolor.android.databinding;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Binding of the haf_view_news_item_summary layout: the item's date and title, bold while unread;
 * a tap opens the item.
 */
public class HafViewNewsItemSummaryBindingImpl extends HafViewNewsItemSummaryBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No view is looked up by id.
        sViewsWithIds = null;
    }

    /**
     * Only bit 0x1 is used. The initial -1 becomes 0x1 in the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public HafViewNewsItemSummaryBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots. The constructor keeps slot 1 as the date view and slot 2 as the title view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private HafViewNewsItemSummaryBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
        );
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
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
        // Id 13 takes the item and id 28 the handler. A value of the wrong type makes the cast
        // throw, and other ids return false.
        switch (variableId) {
            case 13:
                setModel((de.talnolor.ui.news.viewmodel.RssItemViewModel) variable);
                return true;
            case 28:
                setActions((de.talnolor.ui.news.viewmodel.Actions) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void setModel(@Nullable de.talnolor.ui.news.viewmodel.RssItemViewModel model) {
        this.mModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing the flags in one locked step keeps a change made during the pass
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            final de.talnolor.ui.news.viewmodel.RssItemViewModel item = mModel;
            final de.talnolor.ui.news.viewmodel.Actions handler = mActions;
            // A null item gives a null date, which clears the text and removes the date view from
            // the layout. Any non-null date, even an empty one, keeps the view visible.
            String date = item != null ? item.getDate() : null;
            mboundView1.setText(date);
            mboundView1.setVisibility(date != null ? View.VISIBLE : View.GONE);
            mboundView2.setText(item != null ? item.getTitle() : null);
            // The title is bold only when an item exists and isRead is false. A null item or a
            // read one is shown normal.
            mboundView2.setTypeface(null, item != null && !item.isRead() ? Typeface.BOLD : Typeface.NORMAL);
            // The lambda captures this pass's item and handler. Without both, the listener is
            // cleared by passing null.
            getRoot().setOnClickListener(item != null && handler != null ? v -> handler.showItemDetails(item.getItem()) : null);
        }
    }
}
