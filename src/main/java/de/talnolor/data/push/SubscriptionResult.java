/*
 * Keeps the context, the JSON answer and the int argument passed to its constructor, unchanged.
 */
package de.talnolor.data.push;

import android.content.Context;
import org.json.JSONObject;

public class SubscriptionResult {
    private Context context;
    private JSONObject answer;
    private int arg2;

    public SubscriptionResult(Context context, JSONObject answer, int arg2) {
        this.context = context;
        this.answer = answer;
        this.arg2 = arg2;
    }
}
