package de.talnolor.data;

/**
 * A notice of a push search result: a value for an RSS channel.
 */
public class Notice extends RssFeedEntry {

    public Notice(String key, String value) {
        super(key, value);
    }
}
