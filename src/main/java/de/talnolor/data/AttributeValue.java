package de.talnolor.data;

public class AttributeValue {

}
