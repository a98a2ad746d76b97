package de.talnolor.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;

import de.talnolor.app.ActivityResultRegistry;
import de.talnolor.app.ScreenStackManager;

public class ImagePicker {
    /**
     * The request code that ImagePickerResultHandler matches to recognise this picker's result.
     */
    static final int RESULT_IMAGE_REQUEST = 77;
    @NonNull
    final Activity activity;
    @NonNull
    final PhotoCallback imageCallback;
    @NonNull
    ActivityResultRegistry resultRegistry;
    @NonNull
    private final ScreenStackManager screen;
    /**
     * The default of 0 means no overlay is drawn on the picked image.
     */
    @DrawableRes
    int icon;

    public ImagePicker(@NonNull Activity activity, @NonNull ActivityResultRegistry resultRegistry,
            @NonNull ScreenStackManager screen, @NonNull PhotoCallback imageCallback) {
        this.resultRegistry = resultRegistry;
        this.activity = activity;
        this.screen = screen;
        this.imageCallback = imageCallback;
    }


    public ImagePicker setIcon(@DrawableRes int icon) {
        this.icon = icon;
        return this;
    }

    public void pickImage() {
        Intent intent = new Intent();

        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        launchIntent(intent);
    }

    private void launchIntent(Intent intent) {
        // When no installed activity resolves the intent, nothing is registered or started and the
        // callback is never called.
        if (!activity.getPackageManager()
                .queryIntentActivities(intent, 0)
                .isEmpty()) {
            resultRegistry.addActivityResultListener(new ImagePickerResultHandler(this));
            activity.startActivityForResult(intent, RESULT_IMAGE_REQUEST);
        }
    }

    final void showSnackbar(int messageId, int actionId) {
        // The snackbar is anchored to the current screen's view; when makeSnackbar returns null,
        // nothing is shown.
        Snackbar snackbar = ViewUtils.makeSnackbar(screen.getCurrentScreen().getView(), messageId, Snackbar.LENGTH_LONG);
        if (snackbar != null) {
            snackbar.setAction(actionId, new SettingsClickListener(this)).show();
        }
    }

}
