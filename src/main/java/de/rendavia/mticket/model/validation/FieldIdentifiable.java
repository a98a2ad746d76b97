/*
 * Locates a form field by cart item, request block and field name.
 */
package de.rendavia.mticket.model.validation;

import de.rendavia.mticket.model.cart.CartItem;

public interface FieldIdentifiable {

    CartItem getProductIdentifier();

    String getFieldRequestBlock();

    String getFieldName();

}
