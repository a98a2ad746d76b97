package de.talnolor.planner.kidsapp.avatar;

/**
 * Told when an avatar is tapped in the avatar grid.
 */
public interface AvatarSelectionListener {
    void onAvatarSelected(KidsAppAvatar kidsAppAvatar);
}
