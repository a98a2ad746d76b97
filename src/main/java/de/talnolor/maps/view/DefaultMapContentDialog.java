package de.talnolor.maps.view;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Map content whose choices are confirmed in a dialog.
 */
public class DefaultMapContentDialog extends DefaultMapContent {
    public DefaultMapContentDialog(@NonNull Context context) {
        super(context);
    }
}
