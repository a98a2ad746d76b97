/*
 * Declares an empty abstract base type with no members or behaviour.
 */
package de.talnolor.utils;

public abstract class AbstractHelper {
}
