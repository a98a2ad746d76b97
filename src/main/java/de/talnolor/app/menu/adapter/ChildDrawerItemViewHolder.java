/*
 * View holder that nests an entry's layout inside the child drawer-item frame. The base
 * constructor inflates the frame, and the given layout is then inflated into the frame's ViewStub.
 */
package de.talnolor.app.menu.adapter;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.view.ViewStub;

import es.treenovum.desktop_app.ui.R;

class ChildDrawerItemViewHolder extends DrawerItemViewHolder {

    public ChildDrawerItemViewHolder(TalnolorDrawerAdapter adapter, ViewGroup parent, @LayoutRes int layoutId) {
        super(adapter, parent, R.layout.haf_nav_draweritem_child);
        inflateWrappedLayout(layoutId);
        // The base constructor looked up views before the nested layout existed, so they must be
        // found again here or title, icon and badge stay null.
        findViews();
    }

    private void inflateWrappedLayout(@LayoutRes int layoutId) {
        ViewStub placeholder = itemView.findViewById(R.id.drawer_item_wrapper);
        // Without the stub, nothing is nested and only the frame's own views are found.
        if (placeholder != null) {
            placeholder.setLayoutResource(layoutId);
            placeholder.inflate();
        }
    }
}
