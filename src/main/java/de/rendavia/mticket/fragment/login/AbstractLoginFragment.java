/*
 * Abstract login screen. It builds a list view whose three header rows hold the username field,
 * the password field and an action area with a stay-logged-in checkbox and forgot-password,
 * register and buy-without-account buttons, and the list rows show auth providers. The login
 * button, the keyboard action and a finished registration all lead to executeLoginRequest, which
 * hands a SubmitRequest to LoginResponseTask with a wrong-auth handler and an error handler.
 * Choosing a provider row opens ServerAuthFragment, and its result returns through
 * onActivityResult and starts a PostUserRequest. Activity results that arrive while the fragment
 * is not resumed are deferred and replayed in onResume. Subclasses supply onLoginSuccessfull and
 * doAnonymousPurchase.
 */
package de.rendavia.mticket.fragment.login;

import de.rendavia.mticket.model.auth.TConnectCredentials;
import de.rendavia.mticket.model.auth.Credentials;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import de.rendavia.mticket.HttpErrorDialog;
import de.rendavia.mticket.BaseBuyFragment;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.common.MobileShopPrefs;
import de.rendavia.mticket.device.TouchBlocker;
import de.rendavia.mticket.device.ViewUtils;
import de.rendavia.mticket.errors.SimpleException;
import de.rendavia.mticket.facade.RenteroSdk;
import de.rendavia.mticket.fragment.cart.CartHost;
import de.rendavia.mticket.fragment.customerdata.CustomerDataFragment;
import de.rendavia.mticket.fragment.webcallback.CallbackWebFragment;
import de.rendavia.mticket.fragment.serverauth.ServerAuthFragment;
import de.rendavia.mticket.model.auth.AuthProvider;
import de.rendavia.mticket.model.response2.StatusMessage;
import de.rendavia.mticket.request.BaseHttpRequest;
import de.rendavia.mticket.request.HttpResponseStatus;
import de.rendavia.mticket.request.login.SubmitRequest;
import de.rendavia.mticket.request.account.AccountLookupRequest;
import de.rendavia.mticket.request.user.PostUserRequest;
import de.rendavia.mticket.sharedprefs.MobileShopPrefKey;
import de.rendavia.mticket.sharedprefs.MobileShopSession;
import de.rendavia.mticket.tracking.TrackerManager;
import de.rendavia.ticketkauf.service.RequestTask;
import de.rentero.mobile.android.R;

import java.util.Collections;
import java.util.List;

public abstract class AbstractLoginFragment extends BaseBuyFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener,
        TextView.OnEditorActionListener {
    /**
     * Bundle keys for the entered username and password, prefixed with the class name so they do
     * not clash with other keys in the same saved-state Bundle.
     */
    private static final String KEY_USERNAME = AbstractLoginFragment.class.getName() + ".username";
    private static final String KEY_PASSWORD = AbstractLoginFragment.class.getName() + ".password";
    /**
     * Custom IME action id set on the password field together with the login label; onEditorAction
     * treats it like IME_ACTION_DONE.
     */
    protected static final int IME_ACTION_ID_CUSTOM = 101;
    /**
     * Request codes are given to child fragments through setTargetFragment, and onActivityResult
     * dispatches on them; codes not handled there go to the superclass.
     */
    private static final int REQUEST_TCONNECT = 31;
    public static final int REQUEST_REGISTRATION = 30;
    public static final int REQUEST_FIRST_SUB = 32;
    public static final String TAG = "a";
    /**
     * Remembered so that onCreateView can apply the enabled state again after the views are
     * rebuilt; the username field is enabled only when this and mAllowNameChange are both true.
     */
    private boolean mViewEnabled = true;
    private boolean mAllowNameChange = true;
    protected CheckBox mCheckboxStayLoggedIn;
    protected FrameLayout mButtonContainer;
    protected View mButtonLogin;
    protected TextView mButtonRegister;
    protected TextView mButtonPasswordForgot;
    protected Button mButtonBuyAnon;
    protected EditText mEditTextUsername;
    protected EditText mEditTextPassword;
    protected LinearLayout mLinearLayoutRegisterPassword;
    private ListView mTConnectListView;
    private ServerListAdapter mTConnectAdapter;
    /**
     * Both flags are read only in onCreateView, so they must be set before the view is created to
     * take effect.
     */
    private boolean mTConnectEnabled = false;
    private boolean mBuyAnonEnabled = false;
    /**
     * Tracking events are named screen ident plus suffix, for example "login" + ".login" gives
     * "login.login" and "login" + ".forgot-password" gives "login.forgot-password".
     */
    protected String mTrackScreenIdent = T_SCREEN_LOGIN;
    protected String mTrackLoginButtonSuffix = T_SUFFIX_BUTTON_LOGIN;
    protected static final String T_SCREEN_LOGIN = "login";
    protected static final String T_SUFFIX_BUTTON_LOGIN = ".login";
    private static final String T_SUFFIX_BUTTON_FORGOT_PASSWORD = ".forgot-password";
    private static final String T_SUFFIX_BUTTON_REGISTER = ".sign-up";
    /**
     * Passed to SubmitRequest.setAutoLogin in executeLoginRequest.
     */
    private boolean mDoAutoLogout;

    public AbstractLoginFragment() {
        super();
    }

    public AbstractLoginFragment(CartHost cartHost) {
        super(cartHost);
    }


    /**
     * Stored in preferences and read back in onCreateView, where the default is true if nothing
     * was saved yet.
     */
    protected void saveCheckboxState(boolean isChecked) {
        MobileShopPrefs.putBoolean(getActivity(), MobileShopPrefKey.CHECKBOX_LOGIN, isChecked);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The adapter is created once per attachment; onDetach sets it to null, so a later
        // onCreateView builds a new one. It is built from an empty list here, so isEmpty() is true
        // for the visibility checks below.
        if (mTConnectAdapter == null) {
            if (mTConnectEnabled) {
                BackendManager.getActiveBackend();
            }
            List<AuthProvider> authProviders = Collections.emptyList();
            BackendManager.getActiveBackend();

            mTConnectAdapter = new ServerListAdapter(getContext(), authProviders);
        }

        // layout parts
        BackendManager.getActiveBackend();
        final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.rentero_fragment_login, container, false);
        mTConnectListView = rootView.findViewById(R.id.listview);
        // Headers are inflated with the list view as parent to get its layout params but are not
        // attached; addHeaderView adds them in this order, giving three header rows before the
        // first provider row.
        ViewGroup headerViewUsername = (ViewGroup) inflater.inflate(R.layout.rentero_fragment_login_username, mTConnectListView, false);
        ViewGroup headerViewPassword = (ViewGroup) inflater.inflate(R.layout.rentero_fragment_login_password, mTConnectListView, false);
        ViewGroup headerViewMain = (ViewGroup) inflater.inflate(R.layout.rentero_fragment_login_main, mTConnectListView, false);

        mTConnectListView.addHeaderView(headerViewUsername);
        mTConnectListView.addHeaderView(headerViewPassword);
        mTConnectListView.addHeaderView(headerViewMain);
        // Headers are added before setAdapter, which older Android versions require.
        mTConnectListView.setAdapter(mTConnectAdapter);
        mTConnectListView.setOnItemClickListener(this);

        mEditTextUsername = headerViewUsername.findViewById(R.id.tv_username);

        mEditTextPassword = headerViewPassword.findViewById(R.id.tv_password);

        mButtonContainer = rootView.findViewById(R.id.button_container);
        // With attachToRoot true, inflate returns the container and not the inflated layout, so
        // the login button is looked up inside mButtonContainer.
        View buttonLogin = inflater.inflate(R.layout.rentero_button_login_inline, mButtonContainer, true);
        mButtonLogin = buttonLogin.findViewById(R.id.btn_login);
        mCheckboxStayLoggedIn = headerViewMain.findViewById(R.id.chk_stay_logged_in);
        mButtonPasswordForgot = headerViewMain.findViewById(R.id.btn_forgot_password);
        mButtonRegister = headerViewMain.findViewById(R.id.btn_register);
        mButtonBuyAnon = headerViewMain.findViewById(R.id.btn_buy_unregistered);

        mProgressbarHorizontal = rootView.findViewById(R.id.progressbar_horizontal);
        mProgressbarText = rootView.findViewById(R.id.progressbar_text);

        // show/hide components depending on conditions
        TextView textViewTConnectHeader = headerViewMain.findViewById(R.id.tv_tconnect_hint);
        View tvTConnectFirstDevider = headerViewMain.findViewById(R.id.tv_tconnect_first_devider);
        TextView textViewLoginHeader = headerViewMain.findViewById(R.id.tv_login_hint);
        View vSepAlternatives = headerViewMain.findViewById(R.id.sep_alternatives);

        // The provider hint and divider show only when providers exist; the separator shows when
        // there are providers or anonymous purchase is enabled; the login hint shows only when it
        // has text and there are no providers.
        if (textViewTConnectHeader != null) {
            textViewTConnectHeader.setVisibility(mTConnectAdapter.isEmpty() ? View.GONE : View.VISIBLE);
        }
        if (tvTConnectFirstDevider != null) {
            tvTConnectFirstDevider.setVisibility(mTConnectAdapter.isEmpty() ? View.GONE : View.VISIBLE);
        }

        if (vSepAlternatives != null) {
            vSepAlternatives.setVisibility(mTConnectAdapter.isEmpty() && !mBuyAnonEnabled ? View.GONE : View.VISIBLE);
        }

        if (textViewLoginHeader != null) {
            textViewLoginHeader.setVisibility((textViewLoginHeader.getText().length() > 0) && mTConnectAdapter.isEmpty() ? View.VISIBLE : View.GONE);
        }

        // set input and button interactions
        mEditTextPassword.setImeActionLabel(getResources().getString(R.string.login_btn_login), IME_ACTION_ID_CUSTOM);
        mEditTextPassword.setOnEditorActionListener(this);
        if (mButtonLogin != null) {
            mButtonLogin.setClickable(true);
            mButtonLogin.setOnClickListener(this);
        }
        if (mButtonPasswordForgot != null) {
            // When the backend has password reset disabled, the button is hidden and the remaining
            // register row is centered instead.
            if (BackendManager.getActiveBackend().isPasswordResetEnabled()) {
                mButtonPasswordForgot.setOnClickListener(this);
            } else {
                mButtonPasswordForgot.setVisibility(View.GONE);
                mLinearLayoutRegisterPassword = headerViewMain.findViewById(R.id.linear_layout_register_password);
                if (mLinearLayoutRegisterPassword != null) {
                    mLinearLayoutRegisterPassword.setGravity(Gravity.CENTER);
                }

            }

        }
        if (mButtonRegister != null) {
            BackendManager.getActiveBackend();
            mButtonRegister.setOnClickListener(this);
        }
        if (mButtonBuyAnon != null) {
            mButtonBuyAnon.setOnClickListener(this);
            mButtonBuyAnon.setVisibility(mBuyAnonEnabled ? View.VISIBLE : View.GONE);
        }
        if (mCheckboxStayLoggedIn != null) {
            // Defaults to checked if the user never changed the checkbox.
            final boolean isChecked = MobileShopPrefs.getBoolean(mActivity, MobileShopPrefKey.CHECKBOX_LOGIN, true);
            BackendManager.getActiveBackend();
            mCheckboxStayLoggedIn.setChecked(isChecked);
        }

        // fill in the stored user name and restore the entered texts after layout
        BackendManager.getActiveBackend();
        // Posted to the main-thread handler so it runs after this method has returned the view;
        // the stored username is set first and any saved texts then replace it.
        new Handler().post(new SetUserNameRunnable(this, savedInstanceState));

        // Applies an enabled state that setViewEnabled may have stored while no views existed.
        setViewEnabled(mViewEnabled);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Delivers results that onActivityResult deferred while the fragment was not resumed.
        replayDeferredActivityResults();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Texts are saved only while the fragment is visible, trimmed, and restored by
        // SetUserNameRunnable in the next onCreateView.
        if (isVisible()) {
            outState.putString(KEY_USERNAME, mEditTextUsername.getText().toString().trim());
            outState.putString(KEY_PASSWORD, mEditTextPassword.getText().toString().trim());
        }
    }

    @Override
    public void onDetach() {
        // Unregisters the adapter as ticket listener and drops it, so onCreateView after a new
        // attach creates a fresh one.
        if (mTConnectAdapter != null) {
            RenteroSdk.removeTicketListener(mTConnectAdapter);
            mTConnectAdapter = null;
        }

        super.onDetach();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results can arrive before onResume; they are stored and handled again from onResume.
        if (!isResumed()) {
            deferActivityResult(requestCode, resultCode, data);
            return;
        }

        switch (requestCode) {
            case REQUEST_TCONNECT: {
                // A request code extra means authorization succeeded and the token is fetched;
                // without it an error dialog is shown only if both error and description are
                // present. Other result codes, or RESULT_OK with no data, are ignored.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String serverId = data.getStringExtra(ServerAuthFragment.EXTRA_SERVER_ID);
                    String requestCode2 = data.getStringExtra(ServerAuthFragment.EXTRA_REQUEST_CODE);

                    if (requestCode2 != null) {
                        // received authorization => fetch access token
                        executeTConnectAuthorizeRequest(serverId, requestCode2);
                    } else {
                        // error => display error message
                        String error = data.getStringExtra(ServerAuthFragment.EXTRA_ERROR);
                        String errorDescription = data.getStringExtra(ServerAuthFragment.EXTRA_ERROR_MESSAGE);
                        if (error != null && errorDescription != null) {
                            new AlertDialog.Builder(getContext())
                                    .setTitle(R.string.error)
                                    .setMessage(errorDescription)
                                    .setNeutralButton(R.string.dialog_set, null)
                                    .show();
                        }
                    }
                }
            }
            break;
            case REQUEST_REGISTRATION: {
                if (resultCode == Activity.RESULT_OK) {
                    final String username = data.getStringExtra("customerUsername");
                    final String password = data.getStringExtra("customerPassword");

                    // TextUtils.isGraphic is true when a string has at least one printable
                    // character, so blank values skip the automatic login; a successful
                    // registration logs in with stay-logged-in set.
                    if ((username != null) && TextUtils.isGraphic(username) && (password != null)
                            && TextUtils.isGraphic(password)) {
                        executeLoginRequest(username, password, true);
                    }
                }
            }
            break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sets each saved text and puts the cursor at its end; a missing key leaves that field as it
     * is.
     */
    final void restoreTextViewInstanceState(Bundle savedInstanceState) {
        String user = savedInstanceState.getString(KEY_USERNAME);
        String pass = savedInstanceState.getString(KEY_PASSWORD);

        if (user != null) {
            mEditTextUsername.setText(user);
            mEditTextUsername.setSelection(user.length());
        }
        if (pass != null) {
            mEditTextPassword.setText(pass);
            mEditTextPassword.setSelection(pass.length());
        }
    }

    /**
     * May run before the view exists, so the field is only updated when present; the flag is
     * applied later by setViewEnabled.
     */
    public void setAllowNameChange(final boolean yes) {
        mAllowNameChange = yes;
        if (mEditTextUsername != null) {
            mEditTextUsername.setEnabled(mViewEnabled && yes);
        }
    }

    /**
     * If the session throws SimpleException, the username field is cleared.
     */
    final void setUserName() {
        try {
            mEditTextUsername.setText(MobileShopSession.getUsername(mActivity));
        } catch (SimpleException e) {
            mEditTextUsername.setText("");
        }
    }

    /**
     * Focus moves to the login button first so the password field loses focus before the keyboard
     * is hidden.
     */
    protected void hideVirtualKeyboard() {
        mButtonLogin.requestFocus();
        InputMethodManager mgr = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(mEditTextPassword.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void showRegisterFragment() {
        BackendManager.getActiveBackend();
        CustomerDataFragment fragment = new CustomerDataFragment();
        // The registration fragment reports back with REQUEST_REGISTRATION, which logs in with the
        // new credentials.
        fragment.setTargetFragment(this, REQUEST_REGISTRATION);
        getEosFragmentManager().addFragment(fragment, CustomerDataFragment.TAG);
    }

    protected void setViewEnabled(boolean b) {
        mViewEnabled = b;
        // A null username field means the views do not exist yet; then only the flag is stored,
        // and onCreateView applies it.
        if (mEditTextUsername != null) {
            mEditTextUsername.setEnabled(b && mAllowNameChange);
            mEditTextPassword.setEnabled(b);
            mCheckboxStayLoggedIn.setEnabled(b);
            mButtonLogin.setEnabled(b);
            mButtonRegister.setEnabled(b);
            mButtonPasswordForgot.setEnabled(b);
            mButtonBuyAnon.setEnabled(b);
            if (mTConnectListView != null) {
                mTConnectListView.setEnabled(b);
            }
        }
    }

    /**
     * When the register button is hidden, the forgot-password button is centered in the row that
     * is left.
     */
    protected void hideRegisterButtons() {
        if (mButtonRegister != null) {
            mButtonRegister.setVisibility(View.GONE);
            if (mButtonPasswordForgot != null) {
                mButtonPasswordForgot.setGravity(Gravity.CENTER);
            }
        }
    }

    protected void setTConnectEnabled(boolean enabled) {
        mTConnectEnabled = enabled;
    }

    public void setBuyAnonEnabled(boolean enabled) {
        mBuyAnonEnabled = enabled;
    }

    /**
     * Setzt in der setupNavigation richtige Werte
     */
    @Override
    protected void setupNavigation() {
        LogCat.w(TAG, "setupNavigation");
        // The login screen shows an empty title and no progress bar.
        final String title = "";
        getNavigationController().setTitle(title);
        updateProgressBar(false, "");
        getNavigationController().refresh();
    }

    @Override
    public void onClick(View view) {
        LogCat.w(TAG, "onClick");
        final int id = view.getId();

        // The trimmed username is read for every button and is prefilled in the forgot-password
        // dialog.
        final String username = mEditTextUsername.getText().toString().trim();

        if (id == R.id.btn_login) {
            // A null suffix turns off tracking of the login button.
            if (mTrackLoginButtonSuffix != null) {
                TrackerManager.getCurrentTracker().trackEvent(mTrackScreenIdent + mTrackLoginButtonSuffix);
            }
            onLogin(username, mEditTextPassword.getText().toString().trim(), mCheckboxStayLoggedIn.isChecked());
        } else if (id == R.id.btn_forgot_password) {
            TrackerManager.getCurrentTracker().trackEvent(mTrackScreenIdent + T_SUFFIX_BUTTON_FORGOT_PASSWORD);
            BackendManager.getActiveBackend();
            onForgotPasswordNative(username);
        } else if (id == R.id.btn_register) {
            TrackerManager.getCurrentTracker().trackEvent(mTrackScreenIdent + T_SUFFIX_BUTTON_REGISTER);
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            showRegisterFragment();
        } else if (id == R.id.btn_buy_unregistered) {
            // Disables the view and shows progress before the subclass starts the anonymous
            // purchase; onPostLogin reverses this.
            onPreLogin();
            doAnonymousPurchase();
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int pos, final long id) {
        if (adapterView.getId() == R.id.listview) {
            // List positions count the three header rows, so the first provider row at position 3
            // maps to adapter index 0.
            AuthProvider server = mTConnectAdapter.getServer(pos - mTConnectListView.getHeaderViewsCount());
            startTConnectFragment(server);
        }
    }

    /**
     * The selected provider's result comes back with REQUEST_TCONNECT.
     */
    protected void startTConnectFragment(AuthProvider server) {
        String headline = getString(R.string.headline_login);
        ServerAuthFragment fragment = new ServerAuthFragment(server, headline);
        fragment.setTargetFragment(this, REQUEST_TCONNECT);
        startFragment(fragment, null);
    }

    protected void onForgotPasswordWebview() {
        BackendManager.getActiveBackend();
        BackendManager.getActiveBackend();
        String headline = getString(R.string.login_btn_forgot_password_underline);
        // Opens the web fragment with only a headline; all other arguments are null and the last
        // flag is false.
        final CallbackWebFragment fragment = new CallbackWebFragment(
                null,
                null,
                null,
                headline,
                false);
        getEosFragmentManager()
                .addFragment(fragment, CallbackWebFragment.ID);
    }

    protected void onForgotPasswordNative(final String defaultUsername) {
        final LayoutInflater inflater = getActivity().getLayoutInflater();
        final View contentView = inflater.inflate(R.layout.dialog_forgot_password, null);
        final EditText usernameField = contentView.findViewById(R.id.forgotpassword_username);
        if (usernameField != null && defaultUsername != null && defaultUsername.length() > 0) {
            usernameField.setText(defaultUsername);
            usernameField.setSelection(defaultUsername.length());
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.dialog_password_reset_title);
        builder.setView(contentView);
        // The positive button gets a null listener here and a real one after show(), because
        // getButton returns the button only after show() and a builder listener would always
        // dismiss the dialog; this way the dialog stays open on empty input.
        builder.setPositiveButton(R.string.dialog_set, null);
        builder.setNegativeButton(R.string.dialog_cancel, null);

        final AlertDialog dialog = builder.show();
        final Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new ForgotPasswordClickListener(this, usernameField, dialog));

        ViewUtils.focusEditText(usernameField);
    }

    final void executeForgotPasswordRequest(String enteredLogin) {
        // Touch stays blocked until PasswordResetCallback.onResult enables it again.
        TouchBlocker.disableTouch(getActivity());
        updateProgressBar(true, getString(R.string.dialog_password_reset));

        AccountLookupRequest request = new AccountLookupRequest(this.mActivity, enteredLogin);
        new RequestTask<StatusMessage>(getActivity(),
                new PasswordResetCallback(this)).execute(new BaseHttpRequest[]{request});
    }

    final void showForgotPasswordMessageDialog(String message) {
        new AlertDialog.Builder(this.mActivity)
                .setMessage(message)
                .setPositiveButton(R.string.dialog_set, null)
                .show();
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Accepts the custom action, IME_ACTION_DONE or a hardware Enter key-down; the event is
        // consumed even when the login button is disabled.
        if (actionId == IME_ACTION_ID_CUSTOM
                || actionId == EditorInfo.IME_ACTION_DONE
                || ((keyEvent != null) && (keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
            if (mButtonLogin.isEnabled()) {
                onClick(mButtonLogin);
            }
            return true;
        }
        return false;
    }


    /**
     * Does nothing unless both fields are filled. Otherwise it locks the view, shows progress,
     * stores the checkbox, hides the keyboard and sends the request, in that order.
     */
    protected void onLogin(String username, String password, boolean stayLoggedIn) {
        if (isUsernameAndPasswordValid(username, password)) {
            setViewEnabled(false);
            updateProgressBar(true, "");
            saveCheckboxState(stayLoggedIn);
            hideVirtualKeyboard();
            executeLoginRequest(username, password, stayLoggedIn);
        }
    }

    /**
     * Both fields are checked without stopping early, so both can show the required-field error at
     * once.
     */
    private boolean isUsernameAndPasswordValid(String username, String password) {
        boolean flag = true;

        if ((username == null) || (username.length() == 0)) {
            String message = mActivity.getResources().getString(R.string.field_required);
            mEditTextUsername.setError(message);
            flag = false;
        }

        if ((password == null) || (password.length() == 0)) {
            String message = mActivity.getResources().getString(R.string.field_required);
            mEditTextPassword.setError(message);
            flag = false;
        }

        return flag;
    }

    protected void onWrongAuth(HttpResponseStatus status) {
        // A remote logout happens only when credentials are stored and the session is logged in;
        // the dialog needs a resumed, attached fragment.
        if (MobileShopSession.hasCredentials(getContext()) && MobileShopSession.isLoggedIn(getContext())) {
            MobileShopSession.logoutRemote(mActivity);
        }

        if (isResumed() && getActivity() != null) {
            HttpErrorDialog.buildErrorDialog(getActivity(), status).show();
        }
    }

    protected void executeLoginRequest(String username, String password, boolean stayLoggedIn) {
        final Credentials credit = new Credentials(username, password);
        final SubmitRequest request = SubmitRequest.create(getContext(), credit);
        request.setAutoLogin(mDoAutoLogout);

        // LoginResponseTask gets this fragment, a wrong-auth handler and an error handler that
        // knows the username, plus the stay-logged-in choice.
        new LoginResponseTask(
                this,
                getContext(),
                new UserAuthWrongHandler(AbstractLoginFragment.this),
                new LoginErrorHandler(this, username),
                username,
                stayLoggedIn
        ).execute(request);
    }

    protected abstract void onLoginSuccessfull(boolean autoShoppingProcessStarted);

    private void executeTConnectAuthorizeRequest(String serverId, String requestCode) {
        // Both values must be present; otherwise nothing happens and the view stays enabled.
        if ((serverId != null) && (requestCode != null)) {
            updateProgressBar(true, "");
            setViewEnabled(false);

            TConnectCredentials object = new TConnectCredentials(serverId, requestCode);
            final PostUserRequest request = new PostUserRequest(getActivity(), object);

            new TConnectAuthorizeTask(
                    this,
                    getActivity(),
                    mActivity,
                    mActivity).execute(request);
        }
    }

    /**
     * Is called when the tconnect-authorization of a customer account was successfull.
     *
     * @param accessTokenAuth
     */
    protected void onTConnectAuthorizeSuccessful(String accessTokenAuth) {
    }

    public void setTrackScreenIdent(String trackScreenIdent) {
        mTrackScreenIdent = trackScreenIdent;
    }

    public void setTrackLoginButtonSuffix(String trackLoginButtonSuffix) {
        mTrackLoginButtonSuffix = trackLoginButtonSuffix;
    }

    protected void setAutoLogout(boolean doAutoLogout) {
        mDoAutoLogout = doAutoLogout;
    }

    protected void onPreLogin() {
        setViewEnabled(false);
        updateProgressBar(true, "");
    }

    /**
     * Reverses onPreLogin and also enables the navigation again.
     */
    public void onPostLogin() {
        setViewEnabled(true);
        updateProgressBar(false, "");
        getNavigationController().setNavigationEnabled(true);
    }


    protected abstract void doAnonymousPurchase();

}
