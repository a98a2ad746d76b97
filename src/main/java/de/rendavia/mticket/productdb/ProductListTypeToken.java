package de.rendavia.mticket.productdb;

import de.rendavia.gson.reflect.TypeToken;
import de.rendavia.mticket.model.cart.LayoutBlock;

import java.util.ArrayList;

/**
 * Captures ArrayList<LayoutBlock> so Gson can deserialize the stored layout blocks.
 */
final class ProductListTypeToken extends TypeToken<ArrayList<LayoutBlock>> {
}
