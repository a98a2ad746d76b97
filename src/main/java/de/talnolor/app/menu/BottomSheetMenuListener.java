package de.talnolor.app.menu;

import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;

/**
 * Closes the bottom sheet menu when an item is chosen and hands the item on.
 */
class BottomSheetMenuListener implements NavigationView.OnNavigationItemSelectedListener {

    private final TalnolorBottomSheetMenu menu;

    BottomSheetMenuListener(TalnolorBottomSheetMenu menu) {
        this.menu = menu;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        menu.dismiss();
        return menu.itemSelectedListener != null && menu.itemSelectedListener.onNavigationItemSelected(item);
    }
}
