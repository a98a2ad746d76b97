package de.talnolor.data;

public class StopRange {
}
