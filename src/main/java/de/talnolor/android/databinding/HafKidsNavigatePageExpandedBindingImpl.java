package de.talnolor.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Binding of the haf_kids_navigate_page_expanded layout. Its views are found by their ids; the variables are kept for the
 * code that reads them back.
 */
public class HafKidsNavigatePageExpandedBindingImpl extends HafKidsNavigatePageExpandedBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.kids_navigate_additional_infos, 1);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.kids_navigate_bottom_background, 2);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.kids_navigate_button_left, 3);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.kids_navigate_button_right, 4);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.kids_navigate_duration, 5);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.kids_navigate_expand_indicator, 6);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.kids_navigate_header_icon, 7);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.kids_navigate_image_decor, 8);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.kids_navigate_instruction, 9);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.kids_navigate_station_name, 10);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.kids_navigate_stop_list, 11);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.kids_navigate_stops_button, 12);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.kids_navigation_header_signet, 13);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.kidsapp_navigate_container_fab, 14);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.kidsapp_navigate_container_scroll_view, 15);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.kidsapp_navigate_container_view, 16);
    }

    private long mDirtyFlags = -1L;

    public HafKidsNavigatePageExpandedBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private HafKidsNavigatePageExpandedBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.support.v7.widget.RecyclerView) bindings[11]
            , (android.widget.Button) bindings[12]
            , (de.talnolor.ui.view.ProductSignetView) bindings[13]
            , (android.widget.FrameLayout) bindings[14]
            , (android.support.v4.widget.NestedScrollView) bindings[15]
            , (android.support.constraint.ConstraintLayout) bindings[16]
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
                setModel((de.talnolor.planner.navigate.viewmodels.NavigateItemViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void setModel(@Nullable de.talnolor.planner.navigate.viewmodels.NavigateItemViewModel model) {
        this.mKidsNavigatePageExpandedModel = model;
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
    }
}
