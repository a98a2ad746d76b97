package de.talnolor.data.clientinfo;

/**
 * Whether the server lets this app version in: OK, with a note (ANNOTATED), or not (DENIED).
 */
public enum ClientInfoStatus {
    OK, ANNOTATED, DENIED
}
