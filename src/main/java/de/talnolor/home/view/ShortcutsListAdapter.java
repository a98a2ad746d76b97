/*
 * Supplies one view for each entry of the shortcuts module's array, reading the array directly on
 * every count and view request.
 */
package de.talnolor.home.view;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.ui.adapter.CustomListAdapter;

import es.treenovum.desktop_app.ui.R;

class ShortcutsListAdapter extends CustomListAdapter {
    final HomeModuleShortcutsView moduleView;

    ShortcutsListAdapter(HomeModuleShortcutsView view) {
        moduleView = view;
    }

    @Override
    public int getCount() {
        return moduleView.shortcuts.length;
    }

    @Nullable
    @Override
    public View getEmptyView(ViewGroup parent) {
        // An empty shortcut list is treated as a configuration error, so asking for the empty view
        // throws instead of returning a placeholder.
        throw new IllegalArgumentException("HomeModuleShortcutsView seems to be missing configuration! See haf_nav_main.xml!");
    }

    @Override
    public View getView(int position, ViewGroup parent) {
        // The position must lie within the shortcuts array; otherwise the array access throws.
        ShortcutItem item = moduleView.shortcuts[position];
        // A new item view is inflated on every call; no earlier view is reused.
        View view = LayoutInflater.from(moduleView.getContext()).inflate(R.layout.haf_view_home_module_shortcuts_item, parent, false);
        // Set title if view has corresponding view.
        TextView titleView = (TextView) view.findViewById(R.id.home_module_shortcuts_item_title);
        // A layout without the title or icon view is accepted, and that part is simply left out.
        if (titleView != null) {
            titleView.setText(item.title);
        }
        // Set icon if view has corresponding view.
        ImageView iconView = (ImageView) view.findViewById(R.id.home_module_shortcuts_item_icon);
        if (iconView != null) {
            iconView.setImageDrawable(item.icon);
        }
        return view;
    }
}
