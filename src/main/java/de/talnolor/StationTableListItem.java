package de.talnolor;

public class StationTableListItem {
}
