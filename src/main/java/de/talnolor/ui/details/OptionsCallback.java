package de.talnolor.ui.details;

/**
 * Receives the choice from the navigate options dialog; a disabled option always arrives as false.
 */
public interface OptionsCallback {
    /**
     * Called after the user made the selection
     * @param pushEnabled if the "push" option is set
     * @param reminderEnabled if the "reminder" option is set
     */
    void onOptionsChosen(boolean pushEnabled, boolean reminderEnabled);
}
