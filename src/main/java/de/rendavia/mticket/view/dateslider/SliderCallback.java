package de.rendavia.mticket.view.dateslider;

/**
 * Told by the slider container whenever the user moves it to another time.
 */
public interface SliderCallback {
    void onTimeChanged();
}
