package de.talnolor.ui;

/**
 * Told when the map input layout changes its state (1: collapsed, 2: expanded).
 */
public interface InputLayoutListener {
    void onInputLayoutStateChanged(int state);
}
