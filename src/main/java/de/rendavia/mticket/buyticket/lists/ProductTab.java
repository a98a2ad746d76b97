/*
 * Names the product pager's tabs by a numeric id that is kept in preferences and mapped back with
 * fromId.
 */
package de.rendavia.mticket.buyticket.lists;

import android.support.annotation.Nullable;

public enum ProductTab {

    PRODUCTS(0), FAVORITES(1);

    private final int id;

    ProductTab(int id) {
        this.id = id;
    }

    public final int getId() {
        return this.id;
    }

    @Nullable
    public static ProductTab fromId(int id) {
        for (ProductTab tab : values()) {
            if (tab.id == id)  {
                return tab;
            }
        }
        return null;
    }
}
