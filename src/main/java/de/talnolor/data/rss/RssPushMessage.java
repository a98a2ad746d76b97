package de.talnolor.data.rss;

import de.talnolor.data.CurrentTime;

/**
 * A push message of a news channel: its text, when it was received and the date it refers to.
 */
public class RssPushMessage extends DataEntry {

    public RssPushMessage(String message, CurrentTime received, CurrentTime relevant) {
        super(message, received, relevant);
    }

    public String getMessage() {
        return getTitle();
    }
}
