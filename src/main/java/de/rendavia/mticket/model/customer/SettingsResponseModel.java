package de.rendavia.mticket.model.customer;

import de.rendavia.mticket.model.cart.LayoutBlock;

import java.util.ArrayList;
import java.util.List;

/**
 * Customer settings (for example the customer's credit) as blocks of fields.
 */
public class SettingsResponseModel {

    private List<LayoutBlock> layout_blocks = new ArrayList<>();

    public final List<LayoutBlock> getLayoutBlocks() {
        return layout_blocks != null ? layout_blocks : new ArrayList<LayoutBlock>();
    }
}
