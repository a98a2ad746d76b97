package de.rendavia.mticket;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * A fragment transaction that FragmentNavigator keeps while it is deferred and applies later:
 * type 0 replaces the fragment, 1 pops the back stack to the tag, 2 pops to the root.
 */
final class PendingFragmentAction {

    private final Fragment fragment;
    private final boolean addToBackStack;
    private final String tag;
    private final Bundle arguments;
    private final int type;

    PendingFragmentAction(Fragment fragment, boolean addToBackStack, String tag, Bundle arguments, int type) {
        this.fragment = fragment;
        this.addToBackStack = addToBackStack;
        this.tag = tag;
        this.arguments = arguments;
        this.type = type;
    }

    Fragment getFragment() {
        return fragment;
    }

    boolean isAddToBackStack() {
        return addToBackStack;
    }

    String getTag() {
        return tag;
    }

    Bundle getArguments() {
        return arguments;
    }

    int getType() {
        return type;
    }
}
