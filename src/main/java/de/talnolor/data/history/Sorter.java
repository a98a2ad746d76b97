package de.talnolor.data.history;

public class Sorter {
}
