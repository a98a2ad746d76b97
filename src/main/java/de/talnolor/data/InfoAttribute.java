/*
 * Declares a named attribute whose value is an AttributeValue.
 */
package de.talnolor.data;

public interface InfoAttribute {
    String getName();

    AttributeValue getValue();
}
