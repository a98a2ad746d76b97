/*
 * Runs the receipt request and passes its outcome back to ReceiptFragment. onSuccess casts the
 * result to Receipt and calls showResult. onFinished hides the progress bar and turns touch back
 * on, undoing what the fragment's continue handler set up before starting the task.
 */
package de.rendavia.mticket.fragment.receipt;

import de.rendavia.mticket.RequestTask;
import android.content.Context;

import de.rendavia.mticket.device.TouchBlocker;
import de.rendavia.mticket.model.order.Receipt;
import de.rendavia.ticketkauf.callback.ResponseCallback;
import de.rendavia.ticketkauf.callback.SimpleCallback;

final class ReceiptRequestTask extends RequestTask {
    final ReceiptFragment receiptFragment;

    ReceiptRequestTask(final ReceiptFragment fragment, final Context context,
                              final SimpleCallback simpleCB, final ResponseCallback responseCB) {
        super(context, simpleCB, responseCB);
        this.receiptFragment = fragment;
    }

    @Override
    protected final void onSuccess(final Object result) {
        // The cast throws ClassCastException if the task delivers anything other than a Receipt.
        Receipt receipt = (Receipt) result;
        this.receiptFragment.showResult(receipt);
    }

    @Override
    protected final void onFinished() {
        this.receiptFragment.updateProgressBar(false, "");

        TouchBlocker.enableTouch(this.receiptFragment.getActivity());
    }
}
