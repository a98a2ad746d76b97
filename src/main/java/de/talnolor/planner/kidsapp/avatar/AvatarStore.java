/*
 * Persists a single avatar. Its icon is kept as a bitmap in the shared bitmap storage, and the
 * storage id and avatar name are kept in the AvatarStore preferences. Loading rebuilds the avatar
 * from both, using the repository to turn the bitmap back into a drawable.
 */
package de.talnolor.planner.kidsapp.avatar;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.storage.BitmapStorage;
import de.talnolor.storage.PreferenceStore;
import de.talnolor.storage.Preferences;
import de.talnolor.utils.BitmapUtils;

public class AvatarStore {

    private final Preferences prefs;
    private final BitmapStorage imageCache;

    @NonNull
    private final AvatarRepository repository;

    public AvatarStore(@NonNull AvatarRepository repository) {
        prefs = PreferenceStore.getPreferences("AvatarStore");
        imageCache = PreferenceStore.getBitmapStorage();
        this.repository = repository;
    }

    public boolean saveAvatar(@NonNull KidsAppAvatar avatar) {
        // The new image is stored first; a non-positive id counts as failure and returns before
        // any preference or old image is touched.
        int cacheId = imageCache.store(BitmapUtils.toBitmap(avatar.getIcon()));
        if (cacheId <= 0) {
            return false;
        }
        // The previous image is removed only after a successful store, so a failed save keeps the
        // old avatar in place.
        if (prefs.contains("KEY_AVATAR_IMAGE_ID")) {
            imageCache.remove(Integer.valueOf(prefs.getString("KEY_AVATAR_IMAGE_ID")));
        }
        prefs.putString("KEY_AVATAR_IMAGE_ID", String.valueOf(cacheId));
        prefs.putString("KEY_AVATAR_NAME", avatar.getName());

        return true;
    }

    @Nullable
    public KidsAppAvatar loadAvatar() {
        // hasAvatar checks only the name key, so the null check below still covers a stored bitmap
        // that can no longer be found.
        if (!hasAvatar()) {
            return null;
        }
        String name = prefs.getString("KEY_AVATAR_NAME");
        Bitmap image = imageCache.get(Integer.valueOf(prefs.getString("KEY_AVATAR_IMAGE_ID")).intValue());
        if (name == null || image == null) {
            return null;
        }
        return new KidsAppAvatar(name, repository.toDrawable(image));
    }

    public boolean hasAvatar() {
        return prefs.contains("KEY_AVATAR_NAME");
    }
}
