package de.talnolor.planner.kidsapp.onboarding;

import android.view.View;

/**
 * Opens the avatar editor from the avatar page.
 */
class AvatarClickListener implements View.OnClickListener {
    final AvatarPage page;

    AvatarClickListener(AvatarPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        page.avatarController.openEditor(page.host);
    }
}
