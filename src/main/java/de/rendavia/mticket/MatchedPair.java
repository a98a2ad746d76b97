/*
 * Holds one result of ProductMatcher's search: a sub product and the layout option of the main
 * product whose sub product list contains that sub product's item. buildIdentifiers keys its
 * output by the option's name.
 */
package de.rendavia.mticket;

import de.rendavia.mticket.model.cart.BaseProduct;
import de.rendavia.mticket.model.cart.LayoutField;

final class MatchedPair {
    private BaseProduct matchedProduct;
    private LayoutField matchedOption;

    final ProductMatcher owner;

    public MatchedPair(ProductMatcher owner, LayoutField matchedOption, BaseProduct matchedProduct) {
        this.owner = owner;
        this.matchedOption = matchedOption;
        this.matchedProduct = matchedProduct;
    }

    public final LayoutField getMatchedOption() {
        return this.matchedOption;
    }

    public final BaseProduct getMatchedProduct() {
        return this.matchedProduct;
    }
}
