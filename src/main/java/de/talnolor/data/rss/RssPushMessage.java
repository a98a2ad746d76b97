package de.talnolor.data.rss;

import de.talnolor.data.CurrentTime;

public class RssPushMessage {
    private String arg0;
    private CurrentTime arg1;
    private CurrentTime arg2;

    public RssPushMessage(String arg0, CurrentTime arg1, CurrentTime arg2) {
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }
}
