package de.talnolor.data.push;

import org.json.JSONObject;

public class LineFeedResult {
    private JSONObject arg0;

    public LineFeedResult(JSONObject arg0) {
        this.arg0 = arg0;
    }
}
