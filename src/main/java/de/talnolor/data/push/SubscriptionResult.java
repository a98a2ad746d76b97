package de.talnolor.data.push;

import android.content.Context;
import org.json.JSONObject;

public class SubscriptionResult {
    private Context arg0;
    private JSONObject arg1;
    private int arg2;

    public SubscriptionResult(Context arg0, JSONObject arg1, int arg2) {
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }
}
