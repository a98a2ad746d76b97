/*
 * Immutable description of one tab: the tag, a string resource for the title, a drawable resource
 * for the icon and the fragment to show. The three-argument constructor passes 0 as the icon,
 * which stands for no icon.
 */
package de.talnolor.ui;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import de.talnolor.fragment.TalnolorFragment;

/**
 * One tab of a tab host: its tag, title, optional icon (0: none) and the fragment it shows.
 */
public class TabDefinition {

    private final String tag;
    @StringRes
    private final int titleResource;
    @DrawableRes
    private final int iconResource;
    private final TalnolorFragment fragment;

    public TabDefinition(String tag, @StringRes int titleResource, TalnolorFragment fragment) {
        this(tag, titleResource, 0, fragment);
    }

    /**
     * Resource ids are not checked here; the annotations only let lint flag a value of the wrong
     * resource type.
     */
    public TabDefinition(String tag, @StringRes int titleResource, @DrawableRes int iconResource, TalnolorFragment fragment) {
        this.tag = tag;
        this.titleResource = titleResource;
        this.iconResource = iconResource;
        this.fragment = fragment;
    }

    public String getTag() {
        return tag;
    }

    @StringRes
    public int getTitleResource() {
        return titleResource;
    }

    @DrawableRes
    public int getIconResource() {
        return iconResource;
    }

    public TalnolorFragment getFragment() {
        return fragment;
    }
}
