package de.talnolor.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import de.talnolor.app.TalnolorActivityHost;

/**
 * The content view is always null, and the method is final, so subclasses cannot supply one.
 */
public abstract class ViewlessFragment extends TalnolorFragment {

    @Deprecated
    public ViewlessFragment(TalnolorActivityHost talnolorContext) {
        super(talnolorContext);
    }

    @Override
    public final View getContentView() {
        return null;
    }

    /**
     * The dialog shown for this screen is the one the subclass builds in getDialog.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return getDialog();
    }

}
