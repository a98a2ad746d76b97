/*
 * Mirrors the selected product flags onto the product filter bar whenever they change, so the
 * bar's checked items follow the filter state.
 */
package de.talnolor.location;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import de.talnolor.ui.view.ProductFilterBar;

class FilterBarSelectionObserver implements Observer {

    final StationTableScreen owner;
    final ProductFilterBar filterBar;

    FilterBarSelectionObserver(StationTableScreen owner, ProductFilterBar bar) {
        this.owner = owner;
        this.filterBar = bar;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        Integer selection = (Integer) o;
        applyFilterBarSelection(selection);
    }

    public void applyFilterBarSelection(@Nullable Integer o) {
        // A null selection is passed on as 0, that is, with no flag set.
        int products = o != null ? o : 0;
        filterBar.setSelectedProducts(products);
    }
}
