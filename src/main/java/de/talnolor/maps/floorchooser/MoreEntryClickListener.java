package de.talnolor.maps.floorchooser;

/**
 * Click listener for the click of the "more" entry in the floor chooser.
 * Used to inform interested classes when the entry opening the full bottom sheet was
 * pressed by the user.
 */
interface MoreEntryClickListener {
    /**
     * FloorChooserView answers this by opening the bottom sheet with every floor.
     */
    void onMoreEntryClick();
}
