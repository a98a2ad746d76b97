/*
 * Keeps the countdown and times toggles opposite. Checking countdown records countdownMode,
 * unchecks the times button and calls selectCountdown. Unchecking only records the flag and checks
 * the times button.
 */
package de.talnolor.location.stationtable;

import android.widget.CompoundButton;

class FirstOptionListener implements CompoundButton.OnCheckedChangeListener
{
    final StationTableOverviewOptions options;

    FirstOptionListener(StationTableOverviewOptions stationTableOverviewOptions)
    {
        options = stationTableOverviewOptions;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        this.options.countdownMode = isChecked;
        this.options.timesButton.setChecked(!isChecked);
        if (this.options.callback != null && isChecked)
        {
            this.options.callback.selectCountdown();
        }
    }

}
