/*
 * Base for form fields whose value is entered in a dialog: the widget is a labelled text view, and
 * binding it opens the dialog. Subclasses supply createDialog and getDialogValue, and getDialog
 * builds the dialog once and reuses it until resetDialog. On the dialog's first show its positive
 * and negative buttons are routed through ButtonClickForwarder into onClick. onClick copies the
 * dialog value into the field and closes the dialog only when the field has no errors or the
 * button is negative, neutral or -5.
 */
package de.rendavia.mticket.view.field2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.view.LayoutField;
import de.rendavia.mticket.view.field.FieldView;
import de.rendavia.mticket.view.field.TextFieldView;
import de.rentero.mobile.android.R;

public abstract class AbstractDialogField extends FormField implements DialogInterface.OnClickListener {
    public static final String LOG_TAG = "bi";
    private Dialog dialog;

    /**
     * Tied to the current dialog: resetDialog clears it together with dialog, so a newly created
     * dialog gets its buttons bound again.
     */
    private boolean buttonsBound = false;

    public AbstractDialogField(LayoutField layoutField) {
        this(layoutField, (byte) 0);
    }

    public AbstractDialogField(LayoutField layoutField, byte b) {
        super(layoutField, true);
    }

    @Override // de.rendavia.mticket.view.field2.FormField
    protected FieldView createWidget(LayoutInflater layoutInflater, de.rendavia.mticket.model.cart.LayoutField fieldModel) {
        ViewGroup viewGroup = (ViewGroup) layoutInflater.inflate(R.layout.rentero_layoutfield_default, getHostView(), false);
        TextFieldView textFieldView = new TextFieldView(viewGroup);
        textFieldView.setLabelText(fieldModel.getLabel());
        return textFieldView;
    }

    public abstract Dialog createDialog();

    public Dialog getDialog() {
        if (this.dialog == null) {
            // A subclass that returns null is asked again on every call, and showDialog then only
            // logs.
            this.dialog = createDialog();
        }
        return this.dialog;
    }

    public abstract String getDialogValue();

    public final void resetDialog() {
        this.dialog = null;
        this.buttonsBound = false;
    }

    @Override // de.rendavia.mticket.view.field2.FormField
    protected void bindWidget(FieldView fieldView) {
        showDialog();
    }

    public void showDialog() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.show();
            // dialog_error is hidden on every show, so each opening starts with no visible error
            // text.
            TextView textView = (TextView) dialog.findViewById(R.id.dialog_error);
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
            // the buttons are routed through this listener only once
            if (!this.buttonsBound) {
                this.buttonsBound = true;
                // Setting the buttons' own click listeners replaces the dialog's automatic
                // dismiss, so onClick controls closing.
                Button button = (Button) dialog.findViewById(android.R.id.button1);
                if (button != null) {
                    // this.dialog is the instance getDialog just stored, so the forwarder hands
                    // the shown dialog to onClick.
                    button.setOnClickListener(new ButtonClickForwarder(this.dialog, this, DialogInterface.BUTTON_POSITIVE));
                }
                Button button2 = (Button) dialog.findViewById(android.R.id.button2);
                if (button2 != null) {
                    button2.setOnClickListener(new ButtonClickForwarder(this.dialog, this, DialogInterface.BUTTON_NEGATIVE));
                    return;
                }
                return;
            }
            return;
        }
        LogCat.e(LOG_TAG, "showDialog: dialog == null");
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int button) {
        if (button == DialogInterface.BUTTON_POSITIVE || button == -5) {
            setValue(getDialogValue());
        }
        // A positive click that leaves errors keeps the dialog open; negative, neutral and -5
        // always close it, and -5 also stores the value first.
        if (!hasErrors() || button == DialogInterface.BUTTON_NEGATIVE || button == DialogInterface.BUTTON_NEUTRAL || button == -5) {
            dialog.dismiss();
            // Only -5 moves focus to the next field after closing.
            if (button == -5) {
                focusNext();
            }
        }
    }
}
