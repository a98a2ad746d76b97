/*
 * Forwards a popup menu choice to the row's onMenuItemSelected, whose true or false return tells
 * the menu whether the click was handled.
 */
package de.talnolor.ui.history.view;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    final HistoryItemView itemView;

    MenuItemClickListener(HistoryItemView itemView)
    {
        this.itemView = itemView;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return itemView.onMenuItemSelected(item);
    }
}
