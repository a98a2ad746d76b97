package de.talnolor.trainsearch.screen;

import android.view.View;

class DateCheckListener implements View.OnClickListener {
    final SearchRequestScreen screen;

    DateCheckListener(SearchRequestScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // A checked date box means returnTrip false. The flag is stored inverted, and updateViews()
        // re-syncs the date button.
        screen.request.setReturnTrip(!screen.dateCheckBox.isChecked());
        screen.updateViews();
    }
}
