/*
 * Shows the saved connections in a fixed-height pager and builds a new adapter for it in
 * onModuleUpdated. setApp stores host and parent fragment before rebuilding, so the first adapter
 * is created only after both are set.
 */
package de.talnolor.home.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.utils.AppInfo;

import es.treenovum.desktop_app.ui.R;

/**
 * Module: the saved (planned) connections, three per page; a connection opens its details.
 */
public class HomeModulePlannedConnectionsView extends HomeModuleView implements ModuleUpdateListener {

    private static final int PAGER_HEIGHT_DP = 200;

    TalnolorActivityHost host;
    TalnolorFragment parentFragment;
    private final ViewPager pager;

    public HomeModulePlannedConnectionsView(Context context) {
        this(context, null);
    }

    public HomeModulePlannedConnectionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(generateViewId());
        // The height is 200 dp in pixels; for example, 525 px at a density of 2.625.
        pager.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(PAGER_HEIGHT_DP * getResources().getDisplayMetrics().density)));
        setContentView(pager);
        setCaption(context.getString(R.string.haf_home_module_plannedconnections));
    }

    /**
     * @param parent the screen the details of a connection return to
     */
    public void setApp(TalnolorActivityHost app, TalnolorFragment parent) {
        this.host = app;
        this.parentFragment = parent;
        onModuleUpdated();
    }

    /**
     * Reads the saved connections again.
     */
    @Override
    public void onModuleUpdated() {
        // A new adapter on each call makes the pager read the saved connections afresh rather than
        // reuse the old adapter.
        PlannedConnectionsPagerAdapter adapter = new PlannedConnectionsPagerAdapter(this);
        pager.setAdapter(adapter);
        // In right-to-left layouts the pager opens on its last page; with three pages, that is
        // index 2.
        if (AppInfo.isRightToLeft(getContext())) {
            pager.setCurrentItem(adapter.getCount() - 1);
        }
    }
}
