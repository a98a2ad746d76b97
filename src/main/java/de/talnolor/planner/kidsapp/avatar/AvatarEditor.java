/*
 * Coordinates avatar editing for one activity host and one shared KidsAppAvatarViewModel. It opens
 * the edit screen, shows the image source menu, saves and navigates back, and turns a picked
 * bitmap into the selected avatar. The edit fragment and the source menu both keep a reference to
 * this editor and reach the view model and host through its fields.
 */
package de.talnolor.planner.kidsapp.avatar;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.app.menu.TalnolorBottomSheetMenu;
import de.talnolor.fragment.TalnolorFragment;

import es.treenovum.desktop_app.ui.R;

public class AvatarEditor {

    @NonNull
    final KidsAppAvatarViewModel viewModel;
    @NonNull
    final TalnolorActivityHost activity;

    public AvatarEditor(@NonNull TalnolorActivityHost activity, @NonNull KidsAppAvatarViewModel viewModel) {
        this.activity = activity;
        this.viewModel = viewModel;
    }

    public void openEditor(@NonNull TalnolorFragment root) {

        activity.getScreenStack().navigate(
                new AvatarEditFragment(root, viewModel, this), root, 7
        );
    }

    public void showImageMenu(FragmentManager fragmentManager, TalnolorFragment fragment) {
        TalnolorBottomSheetMenu menu = new TalnolorBottomSheetMenu(R.menu.haf_kidsapp_edit_avatar_image_menu, new AvatarSourceMenu(this, fragment));
        menu.show(fragmentManager, "editAvatarIconMenu");
    }

    public void saveAndExit(@NonNull TalnolorFragment callback) {
        // Saves first and only then navigates; the parameter is the screen to return to, not a
        // listener.
        viewModel.saveAvatar();

        activity.getScreenStack().navigate(callback, null, 9);
    }

    void applyBitmap(@Nullable Bitmap bitmap) {
        // A null bitmap is ignored, which leaves the current selection unchanged. Otherwise the
        // bitmap is wrapped with the host's resources and becomes the selected avatar through the
        // constructor that takes only a drawable.
        if (bitmap != null) {
            this.viewModel.setSelectedAvatar(new KidsAppAvatar(new BitmapDrawable(activity.getContext().getResources(), bitmap)));
        }
    }

}
