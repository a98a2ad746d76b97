package de.talnolor.ui.details;

/**
 * interface to allow the journey details screen to handle ui elements
 */
public interface ScreenCallback {

    void updateMenu();

    /**
     * The journey details screen uses this to allow or block its map and list commands.
     */
    void setFragmentShown(boolean shown);

    void showMap();
}
