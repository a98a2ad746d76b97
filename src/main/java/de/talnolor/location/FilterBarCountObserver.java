/*
 * Keeps the product filter bar in step with the combined product flags. The bar is shown only
 * while some flag is set, and it receives the flags with the filter's array resource.
 */
package de.talnolor.location;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import de.talnolor.ui.view.ProductFilterBar;
import de.talnolor.utils.ViewUtils;

class FilterBarCountObserver implements Observer {

    final StationTableScreen owner;
    final ProductFilterBar filterBar;

    FilterBarCountObserver(StationTableScreen owner, ProductFilterBar bar) {
        this.owner = owner;
        this.filterBar = bar;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        Integer count = (Integer) o;
        applyFilterBarCount(count);
    }

    public void applyFilterBarCount(@Nullable Integer o) {
        // Null is read as 0, so the bar is hidden.
        int products = o != null ? o : 0;
        ViewUtils.setVisible(filterBar, products > 0);
        filterBar.setAvailableProducts(products, owner.screenModel.getStationTableFilter().getArrayRes());
    }
}
