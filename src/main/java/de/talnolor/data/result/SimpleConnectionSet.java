package de.talnolor.data.result;

public class SimpleConnectionSet {
}
