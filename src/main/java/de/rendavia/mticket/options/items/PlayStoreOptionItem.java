package de.rendavia.mticket.options.items;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import de.rendavia.mticket.options.BaseOptionFragment;

/**
 * Opens the app's page in the app store (the url from the option file).
 */
public class PlayStoreOptionItem extends BaseOptionItemUrl {

    public PlayStoreOptionItem(Context context) {
        super(context);
    }

    @Override
    public void onAction(BaseOptionFragment fragment) {
        if (url == null) {
            return;
        }
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // no store or browser on the device: nothing to open
        }
    }
}
