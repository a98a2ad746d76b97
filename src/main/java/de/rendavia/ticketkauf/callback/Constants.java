/*
 * Declares an empty final class with no members yet, in the callback package.
 */
package de.rendavia.ticketkauf.callback;

public final class Constants {
}
