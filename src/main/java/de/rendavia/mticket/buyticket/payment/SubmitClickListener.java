/*
 * Handles the action button set up in setupNavigation: it clears the current focus, then starts
 * the fragment's payment submission.
 */
package de.rendavia.mticket.buyticket.payment;

import android.view.View;

/**
 * This object listens to the click on the submission button
 */
final class SubmitClickListener implements View.OnClickListener {

    final PaymentParameterFragment fragment;

    SubmitClickListener(PaymentParameterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        final View current = fragment.getActivity().getCurrentFocus();
        // getCurrentFocus returns null when no view has focus.
        if (current != null) {
            current.clearFocus();
        }
        fragment.submitPayment();
    }
}
