package de.rendavia.mticket.view.dateslider;

/**
 * The field a date slider picks for; it names what is picked (shown as the slider's title).
 */
public interface OnDateSliderSelectListener {
    String getValueLabel();
}
