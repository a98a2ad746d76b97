package de.talnolor.home.view;

import android.support.v4.app.FragmentManager;

/**
 * A home module that shows a fragment and needs the fragment manager of the home screen for it.
 */
public interface FragmentAttachable {
    void attachFragmentManager(FragmentManager fragmentManager);
}
