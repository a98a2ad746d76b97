package de.talnolor.data;

/**
 * A name and value pair, as listed by Info.getAttributes.
 */
public interface Attribute2 {
    String getName();

    AttributeValue getValue();
}
