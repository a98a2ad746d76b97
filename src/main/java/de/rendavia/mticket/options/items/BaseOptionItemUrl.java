package de.rendavia.mticket.options.items;

import android.content.Context;

/**
 * An option item that opens a url, set from the option file.
 */
public abstract class BaseOptionItemUrl extends BaseOptionItem {

    protected String url;

    public BaseOptionItemUrl(Context context) {
        super(context);
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
