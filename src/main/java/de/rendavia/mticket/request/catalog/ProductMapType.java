/*
 * TypeToken subclass whose getType() yields Map<String, CartItem>, letting CatalogProductsRequest
 * parse the catalog. It holds a reference to that request.
 */
package de.rendavia.mticket.request.catalog;

import de.rendavia.gson.reflect.TypeToken;
import de.rendavia.mticket.model.checkout2.CartItem;

import java.util.Map;

final class ProductMapType extends TypeToken<Map<String, CartItem>>
{
    final CatalogProductsRequest owner;

    ProductMapType(final CatalogProductsRequest owner)
    {
        this.owner = owner;
    }
}
