package de.talnolor.trainsearch.screen;

import android.view.View;

class CountryCheckListener implements View.OnClickListener {

    final SearchRequestScreen screen;

    CountryCheckListener(SearchRequestScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // Checked applies uicFilter as the filter name, and unchecked removes it. No other widget
        // depends on this, so updateViews() is not called.
        screen.request.setFilterName(screen.countryCheckBox.isChecked() ? screen.uicFilter : null);
    }
}
