/*
 * States of a result: loading, succeeded or failed.
 */
package de.talnolor.data;

public enum ResultStatus {
    LOADING, SUCCESS, ERROR
}
