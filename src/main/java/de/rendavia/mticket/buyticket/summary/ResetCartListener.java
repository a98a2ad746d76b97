package de.rendavia.mticket.buyticket.summary;

import android.content.DialogInterface;

/**
 * Dialog button handler that drops the chosen payment and every terms entry in both the request
 * and the response, then redraws.
 */
final class ResetCartListener implements DialogInterface.OnClickListener {

    final SummaryFragment fragment;

    ResetCartListener(SummaryFragment outerThis) {
        this.fragment = outerThis;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        fragment.getCartPriceRequestBody().setPayment(null);
        fragment.getCartPriceResponse().reset();

        // reset body -> clear AgbList
        fragment.getCartPriceRequestBody().getAgb().getAgbList().clear();
        // reset body -> uncheck Agb
        fragment.getCartPriceRequestBody().getAgb().uncheckAll();
        // reset response -> uncheck Agb
        fragment.getCartPriceResponse().getAgb().uncheckAll();

        // Redraw only after both body and response are reset, so the view shows the cleared state.
        fragment.updateSummaryView();
    }
}
