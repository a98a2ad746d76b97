/*
 * Forwards clicks on a tablet dialog's toolbar items to the fragment's onOptionsItemSelected, so
 * toolbar items and action bar items share one handler.
 */
package de.talnolor.fragment;

import android.support.v7.widget.Toolbar.OnMenuItemClickListener;
import android.view.MenuItem;

class ToolbarMenuListener implements OnMenuItemClickListener {
	final TalnolorFragment fragment;

	ToolbarMenuListener(TalnolorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		return fragment.onOptionsItemSelected(item);
	}
}
