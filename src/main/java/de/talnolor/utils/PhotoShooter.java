/*
 * Takes a photo through an external camera app and returns a downscaled, upright and optionally
 * overlaid bitmap through PhotoCallback. requestAndLaunch tries launchCamera, which registers for
 * activity results and starts a capture intent that writes to a fixed file in the cache directory;
 * a SecurityException opens a permission dialog whose confirmation calls launchCamera again.
 * onActivityResult decodes that file with a sample size that fits maxWidth and maxHeight, rotates
 * it by its EXIF orientation, draws the overlay on top, deletes the file and calls onImageReady.
 */
package de.talnolor.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.util.Log;

import de.talnolor.app.ActivityResultListener;
import de.talnolor.app.ActivityResultRegistry;
import de.talnolor.app.permission.AppServices;
import de.talnolor.app.permission.PermissionContext;
import de.talnolor.app.permission.PermissionDialog;

import java.io.File;
import java.io.IOException;

public class PhotoShooter implements ActivityResultListener {

    private final Context context;
    @NonNull
    private final AppServices permissionRequester;
    @NonNull
    private final ActivityResultRegistry activityHost;
    /**
     * Target size for decoding: the photo is reduced by powers of two only while both sides stay
     * at least this large.
     */
    private final int maxWidth;
    private final int maxHeight;
    private PhotoCallback callback;
    private Drawable overlay;

    public PhotoShooter(Context context, @NonNull AppServices permissionRequester, @NonNull ActivityResultRegistry activityHost, PhotoCallback callback, int maxWidth, int maxHeight) {
        this.context = context;
        this.permissionRequester = permissionRequester;
        this.activityHost = activityHost;
        this.callback = callback;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    /**
     * Uses the overlay's intrinsic size as the target size, so the photo is decoded close to the
     * overlay's size before the overlay is drawn on it.
     */
    public PhotoShooter(Context context,@NonNull AppServices permissionRequester, @NonNull ActivityResultRegistry activityHost, PhotoCallback callback, Drawable overlay) {
        this(context, permissionRequester, activityHost, callback, overlay.getIntrinsicWidth(),overlay.getIntrinsicHeight());
        this.overlay = overlay;
    }

    /**
     * Package-private so PhotoPermissionListener can call it; request code 99 ties this launch to
     * onActivityResult, which ignores other codes.
     */
    final void launchCamera() {
        activityHost.addActivityResultListener(this);

        File imageFile = createImageFile();
        if(imageFile == null) {
            callback.onNoImage();
            return;
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the full-size photo to this FileProvider URI instead of returning
        // it in the result intent.
        Uri photoUri = FileProvider.getUriForFile(context,AppInfo.screen(context),imageFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,photoUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Putting the URI in ClipData lets the read and write grant flags reach the camera app.
        intent.setClipData(ClipData.newRawUri((String)null,photoUri));

        // No app handles the capture intent, so failure is reported instead of starting nothing.
        if(context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
            callback.onNoImage();
            return;
        }

        activityHost.startActivityForResult(intent, 99);

    }

    public void requestAndLaunch() {
        try {
            launchCamera();
        } catch(SecurityException e) {

            // Reached when launchCamera throws a SecurityException; the dialog's listener retries
            // launchCamera only if the user confirms.
            PermissionContext permissionContext = new PermissionContext(context);

            new PermissionDialog(permissionRequester,permissionContext,null,new PhotoPermissionListener(this)).show();
        }
    }

    /**
     * Gives the same path on every call, so onActivityResult finds the file the camera wrote and a
     * later capture overwrites it. Null only when the directory can't be created.
     */
    private File createImageFile() {
        File cacheDir = new File(context.getCacheDir(), "sharedCache");

        if(!cacheDir.exists() && !cacheDir.mkdirs()) {
            return null;
        }

        return new File(cacheDir,"camera_import.jpg");
    }

    @Override
    public void onActivityResult(int requestCode, int result, Intent data) {
        if(requestCode != 99) {
            return;
        }

        activityHost.removeActivityResultListener(this);

        // RESULT_CANCELED ends with neither callback; any other result that is not OK reports
        // onNoImage.
        if(result == Activity.RESULT_OK) {

            File photoFile = createImageFile();

            if(photoFile == null) {
                callback.onNoImage();
                return;
            }

            Bitmap photo = decodeScaled(photoFile);

            if(photo == null) {
                callback.onNoImage();
                return;
            }

            // Rotation and overlay can each return a new bitmap; the file is deleted only on this
            // success path, after decoding.
            photo = applyExifRotation(photoFile, photo);

            photo = applyOverlay(photo);

            photoFile.delete();

            callback.onImageReady(photo);

        } else if(result != Activity.RESULT_CANCELED) {
            callback.onNoImage();
        }
    }

    /**
     * Only 90, 180 and 270 degree orientations are applied. Other values, including mirrored ones,
     * leave the bitmap unchanged, and unreadable EXIF returns it as it is.
     */
    @Nullable
    private Bitmap applyExifRotation(File photoFile, Bitmap processedImg) {
        ExifInterface exif;
        try {
            exif = new ExifInterface(photoFile.getAbsolutePath());
        } catch (IOException e) {
            Log.e("PhotoShooter", "Cannot read exif data", e);
            return processedImg;
        }
        final int orientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        switch (orientation) {
            default:
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                processedImg = rotateBitmap(processedImg, 90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                processedImg = rotateBitmap(processedImg, 180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                processedImg = rotateBitmap(processedImg, 270);
                break;
        }
        return processedImg;
    }

    @Nullable
    private Bitmap applyOverlay(Bitmap scaledPhoto) {
        if(overlay != null) {
            Bitmap bitmapOverlay = BitmapUtils.fromDrawable(overlay);
            scaledPhoto = BitmapUtils.overlay(scaledPhoto,bitmapOverlay);
        }
        return scaledPhoto;
    }

    /**
     * Two passes: the first reads only the image size, the second decodes with the sample size
     * derived from it. Returns null when the file can't be decoded.
     */
    @Nullable
    private Bitmap decodeScaled(File photoFile) {
        // Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(photoFile.getAbsolutePath(), bmOptions);

        // Determine how much to scale down the image
        bmOptions.inSampleSize =
                calculateSampleSize(bmOptions, maxHeight, maxWidth);

        // Decode the image file into a down-sampled Bitmap
        bmOptions.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(photoFile.getAbsolutePath(), bmOptions);
    }

    private Bitmap rotateBitmap(Bitmap source, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }


    /**
     * Doubles the factor while half the image, divided by it, still fits both targets. For
     * 4000x3000 with target 800x600: halves are 2000 and 1500; factor 1 passes, factor 2 passes
     * (1000, 750), factor 4 fails (500, 375), so the result is 4 and the image decodes at
     * 1000x750.
     */
    private int calculateSampleSize(BitmapFactory.Options options, int reqHeight, int reqWidth) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        int halfHeight = height / 2;
        int halfWidth = width / 2;

        while ((halfHeight / inSampleSize) >= reqHeight
                && (halfWidth / inSampleSize) >= reqWidth) {
            inSampleSize *= 2;
        }

        return inSampleSize;
    }

}
