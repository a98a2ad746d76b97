/*
 * Shows a password change form whose fields come from the server, and sends the edited values
 * back. onStart shows a large progress view and starts an account info request.
 * PasswordFormLoadCallback turns the result into LayoutBlock views and a FieldContainer. save
 * writes those fields into a JSON object and posts it as an account update, whose result
 * PasswordSaveCallback handles. The callbacks share the form, fieldViews, populating and
 * hasChanges fields with this fragment: onFieldChanged ignores edits while populating is set, and
 * hasChanges drives both the save button and the leave-with-changes dialog in isReady.
 */
package de.rendavia.mticket.fragment.passwordchange;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.rendavia.gson.JsonObject;
import de.rendavia.mticket.InfoDialogs;
import de.rendavia.mticket.ReadyCheck;
import de.rendavia.mticket.RenteroFragment;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.device.TouchBlocker;
import de.rendavia.mticket.model.response2.LayoutContainer;
import de.rendavia.mticket.model.response2.ValidationResult;
import de.rendavia.mticket.request.BaseHttpRequest;
import de.rendavia.mticket.request.account.AccountInfoRequest;
import de.rendavia.mticket.request.account.AccountUpdateRequest;
import de.rendavia.mticket.view.ActionListener;
import de.rendavia.mticket.view.FieldContainer;
import de.rendavia.mticket.view.LayoutBlock;
import de.rendavia.mticket.view.LayoutField;
import de.rendavia.ticketkauf.service.RequestTask;
import de.rendavia.ticketkauf.service.TaskListener;
import de.rentero.mobile.android.R;

import java.util.ArrayList;

/**
 * The fragment is the click listener of the navigation action button, the activity's ReadyCheck
 * and the form's ActionListener, so all three paths end in methods of this class.
 */
public class PasswordChangeFragment extends RenteroFragment implements View.OnClickListener, ReadyCheck, ActionListener {
    public static final String TAG = "a";

    protected ProgressBar progressBar;
    protected TextView bigProgressText;
    protected LinearLayout inflationArea;

    /**
     * The container holding passwordchange data.
     */
    protected LayoutContainer passwordChangeData;

    /**
     * Null until PasswordFormLoadCallback builds it from a 200 response; save returns without
     * sending anything while it is null.
     */
    FieldContainer form;

    /**
     * Each callback is created once per fragment and reused for every request, and each keeps a
     * reference back to this fragment.
     */
    private final TaskListener<LayoutContainer> loadCallback = new PasswordFormLoadCallback(this);
    private final TaskListener<ValidationResult> saveCallback = new PasswordSaveCallback(this);

    /**
     * Flag indicating whether the fields are currently being populated so that
     * {@link #onFieldChanged(LayoutField)} can ignore those edits and do not enable
     * the save button.
     */
    boolean populating;
    /**
     * Flag indicating whether any changes have been made in the form. Gets checked in {@link #isReady}.
     */
    boolean hasChanges;

    /**
     * Holds one view LayoutBlock per server layout block; the load callback clears and refills it
     * on each successful load and passes it to the FieldContainer as its fields.
     */
    ArrayList<LayoutBlock> fieldViews = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu is called for this fragment, which removes the info item
        // from the menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_passwordchange, container, false);

        progressBar = v.findViewById(R.id.rentero_progressbar_big_bar);
        bigProgressText = v.findViewById(R.id.rentero_progressbar_big_text);
        inflationArea = v.findViewById(R.id.rentero_passwordchange_inflation_area);
        mProgressbarHorizontal = v.findViewById(R.id.progressbar_horizontal);
        mProgressbarText = v.findViewById(R.id.progressbar_text);
        return v;
    }

    @Override
    public void onCreateOptionsMenu (Menu menu, MenuInflater inflater) {
        menu.removeItem(R.id.rentero_main_menu_info);
    }

    @Override
    protected void setupNavigation() {
        // The reset comes first so the title, action button, enabled state and hint set below are
        // applied on top of it.
        getNavigationController().resetForAction();
        getNavigationController().setTitle(R.string.headline_passwordchange);
        // save button:
        getNavigationController().setActionButton(getString(R.string.button_save), this);
        // Save starts disabled; onFieldChanged enables it after the first real edit.
        getNavigationController().setActionButtonEnabled(false);
        getNavigationController().setHint("");
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment starts, so the form is requested again each time and
        // the save button stays disabled until the load callback enables it.
        getNavigationController().setActionButtonEnabled(false);
        updateProgressBar(true, "");
        getNavigationController().setHint("");
        int progressMsgId = R.string.progress_passwordchange_fields;
        // The form area stays hidden and the large progress text stays visible until the load
        // callback calls showForm.
        inflationArea.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        bigProgressText.setText(progressMsgId);
        bigProgressText.setVisibility(View.VISIBLE);
        final AccountInfoRequest request = new AccountInfoRequest(mActivity);
        executeRequest(request, this.loadCallback);

        // Registers this fragment as the activity's ReadyCheck; isReady below supplies the answer.
        mActivity.setReadyCheck(this);
    }

    /**
     * Show the form and hide the progress, after loading has finished successfully.
     */
    public final void showForm() {
        progressBar.setVisibility(View.GONE);
        bigProgressText.setVisibility(View.GONE);
        inflationArea.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        View currentFocus = getActivity().getCurrentFocus();
        if (currentFocus != null) {
            currentFocus.clearFocus();
        }
        save();
    }

    /**
     * Save the form content to the server.
     */
    final void save() {
        // Returns without sending anything when no form has been loaded yet or when
        // validateFields(true) returns true.
        if (this.form == null || this.form.validateFields(true)) {
            return;
        }
        // The button and touch stay blocked until PasswordSaveCallback, in onResult or onFailure,
        // re-enables them while the fragment is visible.
        getNavigationController().setActionButtonEnabled(false);
        TouchBlocker.disableTouch(getActivity());

        updateProgressBar(true, getString(R.string.dialog_progress_wait_passwordchange_save));
        getNavigationController().setHint("");

        final JsonObject json = new JsonObject();
        // Writing the fields may report changes; populating keeps onFieldChanged from treating
        // those as user edits.
        this.populating = true;
        this.form.writeFields(json, false, false);
        this.populating = false;

        LogCat.v(TAG, "executeSaveRequest()");
        // The JSON object filled by writeFields goes into the update request, and its result is
        // routed to saveCallback.
        AccountUpdateRequest request = new AccountUpdateRequest(mActivity, json);
        executeRequest(request, this.saveCallback);
    }

    /**
     * Each request runs on a new RequestTask bound to the current activity; neither caller keeps
     * the returned task.
     */
    private  <T> RequestTask<T> executeRequest(final BaseHttpRequest<T> request, final TaskListener<T> callback) {
        RequestTask<T> task = new RequestTask<>(getActivity(), callback);
        task.execute(request);
        return task;
    }

    @Override
    public final void onFieldChanged(LayoutField field) {
        // Once hasChanges is set, isReady asks before the screen is left, and the load callback
        // restores the hint after a reload.
        if (!this.populating) {
            this.hasChanges = true;
            getNavigationController().setActionButtonEnabled(true);

            getNavigationController().setHint(getString(R.string.customer_data_hint_text));
        }
    }

    @Override
    public boolean isReady() {
        // A fragment that is not visible reports not ready, and no dialog is shown.
        if (!isVisible()) {
            return false;
        }
        // With unsaved changes a dialog is shown and true is returned. Save runs save through
        // SaveDialogListener, and the dismiss button pops the back stack through
        // DiscardDialogListener. Without changes false is returned.
        if (this.hasChanges) {
            AlertDialog.Builder builder = InfoDialogs.createInfoBuilder(mActivity)
                    .setMessage(getString(R.string.customer_data_save_dialog_text))
                    .setTitle(null);
            builder.setPositiveButton(R.string.button_save, new SaveDialogListener(this));
            builder.setNegativeButton(R.string.customer_data_save_dialog_button_dismiss, new DiscardDialogListener(this));
            // The neutral button gets empty text and no listener.
            builder.setNeutralButton("", null);
            builder.show();
            return true;
        }
        return false;
    }

    @Override
    public boolean isAuthenticationRequired() {
        return true;
    }

}
