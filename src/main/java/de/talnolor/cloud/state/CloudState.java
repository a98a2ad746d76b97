package de.talnolor.cloud.state;

/**
 * The state of the cloud account; no state (null) means no account is logged in.
 */
public enum CloudState {
    LOGGED_IN
}
