package de.talnolor.ui.adapter;

/**
 * Listener for clicks on a option group's info icon.
 */
public interface InfoClickListener {
    /**
     * infoUrl is the group's non-empty URL, and title is its displayed option name.
     */
    void onInfoClick(String infoUrl, String title);
}
