/*
 * Shows a username and password form and logs in to the cloud account on a background thread. A
 * click hides the keyboard and checks that both fields are filled; only then does it show a
 * progress dialog and start a LoginTask. authenticate runs off the main thread: it initialises the
 * account if needed, logs in, dismisses the dialog and posts a result snackbar to the UI thread.
 * The text watchers clear the field errors that validation sets.
 */
package de.talnolor.ui.login;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.annotation.WorkerThread;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.cloud.CloudAccount;
import de.talnolor.cloud.compression.CompressionException;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

/**
 * Login screen with username and password input.
 */
public class LoginScreen extends TalnolorFragment implements View.OnClickListener {
    /**
     * The inflated view is kept across onCreateView calls so the same inputs are reused;
     * MessageRunnable shows its snackbars on it.
     */
    ViewGroup rootView;
    TextInputLayout usernameLayout;

    private EditText usernameInput;
    TextInputLayout passwordLayout;
    private EditText passwordInput;

    private ProgressDialog progressDialog;//shown while authenticating

    /**
     * Creates instance of login screen.
     *
     * @param app TalnoLor Application object.
     */
    public LoginScreen(TalnolorActivityHost app) {
        super(app);
        addDefaultMenuActions();
        setOnBackTarget((TalnolorFragment) null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The first call inflates and wires the layout. Later calls reuse rootView and detach it
        // from its old parent first, because Android lets a view have only one parent and adding
        // it again would throw.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.haf_screen_login, container, false);
            usernameInput = (EditText) rootView.findViewById(R.id.input_username);
            usernameLayout = (TextInputLayout) rootView.findViewById(R.id.input_layout_username);
            // Watchers are attached only when both the input and its layout exist, since they
            // clear errors on the layout.
            if (usernameInput != null && usernameLayout != null) {
                usernameInput.addTextChangedListener(new UsernameWatcher(this));
            }
            passwordInput = (EditText) rootView.findViewById(R.id.input_password);
            passwordLayout = (TextInputLayout) rootView.findViewById(R.id.input_layout_password);
            if (passwordInput != null && passwordLayout != null) {
                passwordInput.addTextChangedListener(new PasswordWatcher(this));
            }
            Button loginButton = (Button) rootView.findViewById(R.id.button_login);
            loginButton.setOnClickListener(this);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        String username = ViewUtils.getText(usernameInput);
        String password = ViewUtils.getText(passwordInput);

        // The keyboard is hidden whether or not validation passes.
        View focusedView = talnolorContext.getActivity().getCurrentFocus();
        if (focusedView != null) {
            AppInfo.hideKeyboard(getContext(), focusedView);
        }
        if (validateInput(username, password)) {
            startLogin(username, password);
        }
    }

    /**
     * Stops at the first empty field, checking the username first, so with both fields empty only
     * the username error is shown. Returns true only when both are non-empty; a missing layout
     * means no error text appears, but the result is still false.
     */
    private boolean validateInput(String username, String password) {
        boolean input_correct = false;
        if (TextUtils.isEmpty(username)) {
            if (usernameLayout != null) {
                usernameLayout.setError(getString(R.string.haf_error_username_empty));
            }
        } else if (TextUtils.isEmpty(password)) {
            if (passwordLayout != null) {
                passwordLayout.setError(getString(R.string.haf_error_password_empty));
            }
        } else {
            input_correct = true;
        }
        return input_correct;
    }

    private void startLogin(String username, String password) {
        showLoading();
        // The login runs on a new thread so the UI is not blocked while the progress dialog is
        // showing.
        Thread loginThread = new Thread(new LoginTask(this, username, password));
        loginThread.start();
    }

    /**
     * Authenticates user with the cloud account and shows the result.
     * Does not handle input validation.
     *
     * @param username user name
     * @param password user password
     */
    @WorkerThread
    final void authenticate(String username, String password) {
        // -1 marks failure. It stays -1 when init or login throws CompressionException.
        int endState = -1;
        try {
            if (!CloudAccount.isInitialized()) {
                CloudAccount.init(getContext());
            }
            endState = CloudAccount.login(username, password);
        } catch (CompressionException error) {
            // login failed, endState stays -1
        }
        hideLoading();
        // Only 0 counts as success; for example, a login returning 1, or the -1 default, shows the
        // failure message.
        if (endState == 0) {
            showMessage(R.string.haf_message_login_successful);
        } else {
            showMessage(R.string.haf_message_login_failed);
        }
    }

    private void showMessage(@StringRes int text) {
        // Posted to the UI thread because authenticate calls this from the worker thread, and
        // views must be touched on the UI thread.
        AppInfo.runOnUiThread(new MessageRunnable(this, text));
    }

    private void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void showLoading() {
        // The dialog is created once, with an empty title and indeterminate progress, and then
        // reshown on later logins.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(getContext(), "", getString(R.string.haf_process_authenticate), true);
        } else {
            progressDialog.show();
        }
    }

}
