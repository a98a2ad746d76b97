package de.talnolor.data;

public class Frequency {
}
