package de.talnolor.ui.adapter;

/**
 * Opens the page that the info link of an option group leads to.
 */
public interface OptionsLinkListener extends InfoClickListener {

    void openLinkPage(String url, String title);

    @Override
    default void onInfoClick(String infoUrl, String title) {
        openLinkPage(infoUrl, title);
    }
}
