/*
 * Handles the response of the save request sent by CustomerDataFragment.submitCustomerData. While
 * the fragment is visible, it first clears the progress bar, lifts the touch block and re-enables
 * the action. It then picks one outcome. Errors with suggestions, or suggestions alone, open a
 * list dialog whose clicks go to the fragment's onItemClick. Plain errors are marked in the form,
 * and a message shows a non-cancelable dialog. Otherwise the screen is popped and the returned
 * credentials are delivered as a result. Without data, a response status is shown as an error, and
 * with no response a toast asks the user to retry.
 */
package de.rendavia.mticket.fragment.customerdata;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import de.rendavia.mticket.BaseAlertDialog;
import de.rendavia.mticket.device.TouchBlocker;
import de.rendavia.mticket.model.customer.SettingsUpdateModel;
import de.rendavia.mticket.model.customer.Suggestions;
import de.rendavia.ticketkauf.service.TaskListener;
import de.rendavia.ticketkauf.service.TaskResult;
import de.rentero.mobile.android.R;

final class CustomerLoginCallback implements TaskListener<SettingsUpdateModel> {
    final CustomerDataFragment fragment;

    CustomerLoginCallback(CustomerDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(TaskResult<SettingsUpdateModel> result) {
        // Nothing is done when the fragment is no longer visible.
        if (this.fragment.isVisible()) {
            this.fragment.updateProgressBar(false, "");
            TouchBlocker.enableTouch(this.fragment.getActivity());
            this.fragment.getNavigationController().setActionEnabled(true);
            if (result.getData() != null) {
                final SettingsUpdateModel model = result.getData();
                // The order matters: errors are checked before suggestions and messages, and
                // within errors, suggestions win over marking the fields.
                if (model.hasErrors()) {
                    if (model.hasErrorSuggestions()) {
                        final Suggestions selectionModel = model.getSuggestions();
                        AlertDialog.Builder suggestionDialog = new AlertDialog.Builder(
                                this.fragment.getActivity());
                        suggestionDialog.setTitle(selectionModel.getTitle());
                        LinearLayout layout = (LinearLayout) LayoutInflater
                                .from(this.fragment.mActivity).inflate(
                                        R.layout.suggestion_list_dialog,
                                        (ViewGroup) this.fragment.getView(),
                                        false);
                        TextView info = (TextView) layout
                                .findViewById(R.id.suggestion_dialog_description);
                        ListView list = (ListView) layout
                                .findViewById(R.id.suggestion_dialog_list);
                        info.setText(selectionModel.getDescription());
                        // The adapter is created once and reused, so later responses only replace
                        // its suggestions.
                        if (this.fragment.suggestionAdapter == null) {
                            this.fragment.suggestionAdapter = new SuggestionAdapter(
                                    this.fragment.mActivity, selectionModel);
                        }
                        if (selectionModel != null) {
                            this.fragment.suggestionAdapter
                                    .setSuggestions(selectionModel);
                        }
                        // A click on a suggestion runs the fragment's onItemClick, which edits
                        // pendingJson, resubmits and dismisses this dialog.
                        list.setOnItemClickListener(this.fragment);
                        list.setAdapter(this.fragment.suggestionAdapter);
                        suggestionDialog.setView(layout);
                        // Stored in the fragment so that onItemClick and onDestroy can dismiss it.
                        this.fragment.dialog = suggestionDialog.show();
                        return;
                    }
                    this.fragment.showErrors(model.getErrors());
                    return;
                } else if (model.hasSuggestions()) {
                    final Suggestions selectionModel = model.getSuggestions();
                    AlertDialog.Builder suggestionDialog = new AlertDialog.Builder(
                            this.fragment.getActivity());
                    suggestionDialog.setTitle(selectionModel.getTitle());
                    LinearLayout layout = (LinearLayout) LayoutInflater
                            .from(this.fragment.mActivity).inflate(
                                    R.layout.suggestion_list_dialog,
                                    (ViewGroup) this.fragment.getView(), false);
                    TextView info = (TextView) layout
                            .findViewById(R.id.suggestion_dialog_description);
                    ListView list = (ListView) layout
                            .findViewById(R.id.suggestion_dialog_list);
                    info.setText(selectionModel.getDescription());
                    if (this.fragment.suggestionAdapter == null) {
                        this.fragment.suggestionAdapter = new SuggestionAdapter(
                                this.fragment.mActivity, selectionModel);
                    }
                    if (selectionModel != null) {
                        this.fragment.suggestionAdapter
                                .setSuggestions(selectionModel);
                    }
                    list.setOnItemClickListener(this.fragment);
                    list.setAdapter(this.fragment.suggestionAdapter);
                    suggestionDialog.setView(layout);
                    this.fragment.dialog = suggestionDialog.show();
                    return;
                } else if (model.hasMessage()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            this.fragment.mActivity).setMessage(model
                            .getMessage());
                    // Not cancelable, so the message can only be closed through the neutral button
                    // and its UpdateMessageListener.
                    BaseAlertDialog
                            .withNeutralButton(builder, R.string.dialog_set,
                                    new UpdateMessageListener(this.fragment, model))
                            .setCancelable(false).show();
                    return;
                }
                // On a clean save, the screen is closed and the username and password from the
                // response are delivered with RESULT_OK.
                this.fragment.getFragmentManager().popBackStack();
                Intent intent = new Intent();
                intent.putExtra("customerUsername", model.getUsername());
                intent.putExtra("customerPassword", model.getPassword());
                this.fragment.deliverResult(Activity.RESULT_OK, intent);
                return;
            } else if (result.getResponse() != null) {
                // No parsed data but a response exists: the activity shows its HTTP status.
                this.fragment.mActivity.showStatusError(result.getResponse().getStatus());
                return;
            } else {
                // With no response at all, a short toast asks the user to try again.
                Toast.makeText(this.fragment.mActivity,
                        this.fragment.getActivity().getString(R.string.error_unknown_try_again), Toast.LENGTH_SHORT)
                        .show();
                return;
            }
        }
    }

    @Override
    public final void onFailure() {

    }
}
