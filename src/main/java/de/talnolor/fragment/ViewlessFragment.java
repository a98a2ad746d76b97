package de.talnolor.fragment;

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

}
