package de.rendavia.mticket.view;

import android.content.Context;
import android.view.ViewGroup;

import de.rendavia.mticket.RenteroFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Manage blockModels, Block views, the container for all views use for the blocks. It creates the BlockView for the
 * BlockModels and add this views to the given {@link ViewGroup}.
 */
public final class BlockManager {
    private final boolean editable;
    private final Context context;
    private final ViewGroup container;
    private RenteroFragment session;
    private List<LayoutBlock> blocks = new ArrayList<>();
    private List<LayoutField> fields = new ArrayList<>();

    /**
     * Create BlockManager.
     *
     * @param session
     *         the current {@link RenteroFragment}
     * @param container
     *         the {@link ViewGroup} the blocks should add to.
     * @param editable
     *         passed to each block as its no background flag.
     */
    public BlockManager(final RenteroFragment session, final ViewGroup container, final boolean editable) {
        // The container must be non-null; the context is taken from it.
        this.context = container.getContext();

        this.session = session;
        this.container = container;
        // Passed to each block as its noBackground flag.
        this.editable = editable;
    }

    public final List<LayoutBlock> getBlocks() {
        return blocks;
    }

    public final List<LayoutField> getFields() {
        return fields;
    }

    /**
     * Clear all blocks
     */
    public final void clear() {
        // Removes every child of the container, including views this manager did not add.
        this.container.removeAllViews();
        this.blocks.clear();
        this.fields.clear();
    }

    /**
     * Add blocks, create block view and add it to the container.
     *
     * @param blocks
     *         the BlockModels which should add to the currently list of BlockModels.
     */
    public final void addBlocks(final List<de.rendavia.mticket.model.cart.LayoutBlock> blocks) {

        for (final de.rendavia.mticket.model.cart.LayoutBlock blockModel : blocks) {

            // Blocks are appended in list order. Fields accumulate across calls in the same order
            // and include only the fields each block kept.
            final LayoutBlock blockView = new LayoutBlock(this.context, blockModel, this.session, this.editable);
            this.fields.addAll(blockView.getFieldViews());
            this.blocks.add(blockView);
            this.container.addView(blockView);
        }
    }

    /**
     * Set global flag to make all properties in all blocks editable or not editable.
     *
     * @param b
     *         the flag passed to each block
     */
    public final void setEditable(final boolean b) {

        if (this.blocks == null) {
            return;
        }

        for (final LayoutBlock block : this.blocks) {
            block.setFieldsEditable(b);
        }
    }

    /**
     * Removes the bottom margin of the last block.
     */
    public final void removeLastMargin() {

        if (blocks.size() > 0) {
            final LayoutBlock block = blocks.get(blocks.size() - 1);
            // Only the last block loses its bottom margin; the others keep theirs. Its layout
            // params must be margin params.
            final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) block.getLayoutParams();
            lp.bottomMargin = 0;
            block.setLayoutParams(lp);
        }
    }

    /**
     * Check whether exist at least one field (viewType) which is visible for the user.
     * 
     * @return true, if one Block has at least one field which should show to the user
     */
    public final boolean hasActiveField() {
        // Returns false when no blocks have been added.
        for (final LayoutBlock block : blocks) {
            if (block.hasActiveField()) {
                return true;
            }
        }

        return false;
    }
}
