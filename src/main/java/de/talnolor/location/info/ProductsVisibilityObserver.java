/*
 * Passes the station info's selected flag to the products adapter as its progress mode.
 */
package de.talnolor.location.info;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

class ProductsVisibilityObserver implements Observer {
    final LocationInfoFragment owner;

    ProductsVisibilityObserver(LocationInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable Object aBoolean) {
        updateProductsVisibility((Boolean) aBoolean);
    }

    public void updateProductsVisibility(@Nullable Boolean selected) {
        // A null flag counts as false, so the Boolean is never unboxed while null.
        owner.productsAdapter.setProgressMode(selected != null ? selected : false);
    }
}
