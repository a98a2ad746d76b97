/*
 * Hosts the quick-input panel set up for saved trips and records a screen view for the active or
 * ended trips tab. The panel is looked up in the layout that the base fragment inflates, set up
 * with the child fragment manager, and given this fragment as its tab listener.
 */
package de.talnolor.ui.history.quickinput;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.ui.details.TabFragment;
import de.talnolor.ui.view.ContentType;
import de.talnolor.ui.view.QuickInputPanel;

import es.treenovum.desktop_app.ui.R;

public class SavedTripsFragment extends TabFragment implements TabHost.OnTabChangeListener
{

    public SavedTripsFragment(TalnolorActivityHost host, TalnolorFragment parent)
    {
        // The base fragment inflates the shared quick-input layout with the text content type.
        super(host, parent, R.layout.haf_view_quick_input_panel, ContentType.TEXT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        QuickInputPanel quickInput = v.findViewById(R.id.tabhost_history);
        quickInput.setSaveLastTab(false);
        quickInput.setupForSavedTrips(talnolorContext, getChildFragmentManager());
        quickInput.setOnTabChangeListener(this);
        // The listener fires only on later tab changes, so the tab shown first is tracked here by
        // hand.
        onTabChanged(quickInput.getCurrentTabTag());
        return v;
    }

    @Override
    public void onTabChanged(String tabId)
    {
        // Tags other than the two below are not tracked.
        switch (tabId)
        {
            case "FUTURE_STORED_CONNECTION":
                TrackingManager.trackScreen(getActivity(), "mytrips-active");
                break;
            case "PAST_STORED_CONNECTION":
                TrackingManager.trackScreen(getActivity(), "mytrips-ended");
                break;
        }
    }

}
