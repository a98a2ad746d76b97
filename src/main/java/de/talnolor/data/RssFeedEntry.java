package de.talnolor.data;

public class RssFeedEntry {
}
