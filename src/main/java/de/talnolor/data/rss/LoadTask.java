package de.talnolor.data.rss;

public class LoadTask {

}
