/*
 * Mirror of the countdown toggle for the times button. Checking it clears countdownMode, unchecks
 * the countdown button and calls selectTimes. Unchecking sets countdownMode and checks the
 * countdown button.
 */
package de.talnolor.location.stationtable;

import android.widget.CompoundButton;

class SecondOptionListener implements CompoundButton.OnCheckedChangeListener
{
    final StationTableOverviewOptions options;

    SecondOptionListener(StationTableOverviewOptions stationTableOverviewOptions)
    {
    	options = stationTableOverviewOptions;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
    	options.countdownMode = !isChecked;
    	options.countdownButton.setChecked(!isChecked);
        if (options.callback != null && isChecked)
        {
        	options.callback.selectTimes();
        }
    }

}
