/*
 * Shows the icon picker as a four-column grid backed by IconAdapter, which reads targetFragment,
 * currentIcon and listener straight from these fields. Both going back and picking an icon lead to
 * targetFragment.
 */
package de.talnolor.ui.takemethere.screens;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.fragment.TalnolorFragment;

import es.treenovum.desktop_app.ui.R;

public class IconSelectionFragment extends TalnolorFragment {
    final TalnolorFragment targetFragment;
    /**
     * Icon of the item being edited; IconAdapter keeps it in the grid even when reuse is off.
     */
    final String currentIcon;

    /**
     * Null until setListener is called; a tap without a listener still navigates back but reports
     * nothing.
     */
    IconSelectionListener listener;


    public IconSelectionFragment(TalnolorActivityHost talnolorActivityHost, TalnolorFragment targetFragment, String currentIcon) {
        super(talnolorActivityHost);
        this.targetFragment = targetFragment;
        this.currentIcon = currentIcon;

        setTitleText(talnolorActivityHost.getContext().getString(R.string.haf_takemethere_image_option_icon));
        addDefaultMenuActions();
        setOnBackTarget(targetFragment);
    }

    
    public void setListener(IconSelectionListener listener) {
        this.listener = listener;
    }


    @Override
    public boolean isMapScreenOpen() {
        return true;
    }

    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and adapter are built once and returned again on later calls, so the filtered
        // key list is fixed at first display.
        if (recyclerView == null) {
            recyclerView = (RecyclerView) inflater.inflate(R.layout.haf_screen_takemethere_icon_selection, container, false);
            recyclerView.setAdapter(new IconAdapter(this));
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        }
        return recyclerView;
    }
}
