/*
 * Line toggle counterpart of the chronological listener. Checking sets lineMode, unchecks the
 * chrono button and calls selectLine. Unchecking clears lineMode and checks the chrono button.
 */
package de.talnolor.location.stationtable;

import android.widget.CompoundButton;

class ThirdOptionListener implements CompoundButton.OnCheckedChangeListener
{
    final StationTableOverviewOptions options;

    ThirdOptionListener(StationTableOverviewOptions stationTableOverviewOptions)
    {
    	options = stationTableOverviewOptions;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
    	options.lineMode = isChecked;
    	options.chronoButton.setChecked(!isChecked);
        if (options.callback != null && isChecked)
        {
        	options.callback.selectLine();
        }
    }

}
