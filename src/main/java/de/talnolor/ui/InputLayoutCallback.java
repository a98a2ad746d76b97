package de.talnolor.ui;

/**
 * Told about a touch event on the map input layout and how far it moved.
 */
public interface InputLayoutCallback {
    void onInputLayoutTouch(int event, float dx, float dy);
}
