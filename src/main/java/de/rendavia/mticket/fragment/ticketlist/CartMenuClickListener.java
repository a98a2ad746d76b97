/*
 * Forwards taps on the cart's custom action view to the fragment's onOptionsItemSelected with the
 * stored item, because such action views bypass the normal menu callback.
 */
package de.rendavia.mticket.fragment.ticketlist;

import android.view.MenuItem;
import android.view.View;

final class CartMenuClickListener implements View.OnClickListener {
	final TicketListPagerFragment fragment;
	final MenuItem menuItem;

	CartMenuClickListener(TicketListPagerFragment fragment, MenuItem item) {
		this.fragment = fragment;
		this.menuItem = item;
	}

	@Override
	public final void onClick(View v) {
		fragment.onOptionsItemSelected(menuItem);
	}
}
