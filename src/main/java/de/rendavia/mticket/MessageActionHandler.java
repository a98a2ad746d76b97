/*
 * Callbacks the message presenter fires when a message button is tapped.
 */
package de.rendavia.mticket;

public interface MessageActionHandler {

    void openWebUrl(String url);

    void openStoreUrl(String url);

    void showInlineContent();
    
    void openFullscreen();
}
