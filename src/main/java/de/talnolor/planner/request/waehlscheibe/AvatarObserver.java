/*
 * Passes avatar changes from an observed LiveData to the edit screen's adapter, which shows the
 * icon in the dial's center. Null values leave the image unchanged.
 */
package de.talnolor.planner.request.waehlscheibe;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import de.talnolor.planner.kidsapp.avatar.KidsAppAvatar;

class AvatarObserver implements Observer {
    final DialEditFragment dialFragment;

    AvatarObserver(DialEditFragment dialFragment) {
        this.dialFragment = dialFragment;
    }

    @Override
    public void onChanged(@Nullable Object obj) {
        updateAvatar((KidsAppAvatar) obj);
    }

    void updateAvatar(@Nullable KidsAppAvatar avatar) {
        if (avatar != null) {
            // setAvatarImage notifies the adapter, so the center view is rebuilt with the new
            // icon.
            dialFragment.dialAdapter.setAvatarImage(avatar.getIcon());
        }
    }
}
