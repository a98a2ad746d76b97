package de.talnolor.fragment;

import android.content.DialogInterface;

/**
 * Goes on without the update when the user leaves the update hint.
 */
class UpdatePromptBackListener implements DialogInterface.OnClickListener {

    private final UpdatePrompt prompt;

    UpdatePromptBackListener(UpdatePrompt prompt) {
        this.prompt = prompt;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        prompt.callback.dispatch(0);
    }
}
