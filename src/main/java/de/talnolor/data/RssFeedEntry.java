package de.talnolor.data;

/**
 * A value pushed for an RSS channel: the key names the channel (its description), the value is
 * the channel's new build date.
 */
public class RssFeedEntry {
    private final String key;
    private final String value;

    public RssFeedEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
