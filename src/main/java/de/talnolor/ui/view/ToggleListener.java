package de.talnolor.ui.view;

/**
 * Public listener for single button clicks to the ComplexToggleButton.
 */
public interface ToggleListener {

    /**
     * When a toggler is clicked... the new state is handed over.
     *
     * @param sender the clicked button
     * @param state the new state
     */
    void onToggled(ComplexToggleButton sender, boolean state);

}
