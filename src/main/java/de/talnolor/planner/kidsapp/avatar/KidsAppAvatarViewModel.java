package de.talnolor.planner.kidsapp.avatar;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.planner.kidsapp.onboarding.PageState;
import de.talnolor.utils.livedata.ThreadSafeLiveData;

import java.util.List;

/**
 * The avatar of the kids app: the saved one (the first built-in avatar until one is saved) and
 * the one being chosen in the editor. The avatar page is always complete.
 */
public class KidsAppAvatarViewModel implements PageState {

    @NonNull
    private final AvatarStore store;
    @NonNull
    private final MutableLiveData<KidsAppAvatar> avatar;
    @NonNull
    private final MutableLiveData<KidsAppAvatar> selectedAvatar = new ThreadSafeLiveData<>(null);
    @NonNull
    private final LiveData<Boolean> avatarSelected;
    @NonNull
    private final LiveData<Drawable> avatarIcon;
    @NonNull
    private final LiveData<Drawable> avatarDrawable;
    @NonNull
    private final MutableLiveData<List<KidsAppAvatar>> avatars;
    @NonNull
    private final LiveData<Boolean> pageInputComplete = new ThreadSafeLiveData<>(true);

    public KidsAppAvatarViewModel(@NonNull AvatarStore store, @NonNull AvatarRepository repository) {
        this.store = store;
        KidsAppAvatar saved = store.loadAvatar();
        avatar = new ThreadSafeLiveData<>(saved != null ? saved : repository.getDefaultAvatar());
        avatarSelected = Transformations.map(selectedAvatar, selected -> selected != null);
        avatarIcon = Transformations.map(selectedAvatar, new AvatarIconMapper(this));
        avatarDrawable = Transformations.map(avatar, new AvatarIconMapper(this));
        avatars = new ThreadSafeLiveData<>(repository.getAvatars());
    }

    /**
     * The saved avatar.
     */
    @NonNull
    public LiveData<KidsAppAvatar> getAvatar() {
        return avatar;
    }

    /**
     * The icon of the saved avatar.
     */
    @NonNull
    public LiveData<Drawable> getAvatarDrawable() {
        return avatarDrawable;
    }

    /**
     * The avatar chosen in the editor, null while none is chosen.
     */
    @NonNull
    public LiveData<KidsAppAvatar> getSelectedAvatar() {
        return selectedAvatar;
    }

    public void setSelectedAvatar(@Nullable KidsAppAvatar kidsAppAvatar) {
        selectedAvatar.setValue(kidsAppAvatar);
    }

    @NonNull
    public LiveData<Boolean> getAvatarSelected() {
        return avatarSelected;
    }

    /**
     * The icon of the avatar chosen in the editor.
     */
    @NonNull
    public LiveData<Drawable> getAvatarIcon() {
        return avatarIcon;
    }

    /**
     * The built-in avatars.
     */
    @NonNull
    public LiveData<List<KidsAppAvatar>> getAvatars() {
        return avatars;
    }

    /**
     * Saves the avatar chosen in the editor; without a choice nothing changes.
     */
    public void saveAvatar() {
        KidsAppAvatar selected = selectedAvatar.getValue();
        if (selected != null && store.saveAvatar(selected)) {
            avatar.setValue(selected);
            selectedAvatar.setValue(null);
        }
    }

    /**
     * Saves the shown avatar, so that the default one is kept when none was chosen.
     */
    public void save() {
        if (selectedAvatar.getValue() != null) {
            saveAvatar();
        } else if (!store.hasAvatar() && avatar.getValue() != null) {
            store.saveAvatar(avatar.getValue());
        }
    }

    /**
     * Drops the avatar chosen in the editor.
     */
    public void clearAvatar() {
        selectedAvatar.setValue(null);
    }

    @NonNull
    @Override
    public LiveData<Boolean> getPageInputComplete() {
        return pageInputComplete;
    }
}
