/*
 * Empty-state screen titled as the my-train tab, with default menu actions and no back target. Its
 * button removes the screen tagged "trainsearch" from the screen stack.
 */
package de.talnolor.ui.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.fragment.TalnolorFragment;

import es.treenovum.desktop_app.ui.R;

public class MyTrainEmptyFragment extends TalnolorFragment implements SearchTab {

    private ViewGroup emptyView;

    public MyTrainEmptyFragment(TalnolorActivityHost host) {
        super(host);
        setTitleText(getContext().getString(R.string.haf_nav_title_mytrain));
        addDefaultMenuActions();
        setOnBackTarget(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached and returned again on later calls, so the listener is
        // attached only once. A layout without the button gets no listener.
        if (emptyView == null) {
            emptyView = (ViewGroup) inflater.inflate(R.layout.haf_screen_mytrain_empty, container, false);
            View trainSearchButton = emptyView.findViewById(R.id.mytrain_call_trainsearch);
            if (trainSearchButton != null) {
                trainSearchButton.setOnClickListener(new TrainSearchClickListener(this));
            }
        }
        return emptyView;
    }
}
