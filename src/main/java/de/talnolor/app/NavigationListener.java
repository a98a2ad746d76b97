package de.talnolor.app;

/**
 * Receives navigation either as a destination with an identifier or as a tag.
 */
public interface NavigationListener {

    void handleRequest(Destination destination, String uniqueId);

    void handleTag(String tag);
}
