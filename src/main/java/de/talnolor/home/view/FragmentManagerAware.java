package de.talnolor.home.view;

import android.support.v4.app.FragmentManager;

/**
 * A home module that hosts fragments in tabs and needs the fragment manager of the home screen.
 */
public interface FragmentManagerAware {
    void setFragmentManager(FragmentManager fm);
}
