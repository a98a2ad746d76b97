package de.talnolor.app;

/**
 * Receives navigation either as a destination with an identifier or as a tag.
 */
public interface NavigationListener {

    void handleRequest(Destination destination, String uniqueId);

    void handleTag(String tag);

    /**
     * Registers a handler for the intents with the action that reach the host.
     */
    void addIntentHandler(IntentHandler handler, String action);

    void removeIntentHandler(String action);

    default void register(IntentHandler handler, String action) {
        addIntentHandler(handler, action);
    }

    default void unregister(String action) {
        removeIntentHandler(action);
    }
}
