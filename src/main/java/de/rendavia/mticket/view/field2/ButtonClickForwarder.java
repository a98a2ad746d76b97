/*
 * Bridges a button's View click to a DialogInterface listener: each instance holds one dialog and
 * one button index and reports every click as onClick(dialog, which).
 */
package de.rendavia.mticket.view.field2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

public final class ButtonClickForwarder implements View.OnClickListener {
    private final Dialog dialog;
    private final DialogInterface.OnClickListener listener;
    private final int which;

    public ButtonClickForwarder(Dialog dialog, DialogInterface.OnClickListener onClickListener, int i) {
        this.dialog = dialog;
        this.listener = onClickListener;
        this.which = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.listener.onClick(this.dialog, this.which);
    }
}
