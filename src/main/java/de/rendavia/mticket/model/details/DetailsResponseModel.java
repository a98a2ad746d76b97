package de.rendavia.mticket.model.details;

import de.rendavia.mticket.model.checkout2.CartItem;

/**
 * Answer of the shop to a product details request: the product with its current price.
 */
public class DetailsResponseModel {

    private CartItem details;

    public final CartItem getDetails() {
        return details;
    }
}
