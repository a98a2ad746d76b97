/*
 * Displays and edits the customer's data as a form built from layout blocks sent by the server,
 * and submits the changes. The model comes from saved state, from the arguments, or from a
 * confirmation check request run through CustomerDataLoadCallback, which calls populateFields to
 * build the blocks and a SimpleFieldContainer over them. The navigation action, or any click other
 * than the contact button, validates the form and submits it through CustomerLoginCallback. That
 * callback may answer with errors, with suggestions shown in a dialog, or with a message. Form
 * contents are kept in pendingJson across pause and resume. Contact data, activity results and
 * saved field state that arrive before the form exists are held back and applied once it is built.
 */
package de.rendavia.mticket.fragment.customerdata;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonObject;
import de.rendavia.mticket.ContactInfoReader;
import de.rendavia.mticket.InfoDialogs;
import de.rendavia.mticket.ReadyCheck;
import de.rendavia.mticket.RenteroFragment;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.device.TouchBlocker;
import de.rendavia.mticket.device.ViewUtils;
import de.rendavia.mticket.model.customer.SelectionModel;
import de.rendavia.mticket.model.customer.SettingsUpdateModel;
import de.rendavia.mticket.model.customer.SuggestionValue;
import de.rendavia.mticket.model.validation.FieldIdentifiable;
import de.rendavia.mticket.model.validation.ValidationError;
import de.rendavia.mticket.request.BaseHttpRequest;
import de.rendavia.mticket.request.settings.ConfirmedCheckRequest;
import de.rendavia.mticket.request.settings.SettingsUpdateRequest;
import de.rendavia.mticket.sharedprefs.MobileShopAuthType;
import de.rendavia.mticket.sharedprefs.MobileShopSession;
import de.rendavia.mticket.view.ActionListener;
import de.rendavia.mticket.view.FieldContainer;
import de.rendavia.mticket.view.FieldKey;
import de.rendavia.mticket.view.LayoutBlock;
import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.SimpleFieldContainer;
import de.rendavia.mticket.view.field2.ProfileImageField;
import de.rendavia.ticketkauf.service.RequestTask;
import de.rendavia.ticketkauf.service.TaskListener;
import de.rentero.mobile.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomerDataFragment extends RenteroFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        ReadyCheck, ActionListener {
    public static final String TAG = "a";
    /**
     * Key used both in the arguments and in saved instance state for the selection model, so a
     * loaded model survives recreation.
     */
    public static final String CUSTOMER_DATA_KEY = (CustomerDataFragment.class.getName() + ".CUSTOMER_DATA");
    /**
     * Flag in saved state telling onCreate that the form wrote its field state into the bundle.
     */
    private static final String HAVE_FIELDHANDLER_KEY = (CustomerDataFragment.class.getName() + ".HAVE_FIELDHANDLER");
    /**
     * Field positions that may hold a photo; contact photos and camera launches are applied to
     * each of them in turn.
     */
    private static final FieldIdentifiable[] photoFields = {
            new FieldKey(null, "customer_photo", "photo"),
            new FieldKey(null, "customer", "photo"),
            new FieldKey(null, "fields", "photo")};
    private FieldContainer formView;
    private View rootView;
    private LinearLayout inflationArea;
    private ScrollView scrollView;
    /**
     * Block views built from customerData; populateFields only builds the form while this list is
     * empty, so it must be cleared whenever the views are dropped.
     */
    private List<LayoutBlock> fieldViews = new ArrayList<>();
    private ProgressBar progressBar;
    private TextView progressText;
    /**
     * Only save requests are stored here, so onPause can cancel only a running save; the load
     * request is not tracked.
     */
    private RequestTask<?> loadTask;
    /**
     * Whole saved-instance bundle, kept until populateFields can hand it to the form's
     * restoreState, then cleared.
     */
    private Bundle savedState;
    /**
     * True while this code itself writes into fields, so onFieldChanged does not count those
     * writes as user edits.
     */
    private boolean suppressUpdates;
    /**
     * Contact data received while stopped; the next populateFields applies it and then clears it.
     */
    private HashMap<String, String> pendingContactData = null;
    /**
     * True between onStart and onStop; it decides whether activity results and contact data are
     * handled at once or held back.
     */
    private boolean started;
    private final TaskListener<SelectionModel> customerCallback = new CustomerDataLoadCallback(this);
    private final TaskListener<SettingsUpdateModel> saveCallback = new CustomerLoginCallback(this);
    /**
     * Validation errors passed through the constructor; they are shown once, after the form is
     * built.
     */
    private ArrayList<ValidationError> pendingErrors = null;
    /**
     * Set by a user edit while logged in; it makes isReady ask before leaving and keeps the action
     * enabled when the form is rebuilt.
     */
    private boolean unsavedChanges;
    SelectionModel customerData;
    SuggestionAdapter suggestionAdapter;
    AlertDialog dialog;
    boolean authRequired;
    /**
     * Last collected or submitted form data: filled on pause, written back into the fields on
     * start, and edited by suggestion clicks before a resend.
     */
    private JsonObject pendingJson;

    /**
     * Calls initArguments to get the arguments bundle that the other constructor fills and that
     * onSaveInstanceState reads.
     */
    public CustomerDataFragment() {
        initArguments();
    }

    /**
     * Opens the form with a known model and errors to show, so onStart skips the load request and
     * populateFields shows the errors.
     */
    public CustomerDataFragment(ArrayList<ValidationError> errors, SelectionModel currentModel) {
        initArguments().putParcelableArrayList("errors", errors);
        initArguments().putParcelable(CUSTOMER_DATA_KEY, currentModel);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        // Saved state takes precedence over the arguments for the model; the whole bundle is kept
        // only when the form had written its field state into it.
        if (savedInstanceState != null) {
            if (savedInstanceState.getBoolean(HAVE_FIELDHANDLER_KEY))
                this.savedState = savedInstanceState;
            this.customerData = savedInstanceState.getParcelable(CUSTOMER_DATA_KEY);
        }
        if (args != null && this.customerData == null) {
            this.customerData = args.getParcelable(CUSTOMER_DATA_KEY);
        }
        if (this.customerData != null) {
            // Login is required only if the model asks for it; before any model exists,
            // isAuthenticationRequired reports false.
            this.authRequired = this.customerData.isAuthenticationRequired();
        }
        if (args != null) {
            this.pendingErrors = args.getParcelableArrayList("errors");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is created once and reused; onDestroyView keeps it while it still has a
        // parent that can detach it, so a returning fragment shows the same form without
        // rebuilding it.
        if (this.rootView == null) {
            View rootView = inflater.inflate(R.layout.fragment_customerdata, container, false);
            this.scrollView = (ScrollView) rootView.findViewById(R.id.rentero_account_scrollview);
            this.inflationArea = (LinearLayout) rootView.findViewById(R.id.rentero_account_inflation_area);
            this.progressBar = (ProgressBar) rootView.findViewById(R.id.rentero_progressbar_big_bar);
            this.progressText = (TextView) rootView.findViewById(R.id.rentero_progressbar_big_text);
            this.mProgressbarHorizontal = (RelativeLayout) rootView.findViewById(R.id.progressbar_horizontal);
            this.mProgressbarText = (TextView) rootView.findViewById(R.id.progressbar_text);

            this.rootView = rootView;
        }
        return this.rootView;
    }


    @Override
    public void onStart() {
        super.onStart();
        // With no model and no kept form data, the data is fetched; otherwise the form is built or
        // refilled from what is held.
        if (this.pendingJson == null && this.customerData == null) {
            loadCustomerData();
        } else {
            populateFields();
        }
        this.started = true;
        // Runs after started is set to true, which matches the started check that onActivityResult
        // uses to decide whether to defer.
        replayDeferredActivityResults();
        // Registers this fragment's isReady check with the activity.
        this.mActivity.setReadyCheck(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.formView != null) {
            this.formView.onResumeFields();
            requestRequiredPermissionsNow();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Takes a snapshot of the form so the next onStart can write the values back through
        // populateFields.
        this.pendingJson = collectFormData();
        if (this.loadTask != null && this.loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            this.loadTask.cancel(true);
        }
    }

    @Override
    public void onStop() {
        // Cleared before the superclass call, so activity results and contact data arriving from
        // here on are held back.
        this.started = false;
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // A suggestion dialog that is still open is dismissed together with the fragment.
        dismissDialog();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (getArguments().getParcelable(CUSTOMER_DATA_KEY) == null) {
            //Check if Model exists in arguments, if there is no model we put the customer model in saved instance.
            outState.putParcelable(CUSTOMER_DATA_KEY, this.customerData);
        }
        // The form's field state goes into the same bundle, flagged by HAVE_FIELDHANDLER_KEY so
        // that onCreate keeps the bundle for restoreState.
        if (this.formView != null) {
            outState.putBoolean(HAVE_FIELDHANDLER_KEY, true);
            this.formView.saveState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        // If the root view still sits in a parent that can remove children, it is detached and
        // kept together with its form for reuse. Otherwise all view references are dropped, so the
        // next onCreateView and populateFields build a fresh form.
        ViewParent vp = this.rootView.getParent();
        if (vp instanceof ViewManager) {
            ((ViewManager) vp).removeView(this.rootView);
        } else {
            this.rootView = null;
            this.formView = null;
            this.fieldViews.clear();
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handed to the form only while started and after the form exists; earlier
        // ones are deferred, and populateFields later replays or purges them.
        if (this.formView != null && this.started) {
            this.formView.handleActivityResult(requestCode, resultCode, data);
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            // deferred forwarding processing
            deferActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onFieldActivityResult(FieldKey fieldWithAction, int requestCode, int resultCode, Intent data) {
        if (this.formView != null) {
            this.formView.deliverActivityResult(fieldWithAction, requestCode, resultCode, data);
        }
    }

    @Override
    protected void setupNavigation() {
        getNavigationController().resetActions();
        String title;
        String actionText;
        // Logged-in users without anonymous auth get the change title and action; everyone else
        // gets the sign-up wording.
        if (MobileShopSession.getAuthType(getContext()) != MobileShopAuthType.ANONYMOUS && MobileShopSession.isLoggedIn(getContext())) {
            title = getString(R.string.customer_data_logged_in_title);
            actionText = getString(R.string.change_sign);
        } else {
            title = getString(R.string.customer_data_title);
            actionText = getString(R.string.sign_up);
        }
        getNavigationController().setTitle(title);
        getNavigationController().setActionButton(actionText, this);
        // The action stays disabled until a field changes or populateFields finds unsaved changes.
        getNavigationController().setActionEnabled(false);
        getNavigationController().setHint("");
    }

    @Override
    public boolean isAuthenticationRequired() {
        return this.authRequired;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.removeItem(R.id.rentero_main_menu_info);
    }

    private void showProgress() {
        this.progressBar.setVisibility(View.VISIBLE);
        this.progressText.setVisibility(View.VISIBLE);
        this.scrollView.setVisibility(View.GONE);
        int msg = R.string.progress_customerdata_load_loggedout;
        // The logged-in message needs both stored credentials and an active login.
        if (MobileShopSession.hasCredentials(getContext()) && MobileShopSession.isLoggedIn(getActivity())) {
            msg = R.string.progress_customerdata_load_loggedin;
        }
        this.progressText.setText(msg);
    }

    private void hideProgress() {
        this.progressBar.setVisibility(View.GONE);
        this.progressText.setVisibility(View.GONE);
        this.scrollView.setVisibility(View.VISIBLE);
    }


    /**
     * Builds the form at most once per view lifetime, then applies everything held back in this
     * order: kept form data, contact data, saved field state, deferred activity results, resume
     * handling, pending errors and the navigation state. suppressUpdates stays on throughout, so
     * none of these writes counts as a user edit. For example, when the fragment returns from
     * pause with fieldViews still filled, no blocks are rebuilt and only pendingJson is written
     * back into the existing form.
     */
    final void populateFields() {
        this.suppressUpdates = true;
        if (this.customerData != null && this.fieldViews.size() <= 0) {
            this.fieldViews.clear();
            for (de.rendavia.mticket.model.cart.LayoutBlock layoutBlockModel : this.customerData.getLayoutBlocks()) {
                this.fieldViews.add(new LayoutBlock(this.mActivity, layoutBlockModel, this, false));
            }
            this.inflationArea.removeAllViews();
            if (!this.authRequired) {
                BackendManager.getActiveBackend();
            }
            for (LayoutBlock layout : this.fieldViews) {
                inflationArea.addView(layout);
            }
            hideProgress();
            this.formView = new SimpleFieldContainer(this.mActivity, this.fieldViews, this);
        }
        // Kept data is filled in before savedState is restored, so the restored field state has
        // the final say.
        if (this.formView != null && this.pendingJson != null) {
            this.formView.fillFields(this.pendingJson);
        }
        HashMap<String, String> contactData = this.pendingContactData;
        if (contactData != null) {
            applyContactData(contactData);
            this.pendingContactData = null;
        }
        if (this.formView != null && this.savedState != null) {
            this.formView.restoreState(this.savedState);
            this.savedState = null;
        }
        // Deferred activity results are only dealt with once started: they are replayed if the
        // form exists and purged if it does not.
        if (this.started) {
            if (this.formView != null) {
                replayDeferredActivityResults();
            } else {
                purgeDeferredActivityResults();
            }
        }
        if (isResumed() && this.formView != null) {
            this.formView.onResumeFields();
            requestRequiredPermissionsNow();
        }
        if (this.pendingErrors != null) {
            showErrors(this.pendingErrors);
            this.pendingErrors = null;
        }
        // With no form and no model, the data is requested again; the load callback then calls
        // back into this method.
        if (this.formView != null) {
            if (this.unsavedChanges) {
                getNavigationController().setActionEnabled(true);
                getNavigationController().setHint(getString(R.string.customer_data_hint_text));
            }
        } else if (this.customerData == null) {
            loadCustomerData();
        }
        this.suppressUpdates = false;
    }


    /**
     * The result arrives in CustomerDataLoadCallback, which stores the model and calls
     * populateFields.
     */
    final void loadCustomerData() {
        updateProgressBar(true, "");
        showProgress();
        startTask(new ConfirmedCheckRequest(this.mActivity), this.customerCallback);
    }

    /**
     * Touch stays blocked and the action stays disabled until CustomerLoginCallback re-enables
     * them.
     */
    private void submitCustomerData(JsonObject data) {
        getNavigationController().setActionEnabled(false);
        TouchBlocker.disableTouch(getActivity());
        updateProgressBar(true, getString(R.string.dialog_progress_wait_message_customer_data));
        this.loadTask = startTask(new SettingsUpdateRequest(this.mActivity, data), this.saveCallback);
    }

    /**
     * Runs the request asynchronously and returns the task, so a caller can keep it for
     * cancellation.
     */
    private <T> RequestTask<T> startTask(BaseHttpRequest<T> request, TaskListener<T> callback) {
        RequestTask<T> task = new RequestTask<>(getActivity(), callback);
        task.execute(request);
        return task;
    }

    /**
     * Requires a built form; it marks the fields named by the errors and scrolls to the first one.
     */
    public final void showErrors(List<ValidationError> errors) {
        this.formView.applyErrors(errors);
        ViewUtils.scrollToFirstError(this.formView, this.scrollView);
    }

    @Override
    public void onClick(View v) {
        View focus = this.getActivity().getCurrentFocus();
        if (focus != null) {
            focus.clearFocus();
        }
        // The contact button opens the picker; any other click, such as the navigation action,
        // submits.
        if (v.getId() == R.id.rentero_fillwithcontact) {
            showContactPicker();
        } else {
            submit();
        }
    }

    final void submit() {
        // validateFields reports true when a field is invalid
        if (this.formView != null && !this.formView.validateFields(true)) {
            // The submitted data is kept in pendingJson so that a suggestion picked later can edit
            // it and send it again.
            this.pendingJson = collectFormData();
            submitCustomerData(this.pendingJson);
        } else if (this.formView != null) {
            ViewUtils.scrollToFirstError(this.formView, this.scrollView);
        }
    }

    /**
     * Returns an empty object when no form exists; suppressUpdates keeps the writeFields pass from
     * being counted as a user edit.
     */
    private JsonObject collectFormData() {
        JsonObject json = new JsonObject();
        if (this.formView != null) {
            this.suppressUpdates = true;
            this.formView.writeFields(json, false, false);
            this.suppressUpdates = false;
        }
        return json;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // copy the chosen suggestion into the collected form data and submit again
        for (SuggestionValue selection : this.suggestionAdapter.getSuggestion(position).getValues()) {
            // Only fields already present in the collected data are overwritten; values for absent
            // groups or fields are skipped. For example, a value with group customer and field zip
            // replaces customer.zip only if pendingJson already has that key.
            if (this.pendingJson.has(selection.getGroup())) {
                JsonObject subObject = this.pendingJson.get(selection.getGroup()).getAsJsonObject();
                if (subObject.has(selection.getField())) {
                    subObject.addProperty(selection.getField(), selection.getValue());
                }
            }
        }
        submitCustomerData(this.pendingJson);
        dismissDialog();
    }

    @Override
    protected void onContactDataReceived(HashMap<String, String> contactData) {
        // Contact data that arrives while the fragment is stopped waits in pendingContactData for
        // populateFields.
        if (this.started) {
            applyContactData(contactData);
        } else {
            this.pendingContactData = contactData;
        }
    }

    @Override
    public void notifyFieldPermissionRequired(String permissionStr) {
        super.notifyFieldPermissionRequired(permissionStr);
        if (isResumed()) {
            requestRequiredPermissionsNow();
        }
    }

    /**
     * Needs a built form: it fills the customer block from the map, then the mobile phone, then
     * the photo at every photo position.
     */
    private void applyContactData(HashMap<String, String> hashMap) {
        JsonElement json = GsonProvider.getGson().toJsonTree(hashMap);
        this.suppressUpdates = true;
        this.formView.fillBlockFields(json.getAsJsonObject(), "customer");
        this.suppressUpdates = false;
        ContactInfoReader.fillMobilePhone(hashMap, this.formView);
        for (FieldIdentifiable pf : photoFields) {
            ContactInfoReader.setContactPhoto(hashMap, this.formView, pf);
        }
    }

    private void dismissDialog() {
        // Does nothing when no dialog is open; clearing the field makes a second call a no-op.
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 12 is handled as the camera request: for every granted camera permission, the
        // camera is launched on each photo field that exists in the form.
        if (requestCode == 12) {
            LogCat.v(TAG, "CameraPermissionResult RequestCode: " + String.valueOf(requestCode));
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                if (permission.equals(Manifest.permission.CAMERA)
                        && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    for (FieldIdentifiable pf : photoFields) {
                        ProfileImageField pif = ContactInfoReader.getContactFragment(this.formView, pf);
                        if (pif != null) {
                            pif.launchCamera();
                        }
                    }
                }
            }

        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onFieldChanged(LayoutField field) {
        // The action is enabled on any change, including programmatic ones; only user edits made
        // while logged in count as unsaved changes.
        getNavigationController().setActionEnabled(true);
        if (!this.suppressUpdates && MobileShopSession.isLoggedIn(getContext())) {
            this.unsavedChanges = true;
            getNavigationController().setHint(getString(R.string.customer_data_hint_text));
        }
    }


    @Override
    public boolean isReady() {
        // ask whether to save unsaved changes before leaving
        if (isVisible() && this.unsavedChanges) {
            AlertDialog.Builder builder = InfoDialogs.createInfoBuilder(this.mActivity);
            builder.setMessage(getString(R.string.customer_data_save_dialog_text)).setTitle(null);
            builder.setPositiveButton(R.string.button_save, new SaveChangesListener(this));
            builder.setNegativeButton(R.string.customer_data_save_dialog_button_dismiss, new DiscardChangesListener(this));
            builder.setNeutralButton("", null);
            builder.show();
            return true;
        }
        return false;
    }
}
