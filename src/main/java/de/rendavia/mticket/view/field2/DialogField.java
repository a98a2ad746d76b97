/*
 * Builds the dialog for dialog-based fields: the title is the field label, the subclass adds
 * content in configureDialog, and the dialog ignores touches outside it. The builder's return
 * value is not used, so configureDialog must change the builder it is given.
 */
package de.rendavia.mticket.view.field2;

import android.app.AlertDialog;
import android.app.Dialog;

import de.rendavia.mticket.view.LayoutField;

/**
 * Holds the form-field behaviour shared by every subclass: it builds the widget, validators and
 * visibility and changeable conditions from the model's JSON content, stores the value and renders
 * it, and writes it into requests. The constructor calls overridable methods in a fixed order
 * (setEnabledState, createValidators, createWidget and, through them, setValue and renderState)
 * before any subclass field is initialized, so overrides must cope with nulls at that point. A new
 * value flows through setValue, applyValue and lookupOption, where the candidate is validated,
 * then through updateValueAndRefresh, which stores and renders it and notifies listeners.
 * validateAndCollect checks the stored value and reports failures either inline or as an
 * ErrorSummary, and addToRequest and addField copy the value into map or JSON requests.
 */
public abstract class DialogField extends AbstractDialogField {

    private static final String logTag = "ah";
    public DialogField(LayoutField layoutField) {
        super(layoutField);
    }
    public abstract AlertDialog.Builder configureDialog(AlertDialog.Builder builder);
    @Override
    public final Dialog createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getHostContext());
        builder.setTitle(getFieldModel().getLabel());
        configureDialog(builder);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

}
