/*
 * Fills a news item row from an RssItemViewModel. setModel, also reached through setVariable with
 * id 13, stores the model, sets the single dirty bit and requests a rebind. executeBindings then
 * finds the date, title and icon views by id. It writes the date, the title and its weight, and
 * the icon's visibility.
 */
package de.talnolor.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import de.talnolor.ui.news.viewmodel.RssItemViewModel;
import es.treenovum.desktop_app.ui.R;

/**
 * Binding of the haf_view_home_module_rss_item layout. Its views are found by their ids; the variables are kept for the
 * code that reads them back.
 */
public class HafViewHomeModuleRssItemBindingImpl extends HafViewHomeModuleRssItemBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    /**
     * Every bit is set at first; the constructor's invalidateAll leaves 0x1, and executeBindings
     * clears it.
     */
    private long mDirtyFlags = -1L;

    public HafViewHomeModuleRssItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot and no id table, because the views are looked up by id when binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private HafViewHomeModuleRssItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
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
            // Only id 13 is applied; any other id returns false.
            case 13:
                setModel((de.talnolor.ui.news.viewmodel.RssItemViewModel) variable);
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
        // the item's date and title, the title bold while unread; the icon where the model has one
        RssItemViewModel model = mModel;
        // With no model nothing is written, so the row keeps the texts of its last model.
        if (model != null) {
            ((TextView) getRoot().findViewById(R.id.text_rss_item_date)).setText(model.getDate());
            TextView title = getRoot().findViewById(R.id.text_rss_item_title);
            title.setText(model.getTitle());
            // With a null typeface the platform uses its default family in the given style, so the
            // title is bold only while the item is unread.
            title.setTypeface(null, model.isRead() ? Typeface.NORMAL : Typeface.BOLD);
            // GONE keeps no space for the icon when the model has no fallback icon.
            getRoot().findViewById(R.id.image_rss_item_icon).setVisibility(model.isHasFallbackIcon() ? View.VISIBLE : View.GONE);
        }
    }
}
