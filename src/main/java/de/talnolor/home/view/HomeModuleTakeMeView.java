/*
 * Hosts a take-me-there view on the home screen. The layout is inflated during construction. The
 * target input is made clickable and visible only when the location-search setting is on (default
 * true); otherwise it is hidden. setApp later wires the inner view with a click listener wrapped
 * around a search-filling handler and a view model built from the app.
 */
package de.talnolor.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.app.SearchFillMode;
import de.talnolor.ui.history.click.TakeMeThereClickListener;
import de.talnolor.ui.takemethere.view.TakeMeThereView;
import de.talnolor.ui.takemethere.viewmodel.TakeMeThereViewModel;

import es.treenovum.desktop_app.ui.R;

public class HomeModuleTakeMeView extends HomeModuleView implements ModuleUpdateListener {

    TalnolorActivityHost app;
    private TakeMeThereView takeMeThereView;

    public HomeModuleTakeMeView(Context context) {
        super(context);
        init();
    }

    public HomeModuleTakeMeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeModuleTakeMeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflateLayout(R.layout.haf_view_home_module_takeme);
        takeMeThereView = (TakeMeThereView) contentView.findViewById(R.id.home_module_takeme_view);

        /*
         * Show the clickable target-section only if the location search is enabled.
         */
        View targetSection = contentView.findViewById(R.id.input_target);
        // A layout without the input_target view skips both branches.
        if (targetSection != null && AppConfig.getInstance().getBoolean("HOME_MODULE_TAKE_ME_SHOW_LOCATION_SEARCH", true)) {
            targetSection.setOnClickListener(new TakeMeTargetListener(this));
            targetSection.setVisibility(View.VISIBLE);
        } else if (targetSection != null) {
            targetSection.setVisibility(View.GONE);
        }
    }

    public void setApp(TalnolorActivityHost app) {
        this.app = app;
        if (takeMeThereView != null) {
            TakeMeThereClickListener listener = new TakeMeThereClickListener(app, SearchFillMode.SEARCH);
            // Only done when the inner view was found in the layout; clicks go to a
            // TakeMeLocationClickListener, which is given the SEARCH-mode listener.
            takeMeThereView.setListener(new TakeMeLocationClickListener(this, listener), new TakeMeThereViewModel(app), "homemodule");
        }
    }

    @Override
    public void onModuleUpdated() {

    }
}
