/*
 * Passes avatar changes from an observed LiveData to the request screen's drag layout as the
 * avatar face icon. Null values are ignored, so the current face stays.
 */
package de.talnolor.planner.request.waehlscheibe;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import de.talnolor.planner.kidsapp.avatar.KidsAppAvatar;

class AvatarFaceObserver implements Observer {
    final DialRequestFragment fragment;

    AvatarFaceObserver(DialRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Object obj) {
        // The observed value must be a KidsAppAvatar or null; any other type throws
        // ClassCastException here.
        updateAvatarFace((KidsAppAvatar)obj);
    }

    void updateAvatarFace(@Nullable KidsAppAvatar avatar) {
        if (avatar != null) {
            fragment.dragLayout.setAvatarFace(avatar.getIcon());
        }
    }
}
