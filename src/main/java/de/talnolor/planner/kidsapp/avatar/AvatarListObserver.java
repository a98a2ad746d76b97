/*
 * Pushes each emitted avatar list into the selection fragment's adapter. The list is copied first
 * so the adapter never keeps the emitted list, and a null emission becomes an empty list, which
 * clears the grid.
 */
package de.talnolor.planner.kidsapp.avatar;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

class AvatarListObserver implements Observer {
    final AvatarSelectionFragment fragment;

    AvatarListObserver(AvatarSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Object list) {
        updateAvatars((List<KidsAppAvatar>) list);
    }

    public void updateAvatars(@Nullable List<KidsAppAvatar> list) {
        this.fragment.adapter.setAvatars((List<KidsAppAvatar>) (list != null ? new ArrayList(list) : new ArrayList()));
    }

}
