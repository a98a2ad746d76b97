/*
 * Declares an empty final class with no fields or methods.
 */
package de.rendavia.mticket.model.ticket2;

public final class Callbacks {
}
