package de.rendavia.mticket.view;

import de.rendavia.mticket.model.checkout3.PaymentFee;
import de.rendavia.mticket.model.checkout3.PaymentMethod;
import de.rendavia.mticket.model.cart.LayoutBlock;
import de.rendavia.mticket.model.cart.LayoutField;

import java.util.ArrayList;
import java.util.List;

/**
 * Inserts the extra layout blocks of a payment method or fee directly after any block that
 * contains a given marker field.
 */
public class ExtraFieldInjector {

    private static final String TAG = "a";

    /**
     * Returns the same list instance when there is nothing to add; otherwise a new list, leaving
     * the input untouched. The items are inserted after every block holding "payment_choice". If
     * no block holds it, the result is a plain copy.
     */
    public static List<LayoutBlock> addPaymentChoiceFields(List<LayoutBlock> blocks, PaymentMethod paymentMethod) {
        // no payment method, return given blocks
        if (paymentMethod == null) {
            return blocks;
        }

        // check payment method for extra fields
        if (!paymentMethod.hasLayoutBlocks()) {
            return blocks;
        }

        // create new list of blocks
        final List<LayoutBlock> newBlocks = new ArrayList<>(blocks.size() + paymentMethod.getLayoutBlocks().size());

        // do not insert payment block at the end
        for (LayoutBlock block : blocks) {
            newBlocks.add(block);

            final LayoutField field = block.findFieldByName("payment_choice");
            if (field != null) {
                final List<LayoutBlock> items = paymentMethod.getLayoutBlocksWithItems();
                // append payment blocks
                newBlocks.addAll(items);
            }
        }

        // return new blocks
        return newBlocks;
    }

    /**
     * Same as addPaymentChoiceFields, keyed on the "total" field and the fee's item blocks.
     */
    public static List<LayoutBlock> addTotalFields(List<LayoutBlock> blocks, PaymentFee paymentFee) {
        // no payment fee, just return given fields
        if (paymentFee == null) {
            return blocks;
        }

        // check payment fee for extra fields
        if (!paymentFee.hasLayoutBlocks()) {
            return blocks;
        }

        // create new list of blocks
        final List<LayoutBlock> newBlocks = new ArrayList<>(blocks.size() + paymentFee.getLayoutBlocks().size());

        // do not insert payment block at the end
        for (LayoutBlock block : blocks) {

            final LayoutField field = block.findFieldByName("total");
            newBlocks.add(block);

            if (field != null) {
                final List<LayoutBlock> items = paymentFee.getLayoutBlockItems();
                // append payment blocks
                newBlocks.addAll(items);
            }
        }

        // return new blocks
        return newBlocks;
    }

}
