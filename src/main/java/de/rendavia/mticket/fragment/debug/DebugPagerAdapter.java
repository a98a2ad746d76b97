/*
 * Supplies the debug pager's pages: the app info report at position 0 and the invocation log at
 * position 1. getCount returns PAGE_COUNT, which is 2, so the pager asks only for positions 0 and
 * 1. Page titles are read from string resources through the context passed to the constructor.
 */
package de.rendavia.mticket.fragment.debug;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import de.rendavia.mticket.empty.EmptyFragment;
import de.rendavia.mticket.fragment.debug.invocation.InvocationListFragment;
import de.rentero.mobile.android.R;

public final class DebugPagerAdapter extends FragmentPagerAdapter {

    /**
     * Also read by DebugPagerFragment to set how many pages stay alive offscreen.
     */
    public static int PAGE_COUNT = 2;
    private final Context context;

    public DebugPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        // Kept only for the string lookups in getPageTitle.
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment yet for a position, so each
        // call returns a new instance.
        switch (position) {
            case 0:
                return new AppInfoFragment();
            case 1:
                return new InvocationListFragment();
            case 2:
                return new EmptyFragment();
            default:
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.rentero_tab_version);
            case 1:
                return context.getString(R.string.rentero_tab_log);
            case 2:
                return context.getString(R.string.rentero_tab_debug);
        }
        // Any other position falls back to the base class title.
        return super.getPageTitle(position);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
