/*
 * Shows or hides the product filter bar when the controller's visibility value changes. In some
 * layouts it moves the divider above the product items along with the bar; null counts as hidden.
 */
package de.talnolor.location;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import de.talnolor.app.AppConfig;
import de.talnolor.ui.view.ProductFilterBar;
import de.talnolor.utils.ViewUtils;

class FilterBarVisibilityObserver implements Observer {

    final StationTableScreen owner;
    final ProductFilterBar filterBar;
    final View dividerView;

    FilterBarVisibilityObserver(StationTableScreen owner, ProductFilterBar bar, View dividerView) {
        this.owner = owner;
        this.filterBar = bar;
        this.dividerView = dividerView;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        Boolean barVisible = (Boolean) o;
        applyFilterBarVisibility(barVisible);
    }

    public void applyFilterBarVisibility(@Nullable Boolean o) {
        boolean products = o != null ? o : false;
        ViewUtils.setVisible(filterBar, products);
        // The divider follows the bar only when the screen has a single tab or the configuration
        // has no tab divider; otherwise it keeps the visibility onCreateView gave it from the tab
        // divider setting.
        if (owner.tabDefinitions.size() == 1 || !AppConfig.getInstance().hasTabDivider()) {
            ViewUtils.setVisible(dividerView, products);
        }
    }

}
