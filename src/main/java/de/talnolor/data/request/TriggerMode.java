/*
 * Declares an enum with no constants, so it has no values.
 */
package de.talnolor.data.request;

public enum TriggerMode {
    ;
}
