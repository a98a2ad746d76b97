package de.rendavia.mticket.view.dateslider;

import android.app.Activity;

/**
 * The caller of a date slider opened outside a form: the slider is titled like the screen.
 */
public class DateSliderCallback implements OnDateSliderSelectListener {

    private final Activity activity;

    public DateSliderCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public String getValueLabel() {
        return activity != null ? String.valueOf(activity.getTitle()) : "";
    }
}
