/*
 * Handles the contact photo bottom-sheet menu for a ContactEditor. It starts either the camera or
 * the gallery picker and then receives the result as a PhotoCallback. A ready bitmap goes to
 * ContactEditor.setPhoto, and a failure shows a toast.
 */
package de.talnolor.emergencycontact;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.view.MenuItem;
import android.widget.Toast;

import de.talnolor.utils.ImagePicker;
import de.talnolor.utils.PhotoCallback;
import de.talnolor.utils.PhotoShooter;

import es.treenovum.desktop_app.ui.R;

class ImageMenuListener implements NavigationView.OnNavigationItemSelectedListener, PhotoCallback {

    final ContactEditor editor;

    ImageMenuListener(ContactEditor editor) {
        this.editor = editor;
    }

    /**
     * Returns true for every item, including ids that match neither action.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.emergency_contact_action_camera) {
            openCamera();
        } else if (itemId == R.id.emergency_contact_action_gallery) {
            openGallery();
        }
        return true;
    }

    /**
     * The emoji mask drawable is passed to PhotoShooter along with the host's search requester and
     * dialog manager before the capture starts.
     */
    private void openCamera() {
        Drawable mask = ContextCompat.getDrawable(editor.app.getContext(), R.drawable.haf_emoji_mask);
        PhotoShooter photoShooter = new PhotoShooter(editor.activity, editor.app.getSearchRequester(),
                editor.app.getDialogManager(), this, mask);
        photoShooter.requestAndLaunch();
    }

    /**
     * The gallery picker gets the same mask resource as an icon, and the screen stack in place of
     * the camera's search requester.
     */
    private void openGallery() {
        ImagePicker imagePicker = new ImagePicker(editor.activity, editor.app.getDialogManager(), editor.app.getScreenStack(), this);
        imagePicker.setIcon(R.drawable.haf_emoji_mask).pickImage();
    }

    /**
     * Both camera and gallery results arrive here, because this listener is registered as the
     * callback for each.
     */
    @Override
    public void onImageReady(Bitmap bitmap) {
        editor.setPhoto(bitmap);
    }

    /**
     * Reports a failed capture or pick with a long toast and leaves the current photo unchanged.
     */
    @Override
    public void onNoImage() {
        Toast.makeText(editor.app.getContext(), R.string.haf_takemethere_photo_error, Toast.LENGTH_LONG).show();
    }
}
