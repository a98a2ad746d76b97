/*
 * Shows a form for linking an external entitlement: it loads field layout blocks with a
 * ProfileRequest, builds views for them, and sends the collected values with a
 * ProfileUpdateRequest. EntitlementLoadCallback and PasswordChangeCallback receive the two results
 * and write back into the package-visible fields entitlement and fieldHandler. populateFields()
 * turns loaded data into views and then applies held values, saved state, deferred activity
 * results and validation errors. The lifecycle order matters: onCreate restores entitlement,
 * onCreateView binds the views populateFields() needs, and onStart either loads or populates.
 */
package de.rendavia.mticket.fragment.externalentitlement;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.rendavia.gson.JsonObject;
import de.rendavia.mticket.RenteroFragment;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.device.TouchBlocker;
import de.rendavia.mticket.model.response.Errors;
import de.rendavia.mticket.model.response.LayoutBlocks;
import de.rendavia.mticket.model.validation.ValidationError;
import de.rendavia.mticket.request.BaseHttpRequest;
import de.rendavia.mticket.request.profile.ProfileRequest;
import de.rendavia.mticket.request.profile.ProfileUpdateRequest;
import de.rendavia.mticket.view.FieldContainer;
import de.rendavia.mticket.view.FieldKey;
import de.rendavia.mticket.view.SimpleFieldContainer;
import de.rendavia.ticketkauf.service.RequestTask;
import de.rendavia.ticketkauf.service.TaskListener;
import de.rentero.mobile.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Also serves as the click listener for the navigation action button registered in
 * setupNavigation(), which sends the form.
 */
public class ExternalEntitlementFragment extends RenteroFragment implements View.OnClickListener {

    /**
     * Key under which the loaded LayoutBlocks are kept, both in the arguments and in the saved
     * instance state.
     */
    public static final String EXTRA_EXTERNAL_ENTITLEMENT = ExternalEntitlementFragment.class.getName() + ".EXTERNAL_ENTITLEMENT";
    public static final String TAG = "a";
    /**
     * Saved-state flag telling onCreate that fieldHandler wrote its own state into the bundle, so
     * that bundle must be restored into the fields later.
     */
    private static final String EXTRA_HAVE_FIELDHANDLER = ExternalEntitlementFragment.class.getName() + ".HAVE_FIELDHANDLER";

    /**
     * Kept across onDestroyView when the view could be detached from its parent, so onCreateView
     * reuses it instead of inflating again.
     */
    private View rootView;

    private LinearLayout inflationArea;
    private ProgressBar progressBar;
    private TextView progressText;

    /**
     * Holds only the profile update submission, which onPause cancels while it runs; the load task
     * is not kept here.
     */
    @SuppressWarnings("rawtypes")
    private RequestTask<?> entitlementTask;

    /**
     * Created in populateFields() once layout blocks exist; null before that and after
     * onDestroyView drops the view. The callbacks read it directly.
     */
    FieldContainer fieldHandler;
    /**
     * Built from the entitlement's layout blocks; a non-empty list means fields exist, and
     * populateFields() then does not rebuild them.
     */
    private List<de.rendavia.mticket.view.LayoutBlock> fieldViews = new ArrayList<de.rendavia.mticket.view.LayoutBlock>();

    /**
     * Values captured from the fields in onPause and onClick, written back into new or retained
     * fields by populateFields().
     */
    private JsonObject fieldValues;

    /**
     * The whole saved bundle, held until populateFields() can pass it to
     * fieldHandler.restoreState().
     */
    private Bundle savedFieldState;
    /**
     * True between onStart and onStop; onActivityResult defers results while it is false.
     */
    private boolean started;

    /**
     * The external entitlement data.
     */
    LayoutBlocks entitlement;

    /**
     * Pending field values for the external entitlement block.
     */
    private HashMap<String, String> pendingFields = null;

    /**
     * Listener that is notified when the entitlement is loaded.
     */
    private final TaskListener<LayoutBlocks> entitlementCallback = new EntitlementLoadCallback(this);

    /**
     * Listener that handles the result of the submitted field values.
     */
    private final TaskListener<Errors> passwordChangeCallback = new PasswordChangeCallback(this);

    /**
     * Validation errors passed in the arguments.
     */
    private ArrayList<ValidationError> pendingErrors = null;

    /**
     * Standard constructor with default Argument.
     */
    public ExternalEntitlementFragment() {
        initArguments();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (savedInstanceState != null) {
            // Keep the bundle only if fieldHandler saved state into it; populateFields() restores
            // it once the fields are rebuilt.
            if (savedInstanceState.getBoolean(EXTRA_HAVE_FIELDHANDLER)) {
                savedFieldState = savedInstanceState;
            }
            // If extra is already provided in arguments, we should not overwrite it.
            entitlement = savedInstanceState.getParcelable(EXTRA_EXTERNAL_ENTITLEMENT);
        }
        // Falls back to the arguments, where EntitlementLoadCallback stores a loaded entitlement,
        // when no saved copy exists.
        if (args != null && entitlement == null) {
            entitlement = args.getParcelable(EXTRA_EXTERNAL_ENTITLEMENT);
        }

        // Validation errors handed in under the key "errors" are held until fields exist to show
        // them on.
        if (args != null) pendingErrors = args.getParcelableArrayList("errors");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the retained rootView when onDestroyView kept it, so the built field views
        // survive; otherwise inflates the layout and binds the container and progress views.
        View view = rootView;
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_link_external_entitlement, container, false);

            inflationArea = view.findViewById(R.id.rentero_external_inflation_area);
            progressBar = view.findViewById(R.id.rentero_progressbar_big_bar);
            progressText = view.findViewById(R.id.rentero_progressbar_big_text);
            mProgressbarHorizontal = (RelativeLayout) view.findViewById(R.id.progressbar_horizontal);
            mProgressbarText = (TextView) view.findViewById(R.id.progressbar_text);

            rootView = view;
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Nothing captured and nothing loaded means a fresh screen, so layout blocks are fetched;
        // otherwise fields are rebuilt or refilled from what is held.
        if (fieldValues == null && entitlement == null) {
            loadEntitlement();
        } else {
            populateFields();
        }

        // started is set before replayDeferredActivityResults() runs; onActivityResult hands
        // results to fieldHandler only while started is true.
        started = true;
        replayDeferredActivityResults();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (fieldHandler != null) fieldHandler.onResumeFields();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Snapshot the field values so populateFields() can refill them when the fragment starts
        // again.
        fieldValues = collectFieldValues();

        if (entitlementTask != null && entitlementTask.getStatus() == AsyncTask.Status.RUNNING) {
            // Cancel a submission that is still running.
            entitlementTask.cancel(true);
        }
    }

    @Override
    public void onStop() {
        // Cleared before super.onStop() so activity results arriving from now on are deferred.
        started = false;

        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Bundle arguments = getArguments();
        // Skip saving when the arguments already carry the entitlement, since onCreate falls back
        // to the arguments.
        if (arguments.getParcelable(EXTRA_EXTERNAL_ENTITLEMENT) == null) {
            outState.putParcelable(EXTRA_EXTERNAL_ENTITLEMENT, entitlement);
        }
        if (fieldHandler != null) {
            // The flag tells onCreate to keep this bundle for fieldHandler.restoreState().
            outState.putBoolean(EXTRA_HAVE_FIELDHANDLER, true);
            fieldHandler.saveState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        // If the view can be detached from its parent, it is kept together with fieldHandler and
        // fieldViews for reuse in onCreateView; otherwise everything tied to the view is dropped,
        // so populateFields() rebuilds it.
        ViewParent parent = rootView.getParent();
        if (parent instanceof ViewManager) {
            ViewManager manager = (ViewManager) parent;
            manager.removeView(rootView);
        } else {
            rootView = null;
            fieldHandler = null;
            fieldViews.clear();
        }

        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((fieldHandler == null) || !started) {
            // Activity results arrive before onCreateView(), but we need the fieldHandler and only
            // start showing started layout starting in onStart(). So we need to defer all results
            // until onStart() so the fieldHandler is in place.
            deferActivityResult(requestCode, resultCode, data);
        } else {
            fieldHandler.handleActivityResult(requestCode, resultCode, data);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onFieldActivityResult(FieldKey fieldKey, int requestCode, int resultCode, Intent data) {
        // A local copy keeps the null check and the call on the same reference; results for a
        // field are dropped while no fields exist.
        final FieldContainer fieldHandler = this.fieldHandler;
        if (fieldHandler != null) {
            fieldHandler.deliverActivityResult(fieldKey, requestCode, resultCode, data);
        }
    }

    @Override
    protected void setupNavigation() {
        getNavigationController().reset();
        getNavigationController().setTitle(getString(R.string.rentero_option_external_entitlement));
        getNavigationController().setActionButton(getString(R.string.btn_send), ExternalEntitlementFragment.this);
        // The send button stays disabled until populateFields() has created fieldHandler.
        getNavigationController().setActionButtonEnabled(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // hide the info icon
        menu.removeItem(R.id.rentero_main_menu_info);
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
        progressText.setText(R.string.progress_external_entitlement_load_fields);
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
    }

    /**
     * Builds views from the entitlement's layout blocks only when none exist yet. It then applies,
     * in order, captured values, pending block fields, saved state, deferred activity results, the
     * resume hook and validation errors. Example: after onPause and onStart with the view
     * retained, fieldViews is non-empty, so only these refill steps run. If fields still do not
     * exist and nothing is loaded, it starts a load.
     */
    final void populateFields() {
        // do not populate the fields again, if they are already filled
        if (entitlement != null && fieldViews.size() <= 0) {
            fieldViews.clear();
            for (de.rendavia.mticket.model.cart.LayoutBlock block : entitlement.getLayoutBlocks()) {
                fieldViews.add(new de.rendavia.mticket.view.LayoutBlock(mActivity, block, this, false));
            }

            inflationArea.removeAllViews();
            for (de.rendavia.mticket.view.LayoutBlock layoutBlock : fieldViews) {
                inflationArea.addView(layoutBlock);
            }

            // hide progressbar
            hideProgress();

            // The container wraps the same list the views came from, so values are read and
            // written through these block views.
            fieldHandler = new SimpleFieldContainer(mActivity, fieldViews);
        }

        // Restores the onPause snapshot onto freshly built or retained fields.
        if (fieldHandler != null && fieldValues != null) {
            fieldHandler.fillFields(fieldValues);
        }

        if (pendingFields != null) {
            JsonObject o = GsonProvider.getGson().toJsonTree(pendingFields).getAsJsonObject();
            fieldHandler.fillBlockFields(o, "external_entitlement");
            pendingFields = null;
        }

        // Runs once: the bundle is cleared after it has been restored.
        if (fieldHandler != null && savedFieldState != null) {
            fieldHandler.restoreState(savedFieldState);
            savedFieldState = null;
        }

        // Only while started; if fields could not be built, held results are discarded because
        // nothing could receive them.
        if (started) {
            if (fieldHandler != null) {
                replayDeferredActivityResults();
            } else {
                purgeDeferredActivityResults();
            }
        }

        // When fields appear after onResume has already run with fieldHandler null, for example
        // from a late load, the resume hook is called here instead.
        if (isResumed() && fieldHandler != null) {
            fieldHandler.onResumeFields();
        }

        // keep the errors until the fields exist
        if (pendingErrors != null && fieldHandler != null) {
            showErrors(pendingErrors);
            pendingErrors = null;
        }

        // Sending is enabled only when fields are present; with no fields and no entitlement,
        // loading starts again.
        if (fieldHandler != null) {
            getNavigationController().setActionButtonEnabled(true);
        } else if (entitlement == null) {
            loadEntitlement();
        }
    }

    final void loadEntitlement() {
        // Both the horizontal progress bar and the large in-layout progress show until
        // EntitlementLoadCallback and populateFields() hide them.
        updateProgressBar(true, "");

        showProgress();
        // The task is not stored, so onPause does not cancel a load; EntitlementLoadCallback
        // ignores results that arrive while the fragment is not visible.
        executeRequest(new ProfileRequest(mActivity), entitlementCallback);
    }

    @SuppressWarnings("rawtypes")
    private <T> RequestTask<T> executeRequest(BaseHttpRequest<T> request, TaskListener<T> callback) {
        RequestTask<T> requestTask = new RequestTask<T>(getActivity(), callback);
        requestTask.execute(request);
        return requestTask;
    }

    private void showErrors(List<ValidationError> errors) {
        fieldHandler.applyErrors(errors);
    }

    @Override
    public void onClick(View v) {
        View currentFocusedView = getActivity().getCurrentFocus();
        if (currentFocusedView != null) {
            currentFocusedView.clearFocus();
        }

        de.rendavia.mticket.view.FieldContainer fieldHandler = this.fieldHandler;
        // The request is sent only when fieldHandler exists and validateFields(true) returns
        // false.
        if (fieldHandler != null && !fieldHandler.validateFields(true)) {
            fieldValues = collectFieldValues();
            JsonObject fieldValues = this.fieldValues;

            // prevent the GUI from being clicked a second time
            getNavigationController().setActionButtonEnabled(false);
            // Touch and the button stay blocked until PasswordChangeCallback re-enables both.
            TouchBlocker.disableTouch(getActivity());
            updateProgressBar(true, getString(R.string.dialog_progress_wait_message_customer_data));
            entitlementTask = executeRequest(new ProfileUpdateRequest(mActivity, fieldValues), passwordChangeCallback);
        }
    }

    /**
     * Returns an empty JsonObject when no fields exist, so fieldValues is non-null after any
     * onPause, and onStart then calls populateFields() rather than loading directly.
     */
    private JsonObject collectFieldValues() {
        JsonObject o = new JsonObject();
        if (fieldHandler != null) {
            fieldHandler.writeFields(o, false, false);
        }
        return o;
    }

    @Override
    public void notifyFieldPermissionRequired(String permission) {

        super.notifyFieldPermissionRequired(permission);

        // The immediate request happens only while resumed; otherwise only the superclass call
        // runs.
        if (isResumed()) {
            requestRequiredPermissionsNow();
        }
    }

    @Override
    public boolean isAuthenticationRequired() {
        // external entitlement required logged in state
        return true;
    }
}
