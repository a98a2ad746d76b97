package de.talnolor.ticketing.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Supplies the link opener of the web shop: links go to the app that handles them (browser, mail,
 * phone).
 */
public final class LinkOpenerProvider {

    private LinkOpenerProvider() {
    }

    public static LinkOpener getDefault() {
        return new LinkOpener() {
            @Override
            public void open(Context context, String url) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (!(context instanceof android.app.Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no app for this link
                }
            }
        };
    }
}
