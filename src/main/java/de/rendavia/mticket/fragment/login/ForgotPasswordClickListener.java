/*
 * Click handler for the forgot-password dialog's positive button: a non-empty login dismisses the
 * dialog and starts the reset request on the fragment, and an empty one marks the field as
 * required and leaves the dialog open.
 */
package de.rendavia.mticket.fragment.login;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import de.rentero.mobile.android.R;

final class ForgotPasswordClickListener implements View.OnClickListener {
    final EditText usernameField;
    final AlertDialog dialog;
    final AbstractLoginFragment fragment;

    ForgotPasswordClickListener(AbstractLoginFragment outer, EditText usernameField, AlertDialog dialog) {
        this.fragment = outer;
        this.usernameField = usernameField;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.usernameField != null) {
            final String enteredLogin = this.usernameField.getText().toString();
            // The text is not trimmed, so input made only of spaces counts as non-empty.
            if (enteredLogin.length() > 0) {
                this.dialog.dismiss();
                this.fragment.executeForgotPasswordRequest(enteredLogin);
            } else {
                this.usernameField.setError(this.fragment.getString(R.string.field_required));
            }
        }
    }
}
