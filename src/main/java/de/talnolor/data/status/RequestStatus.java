/*
 * An enum with one constant, DENIED, so only that status exists.
 */
package de.talnolor.data.status;

public enum RequestStatus {
    DENIED;
}
