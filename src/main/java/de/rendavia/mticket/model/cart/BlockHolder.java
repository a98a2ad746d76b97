/*
 * Lets callers fetch layout blocks from BaseProduct or ExternalProduct alike.
 */
package de.rendavia.mticket.model.cart;

import java.util.List;

public interface BlockHolder extends ItemSource {


    List<LayoutBlock> getLayoutBlocks();
}
