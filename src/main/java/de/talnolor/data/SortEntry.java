package de.talnolor.data;

public class SortEntry {
}
