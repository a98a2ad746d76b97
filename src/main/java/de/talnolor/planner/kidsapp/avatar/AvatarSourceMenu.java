/*
 * Handles the bottom-sheet choices for a new avatar image. Choosing a built-in avatar opens the
 * selection screen, while camera and gallery start PhotoShooter or ImagePicker with this object as
 * the PhotoCallback. A delivered bitmap goes to AvatarEditor.applyBitmap, and a failure shows a
 * toast and logs an error. Every access to the host and the view model goes through the owning
 * AvatarEditor.
 */
package de.talnolor.planner.kidsapp.avatar;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.utils.ImagePicker;
import de.talnolor.utils.PhotoCallback;
import de.talnolor.utils.PhotoShooter;

import es.treenovum.desktop_app.ui.R;

class AvatarSourceMenu implements NavigationView.OnNavigationItemSelectedListener, PhotoCallback {

    final AvatarEditor owner;
    private final TalnolorFragment screen;

    public AvatarSourceMenu(AvatarEditor owner, TalnolorFragment screen) {
        this.owner = owner;
        this.screen = screen;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.kidsapp_action_choose_avatar) {
            openAvatarChooser();
        } else if (itemId == R.id.kidsapp_action_camera) {
            openCamera();
        } else if (itemId == R.id.kidsapp_action_gallery) {
            openGallery();
        }

        // Returns true for every item, including ids it does not handle.
        return true;
    }

    private void openAvatarChooser() {
        owner.activity.getScreenStack().navigate(
                new AvatarSelectionFragment(screen, owner.viewModel),
                screen, 7
        );
    }

    protected void openCamera() {
        // The camera path passes the mask as a drawable, while the gallery path passes the same
        // mask as a resource id through setIcon.
        Drawable mask = ContextCompat.getDrawable(owner.activity.getContext(), R.drawable.haf_emoji_mask);
        new PhotoShooter(owner.activity.getContext(), owner.activity.getSearchRequester(),
                owner.activity.getDialogManager(), this, mask).requestAndLaunch();
    }

    protected void openGallery() {
        new ImagePicker(owner.activity.getActivity(), owner.activity.getDialogManager(), owner.activity.getScreenStack(), this)
                .setIcon(R.drawable.haf_emoji_mask).pickImage();
    }

    @Override
    public void onImageReady(Bitmap bitmap) {
        // applyBitmap ignores a null bitmap, so the current selection stays as it is.
        owner.applyBitmap(bitmap);
    }

    @Override
    public void onNoImage() {
        Toast.makeText(owner.activity.getContext(), R.string.haf_takemethere_photo_error, Toast.LENGTH_LONG).show();
        Log.e("KidsAppAvatar", "cant take photo");
    }
}
