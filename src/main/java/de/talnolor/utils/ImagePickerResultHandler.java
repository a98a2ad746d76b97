/*
 * Receives the picker's activity result, turns it into a Bitmap and passes it, with an optional
 * overlay, to the picker's callback. It first tries a bitmap in the "data" extra, then loads the
 * returned content URI through MediaStore. Only when that load fails and there is neither a read
 * grant nor storage permission does it show the picker's snackbar.
 */
package de.talnolor.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import de.talnolor.app.ActivityResultListener;
import de.talnolor.app.permission.PermissionChecker;

import es.treenovum.desktop_app.ui.R;

/**
 * Manages the result of the activity
 */
class ImagePickerResultHandler implements ActivityResultListener {

    final ImagePicker picker;
    private final PermissionChecker permissionChecker;

    ImagePickerResultHandler(ImagePicker picker) {
        this.picker = picker;
        permissionChecker = new PermissionChecker(picker.activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case ImagePicker.RESULT_IMAGE_REQUEST:
                // The listener unregisters itself before checking the result code, so a cancelled
                // pick also leaves the registry clean; results with other request codes leave it
                // registered.
                picker.resultRegistry.removeActivityResultListener(this);
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }

                if (data != null && data.getExtras() != null && data.getExtras().get("data") != null) {
                    applyBitmap((Bitmap) data.getExtras().get("data"));
                    return;
                }

                // No image was received
                if (data != null && data.getData() != null) {
                    try {
                        //We try to get it from the default intent
                        //Get a bitmap from the stream.
                        applyBitmap(MediaStore.Images.Media.getBitmap(picker.activity.getContentResolver(), data.getData()));
                    } catch (Exception e) {
                        //There is still no bitmap. Ask for permission.
                        if ((data.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0 ||
                                permissionChecker.getPermissions().hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE))
                            return;

                        // This is reached only when neither a read URI grant nor
                        // READ_EXTERNAL_STORAGE is present; the snackbar's action is handled by
                        // SettingsClickListener.
                        picker.showSnackbar(R.string.haf_permission_external_storage_images_snackbar, R.string.haf_permission_external_storage_snackbar_action);
                    }
                }
                break;
        }

    }

    private void applyBitmap(Bitmap bitmap) {
        // A non-zero icon is decoded from resources and combined with the picked bitmap by
        // BitmapUtils.overlay before the callback runs.
        if (picker.icon != 0) {
            Bitmap snapshotOverlay =
                    BitmapFactory.decodeResource(picker.activity.getResources(), picker.icon, null);
            bitmap = BitmapUtils.overlay(bitmap, snapshotOverlay);
        }
        picker.imageCallback.onImageReady(bitmap);
    }

}
