package de.talnolor.fragment;

import android.support.v7.app.ActionBar;

class HomeIndicatorUpdater implements Runnable {
	final TalnolorFragment fragment;
	final int indicatorRes;

	HomeIndicatorUpdater(TalnolorFragment fragment, int indicatorRes) {
		this.fragment = fragment;
		this.indicatorRes = indicatorRes;
	}

	@Override
	public void run() {
		// Needs talnolorContext with an activity. The up indicator changes only when the current
		// screen stack holds more than one screen.
		ActionBar actionBar = fragment.talnolorContext.getActivity().getSupportActionBar();
		if (actionBar != null && fragment.talnolorContext.getScreenStack().getScreenStack(fragment.talnolorContext.getScreenStack().getCurrentStackName()).size() > 1) {
			actionBar.setHomeAsUpIndicator(indicatorRes);
		}
	}
}
