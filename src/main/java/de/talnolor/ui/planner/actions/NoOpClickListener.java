package de.talnolor.ui.planner.actions;

import android.view.View;

import de.talnolor.tariff.TariffFragment;

/**
 * The buy-ticket button: opens the tariffs of the fragment's connection, whose tickets lead into
 * the shop.
 */
class NoOpClickListener implements View.OnClickListener {
    final ConnectionDetailsFragment outer;

    NoOpClickListener(ConnectionDetailsFragment fragment) {
        outer = fragment;
    }

    @Override
    public void onClick(View view) {
        outer.talnolorContext.getViewNavigator().open(
                new TariffFragment(outer.talnolorContext, outer, outer.connection, outer.connectionRequest), outer, 7);
    }
}
