/*
 * Click handler for the customer-link module: it records the module press for tracking, then opens
 * the link through the view's static helper.
 */
package de.talnolor.home.view;

import android.view.View;

class CustomerLinkClickListener implements View.OnClickListener {
    final HomeModuleCustomerLinkView view;

    CustomerLinkClickListener(HomeModuleCustomerLinkView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.trackModulePressed();
        HomeModuleCustomerLinkView.openCustomerLink(view);
    }
}
