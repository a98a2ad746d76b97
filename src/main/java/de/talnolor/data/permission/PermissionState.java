/*
 * Permission states; DENIED is the only constant declared here.
 */
package de.talnolor.data.permission;

public enum PermissionState {
    DENIED;
}
