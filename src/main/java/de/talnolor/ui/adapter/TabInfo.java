/*
 * Holds one tab's tag, the fragment class and arguments it was added with, and its fragment, which
 * may be null.
 */
package de.talnolor.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;

final class TabInfo {
    final String tag;
    private final Class<?> fragmentClass;
    private final Bundle args;
    Fragment fragment;

    TabInfo(String tag, Class<?> _class, Bundle args) {
        this.tag = tag;
        this.fragmentClass = _class;
        this.args = args;
    }
}
