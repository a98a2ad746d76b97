/*
 * Hosts a ViewPager filled by DebugPagerAdapter. The page fragments live in this fragment's child
 * fragment manager, so they are owned by this fragment. When the fragment stops, it restores the
 * app's navigation before the base stop runs.
 */
package de.rendavia.mticket.fragment.debug;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.rendavia.mticket.RenteroFragment;
import de.rentero.mobile.android.R;

public class DebugPagerFragment extends RenteroFragment {
    public static final String TAG = "c";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View view = inflater.inflate(R.layout.fragment_debug_pager, container, false);
        ViewPager debugPager = view.findViewById(R.id.rentero_debug_pager);
        DebugPagerAdapter mAdapter = new DebugPagerAdapter(getActivity(), getChildFragmentManager());
        // A limit of PAGE_COUNT - 1 = 1 keeps both pages alive, so switching tabs does not rebuild
        // the report or reload the list.
        debugPager.setOffscreenPageLimit(DebugPagerAdapter.PAGE_COUNT - 1);
        debugPager.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        // Restores navigation before the base class stop runs.
        getNavigationController().restoreNavigation();
        super.onStop();
    }

    @Override
    public boolean isAuthenticationRequired() {
        return false;
    }

}
