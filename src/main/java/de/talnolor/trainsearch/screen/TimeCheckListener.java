package de.talnolor.trainsearch.screen;

import android.view.View;

class TimeCheckListener implements View.OnClickListener {

    final SearchRequestScreen screen;

    TimeCheckListener(SearchRequestScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // A checked time box means fastestOnly false. The flag is stored inverted, and updateViews()
        // re-syncs the time button.
        screen.request.setFastestOnly(!screen.timeCheckBox.isChecked());
        screen.updateViews();
    }
}
