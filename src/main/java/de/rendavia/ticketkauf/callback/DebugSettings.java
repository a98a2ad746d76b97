package de.rendavia.ticketkauf.callback;

/**
 * Debug switches of the shop library: when enabled, web views send the debug session id as cookie
 * (XDEBUG_SESSION) to the shop. Off in every normal run.
 */
public final class DebugSettings {

    public static boolean enabled = false;

    public static String sessionId = null;

    private DebugSettings() {
    }
}
