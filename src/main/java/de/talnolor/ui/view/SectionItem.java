/*
 * Wraps a product for ProductSectionList and derives a label, a name and a deduplication key from
 * the product's stop; all three tolerate a missing stop.
 */
package de.talnolor.ui.view;

import android.support.annotation.NonNull;

/**
 * An item of a {@link ProductSectionList}.
 */
class SectionItem {

    final ProductSectionList owner;
    final de.talnolor.data.Product product;
    /**
     * Starts true only when the product has a stop with a label; ProductSectionList may later
     * clear it.
     */
    boolean visible;

    SectionItem(ProductSectionList owner, @NonNull de.talnolor.data.Product product) {
        this.owner = owner;
        this.product = product;
        this.visible = product.getStop() != null && product.getStop().getLabel() != null;
    }

    String getLabel() {
        return product.getStop() != null ? product.getStop().getLabel() : null;
    }

    String getName() {
        // Returns an empty string when the stop or its code is missing, so callers can test
        // isEmpty without null checks.
        return product.getStop() != null && product.getStop().getCode() != null ? product.getStop().getCode() : "";
    }

    String getKey() {
        // Joins code, label, line number, category, direction and note with '|'. Example: two
        // products without a stop both get the key "", so ProductSectionList skips the second as a
        // duplicate.
        StringBuilder key = new StringBuilder();
        key.append(product.getStop() != null && product.getStop().getCode() != null ? product.getStop().getCode() : "");
        de.talnolor.data.Stop stop = product.getStop();
        if (stop != null) {
            key.append("|");
            key.append(stop.getLabel());
            key.append("|");
            key.append(stop.getLineNumber());
            key.append("|");
            key.append(stop.getCategory());
            key.append("|");
            key.append(stop.getDirection());
            key.append("|");
            key.append(stop.getNote());
        }
        return key.toString();
    }
}
