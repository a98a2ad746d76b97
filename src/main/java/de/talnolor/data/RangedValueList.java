package de.talnolor.data;

public class RangedValueList {
}
