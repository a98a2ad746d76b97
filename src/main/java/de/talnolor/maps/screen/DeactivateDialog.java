/*
 * Extends the time picker dialog with a neutral "deactivate" button. The constructor keeps the
 * main listener and the fragment in package-visible fields, and DeactivateClickListener reads them
 * when that button is pressed. getDialog builds on the superclass dialog and only adds the button.
 */
package de.talnolor.maps.screen;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.CurrentTime;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.main.TimeListener;
import de.talnolor.ui.details.TimePickerDialogFragment;

import es.treenovum.desktop_app.ui.R;

public class DeactivateDialog extends TimePickerDialogFragment {
    TimeListener main;
    TalnolorFragment settings;
    private Context context;

    public DeactivateDialog(TalnolorActivityHost host_, TalnolorFragment fragment_, TimeListener main_, CurrentTime time_, boolean dontAskAgain_) {
        super(host_, fragment_, main_, time_, dontAskAgain_);
        main = main_;

        // The context is read once, here in the constructor, and getDialog later uses it to load
        // the button label.
        context = getContext();
        settings = fragment_;
    }

    @Override
    public Dialog getDialog() {
        // The cast assumes the superclass always builds an AlertDialog; any other Dialog type
        // would throw a ClassCastException here.
        AlertDialog dialog = (AlertDialog) super.getDialog();
        // This runs on every getDialog call and replaces any neutral button already set on the
        // dialog.
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, context.getString(R.string.haf_deactivate), new DeactivateClickListener(this));
        return dialog;
    }
}
