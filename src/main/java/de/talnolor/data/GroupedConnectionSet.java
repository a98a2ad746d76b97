package de.talnolor.data;

public class GroupedConnectionSet {
}
