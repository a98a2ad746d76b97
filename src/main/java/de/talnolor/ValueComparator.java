package de.talnolor;

public class ValueComparator {

}
