package de.talnolor.data;

public class AttributeEntry {
}
