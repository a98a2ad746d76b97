package de.talnolor.app.menu.adapter;

import android.support.annotation.LayoutRes;

import es.treenovum.desktop_app.ui.R;

/**
 * Layout resources available for drawer rows.
 */
enum DrawerItemLayout {
    //This is an enum reference of available layouts that can be used for entries.
    LAYOUT_ID_HEADLINE(R.layout.haf_nav_draweritem_title),
    LAYOUT_ID_ITEM(R.layout.haf_nav_draweritem),
    LAYOUT_ID_DIVIDER(R.layout.haf_nav_draweritem_divider),
    LAYOUT_ID_EXPANDABLE(R.layout.haf_nav_draweritem_expandable),;

    @LayoutRes
    public final int layoutResId;

    DrawerItemLayout(@LayoutRes int layoutResId) {
        this.layoutResId = layoutResId;
    }
}
