/*
 * Base for checkbox-derived fields that present an AlertDialog titled with the field model's
 * label. Subclasses supply its content through buildDialog, and clicks are ignored unless onClick
 * is overridden.
 */
package de.rendavia.mticket.view.field2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.view.LayoutField;
import de.rentero.mobile.android.R;

public abstract class DialogFieldBase extends CheckboxField implements DialogInterface.OnClickListener { private static final String TAG = "bk"; private AlertDialog dialog;

    public DialogFieldBase(LayoutField f) {super(f);}

    protected abstract void buildDialog(AlertDialog.Builder b);

    /**
     * Built once on first use and then reused; touching outside the dialog does not cancel it.
     */
    private AlertDialog getDialog() {if (dialog == null) {AlertDialog.Builder b = new AlertDialog.Builder(getHostContext()); b.setTitle(getFieldModel().getLabel()); buildDialog(b); dialog = b.create(); dialog.setCanceledOnTouchOutside(false); this.dialog = dialog;} return dialog;}

    @Override public void onClick(DialogInterface dialog, int which) {}

    /**
     * Shows the dialog, then shows or hides the view with id dialog_error depending on hasErrors.
     * A layout without that view only logs a warning.
     */
    protected final void showError() {getDialog().show(); TextView text = (TextView) getDialog().findViewById(R.id.dialog_error); if (text != null) {if (hasErrors()) {text.setText(getPendingValue()); text.setVisibility(View.VISIBLE);} else {text.setVisibility(View.GONE);}} else {LogCat.w(TAG, "could not find error text view in dialog");}}
}
