package de.talnolor.search;

public class SearchResult {
}
