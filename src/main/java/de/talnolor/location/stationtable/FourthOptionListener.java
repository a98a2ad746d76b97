/*
 * Handles the chronological toggle: its checked state is stored inverted as lineMode, the line
 * button is set to the opposite state, and only a check calls selectChrono.
 */
package de.talnolor.location.stationtable;

import android.widget.CompoundButton;

class FourthOptionListener implements CompoundButton.OnCheckedChangeListener
{
    final StationTableOverviewOptions options;

    FourthOptionListener(StationTableOverviewOptions stationTableOverviewOptions)
    {
    	options = stationTableOverviewOptions;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
    	options.lineMode = !isChecked;
    	options.lineButton.setChecked(!isChecked);
        if (options.callback != null && isChecked)
        {
        	options.callback.selectChrono();
        }
    }

}
