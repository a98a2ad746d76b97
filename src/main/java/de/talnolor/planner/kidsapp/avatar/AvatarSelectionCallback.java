/*
 * Forwards an avatar tapped in the selection grid to the fragment's view model as the selected
 * avatar.
 */
package de.talnolor.planner.kidsapp.avatar;

class AvatarSelectionCallback implements AvatarSelectionListener {
    final AvatarSelectionFragment fragment;

    AvatarSelectionCallback(AvatarSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAvatarSelected(KidsAppAvatar kidsAppAvatar) {
        this.fragment.viewModel.setSelectedAvatar(kidsAppAvatar);
    }
}
