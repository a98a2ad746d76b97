/*
 * Maps a KidsAppAvatar to its icon drawable and passes null through as null; it is an untyped
 * Function, so the argument is cast.
 */
package de.talnolor.planner.kidsapp.avatar;

import android.arch.core.util.Function;
import android.graphics.drawable.Drawable;

class AvatarIconMapper implements Function {
    final KidsAppAvatarViewModel viewModel;

    AvatarIconMapper(KidsAppAvatarViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Drawable apply(Object kidsAppAvatar) {
        // Any argument that is not a KidsAppAvatar makes this cast throw ClassCastException.
        return getIconDrawable((KidsAppAvatar) kidsAppAvatar);
    }

    public Drawable getIconDrawable(KidsAppAvatar kidsAppAvatar) {
        return kidsAppAvatar != null ? kidsAppAvatar.getIcon() : null;
    }
}
