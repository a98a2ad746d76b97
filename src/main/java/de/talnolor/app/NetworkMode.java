package de.talnolor.app;

/**
 * How the app gets its data: from the server, from offline data on the device, or both.
 */
public enum NetworkMode {
    ONLINE, OFFLINE, HYBRID
}
