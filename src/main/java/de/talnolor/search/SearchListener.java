package de.talnolor.search;

public class SearchListener {
}
