package de.talnolor.data;

public class StopSequence {
}
