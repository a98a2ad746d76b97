package de.talnolor.search;

public class SearchError {

}
