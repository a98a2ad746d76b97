package de.talnolor.navigation.realtime;

/**
 * The navigated connection cannot be refreshed.
 */
class ConnectionUpdateException extends Exception {
}
