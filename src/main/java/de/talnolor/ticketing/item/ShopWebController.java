package de.talnolor.ticketing.item;

import android.content.Context;

/**
 * Owner of a shop web view: pages under the callback URL are not loaded but handed back, and the
 * last such URL is kept as the result.
 */
public class ShopWebController {
    final Context context;
    private final String callbackUrl;
    private String result;

    public ShopWebController(Context context, String callbackUrl) {
        this.context = context;
        this.callbackUrl = callbackUrl;
    }

    public boolean isCallbackUrl(String url) {
        return url != null && callbackUrl != null && url.startsWith(callbackUrl);
    }

    public void handleCallbackUrl(String url) {
        result = url;
    }
}
