/*
 * Shows the same quick-input panel layout as the saved-trips screen, but set up for standalone
 * use, with no tab listener and no screen tracking.
 */
package de.talnolor.ui.history.quickinput;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.ui.details.TabFragment;
import de.talnolor.ui.view.ContentType;
import de.talnolor.ui.view.QuickInputPanel;

import es.treenovum.desktop_app.ui.R;

public class StandaloneQuickInputFragment extends TabFragment
{

    public StandaloneQuickInputFragment(TalnolorActivityHost host, TalnolorFragment parent)
    {
        super(host, parent, R.layout.haf_view_quick_input_panel, ContentType.TEXT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The base class inflates the layout given to its constructor. The panel is looked up in
        // that tree and set up with this fragment's child fragment manager.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        QuickInputPanel quickInput = v.findViewById(R.id.tabhost_history);
        quickInput.setupForStandaloneView(talnolorContext, getChildFragmentManager());
        return v;
    }

}
