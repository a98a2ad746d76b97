/*
 * Wraps a ContentController's view in a shared dialog layout with an optional description and an
 * error line, and shows it as an AlertDialog with set and cancel buttons. inflateContent builds
 * the wrapper and creates the controller once, and both configureDialog and getController go
 * through it. showDialog then passes the current value to the controller, moves focus to its view
 * and posts a DelayedShowRunnable so that onShown runs after showDialog returns. Error text from
 * onTextChanged appears under the content, and clearValue hides it again.
 */
package de.rendavia.mticket.view.field2;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.rendavia.mticket.device.ViewUtils;
import de.rendavia.mticket.view.LayoutField;
import de.rentero.mobile.android.R;

public abstract class AbstractCustomDialog extends DialogField {

    private TextView errorText;
    private TextView descriptionText;
    private ViewGroup contentWrapper;
    /**
     * Package-visible so DelayedShowRunnable can call onShown. It stays null until inflateContent
     * runs.
     */
    ContentController controller;

    public AbstractCustomDialog(LayoutField fieldView) {
        super(fieldView);
    }

    public abstract ContentController createController();

    public final AlertDialog getAlertDialog() {
        return (AlertDialog) super.getDialog();
    }

    private View inflateContent() {
        // The wrapper, controller and error view are built only once, so a reopened dialog reuses
        // the same controller and its state.
        if (contentWrapper == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            contentWrapper = (ViewGroup) inflater.inflate(R.layout.custom_dialog_view_wrapper, getHostView(), false);
            controller = this.createController();
            contentWrapper.addView(controller.getView());
            errorText = contentWrapper.findViewById(R.id.dialog_error);

            //set description text if present
            String dialogText = getHostView().getModel().getDescription();
            // A null, empty or whitespace-only description leaves the description view in its
            // layout state.
            if (dialogText != null && dialogText.trim().length() > 0) {
                descriptionText = contentWrapper.findViewById(R.id.dialog_desc);
                descriptionText.setText(dialogText);
                descriptionText.setVisibility(View.VISIBLE);
            }
        }
        return contentWrapper;
    }

    @Override
    public final void showDialog() {
        super.showDialog();

        // The controller is only given a value that is non-null and differs from
        // getDefaultValue(). It relies on inflateContent having already run through
        // configureDialog or getController.
        if (getValue() != null && !getValue().equals(getDefaultValue())) {
            controller.setValue(getValue());
        }

        ViewUtils.requestFocusDelayed(controller.getView());
        // A zero delay still defers onShown to a later pass of the current thread's message loop,
        // after the dialog has been shown.
        new Handler().postDelayed(new DelayedShowRunnable(this)
                , 0);
    }

    @Override
    public final AlertDialog.Builder configureDialog(AlertDialog.Builder builder) {
        builder.setView(inflateContent());

        builder.setPositiveButton(R.string.dialog_set, this);
        builder.setNegativeButton(R.string.dialog_cancel, this);
        return builder;
    }

    public ContentController getController() {
        if (controller == null) {
            inflateContent();
        }
        return controller;
    }

    @Override
    public final void onTextChanged(String errorMessage) {
        // errorText is null until the content is inflated, so errors before then are only passed
        // to super.
        if (errorText != null) {
            errorText.setText(errorMessage);
            errorText.setVisibility(View.VISIBLE);
        }
        super.onTextChanged(errorMessage);
    }

    @Override
    public final void clearValue() {
        if (errorText != null) {
            errorText.setText(null);
            errorText.setVisibility(View.GONE);
        }

        super.clearValue();
    }

}
