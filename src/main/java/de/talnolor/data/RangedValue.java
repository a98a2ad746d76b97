package de.talnolor.data;

public class RangedValue {
}
