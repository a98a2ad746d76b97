/*
 * Runs the tariff action for the fragment's ticket. The ticket is first bound to the current
 * connection and request, then resolved with the fragment's navigators and a tracking name.
 */
package de.talnolor.ui.planner.actions;

import android.view.View;

import de.talnolor.data.TariffTicket;
import de.talnolor.tariff.TariffResolver;

class TariffClickListener implements View.OnClickListener {
   final ConnectionDetailsFragment fragment;

    TariffClickListener(ConnectionDetailsFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      // Expects a ticket to exist, because getTicket is used without a null check.
      TariffTicket t = this.fragment.tariffInfo.getTicket();
      t.setConnection(this.fragment.connection, this.fragment.connectionRequest);
      TariffResolver.performTariffAction(this.fragment.getContext(), t, this.fragment.getViewNavigator(), this.fragment.talnolorContext, "tariffcontent-bar-pressed");
   }
}
