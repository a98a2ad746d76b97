/*
 * Receives the account lookup result of the password reset request, hides the fragment's progress
 * bar, ends the touch block and shows the server's message in a dialog.
 */
package de.rendavia.mticket.fragment.login;

import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.device.TouchBlocker;
import de.rendavia.mticket.model.response2.StatusMessage;
import de.rendavia.ticketkauf.service.TaskListener;
import de.rendavia.ticketkauf.service.TaskResult;

final class PasswordResetCallback implements TaskListener<StatusMessage> {

    final AbstractLoginFragment fragment;

    PasswordResetCallback(AbstractLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onResult(TaskResult<StatusMessage> result) {
        // Progress and touch are restored before the null checks, so the screen becomes usable
        // even when no message is shown.
        fragment.updateProgressBar(false, "");
        TouchBlocker.enableTouch(fragment.getActivity());
        if (result == null) {
            LogCat.e(AbstractLoginFragment.TAG, "Password reset response is null");
            return;
        }
        // A result without data or without a message is only logged.
        if (result.getData() == null || !result.getData().hasMessage()) {
            LogCat.e(AbstractLoginFragment.TAG, "Password reset response has no message");
            return;
        }
        fragment.showForgotPasswordMessageDialog(result.getData().getMessage());
    }
}
