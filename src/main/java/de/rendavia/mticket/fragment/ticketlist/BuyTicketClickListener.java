/*
 * Click handler of the bottom buy button. It records the page visit with the current tracker and
 * then opens a product list built on the pager fragment's ticket basket, tagged with origin
 * "direct".
 */
package de.rendavia.mticket.fragment.ticketlist;

import android.view.View;

import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.buyticket.lists.ProductListFragment;
import de.rendavia.mticket.buyticket.lists.ProductListPagerFragment;
import de.rendavia.mticket.tracking.TrackerManager;

final class BuyTicketClickListener implements View.OnClickListener {
	final TicketListPagerFragment fragment;

	BuyTicketClickListener(TicketListPagerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		TrackerManager.getCurrentTracker().trackPage("purchaseList.buyTicket");

		// Backends that support messages get the pager-based product list. All other backends get
		// the plain ProductListFragment, and each is shown under its own TAG.
		if (BackendManager.getActiveBackend().supportsMessages()) {
			ProductListPagerFragment plpf = new ProductListPagerFragment(fragment.getTicketBasket());
			plpf.initArguments().putString("origin", "direct");
			fragment.getEosFragmentManager().showFragment(plpf, ProductListPagerFragment.TAG);

		} else {
			ProductListFragment plf = new ProductListFragment(fragment.getTicketBasket());
			plf.initArguments().putString("origin", "direct");
			fragment.getEosFragmentManager().showFragment(plf, ProductListFragment.TAG);
		}
	}
}
