/*
 * Sets the activity's action bar background when run; a null background restores the
 * haf_background_toolbar drawable. TalnolorFragment posts it to the main thread, and on destroy
 * passes null to undo a custom background.
 */
package de.talnolor.fragment;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;

import es.treenovum.desktop_app.ui.R;

class ToolbarBackgroundUpdater implements Runnable {
	final TalnolorFragment fragment;
	final Drawable background;

	ToolbarBackgroundUpdater(TalnolorFragment fragment, Drawable background) {
		this.fragment = fragment;
		this.background = background;
	}

	@Override
	public void run() {
		ActionBar actionBar = fragment.talnolorContext.getActivity().getSupportActionBar();
		if (actionBar != null) {
			// Needs talnolorContext with an activity.
			actionBar.setBackgroundDrawable(background != null ? background : ContextCompat.getDrawable(fragment.getContext(), R.drawable.haf_background_toolbar));
		}
	}
}
