package de.rendavia.mticket.view;

import de.rendavia.mticket.model.cart.BaseProduct;

/**
 * The callback interface that receives the currently selected product. It is implemented by the view type of
 * the 'zones' field.
 */
public interface ValueListener {

    /**
     * Carries the currently selected {@link BaseProduct}.
     * 
     * @param product
     *            The currently selected product.
     */
    void bindWidget(BaseProduct product);
}
