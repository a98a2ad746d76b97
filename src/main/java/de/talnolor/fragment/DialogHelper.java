package de.talnolor.fragment;

import android.content.Context;
import android.content.Intent;

import de.talnolor.ar.ARActivity;

/**
 * Opens the screens that run in activities of their own.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    /**
     * Opens the augmented reality view of the departures around.
     */
    public static void openAugmentedReality(Context context) {
        Intent intent = new Intent(context, ARActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
