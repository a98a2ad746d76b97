package de.talnolor.home.view;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.ui.TabDefinition;
import de.talnolor.ui.view.ContentType;
import de.talnolor.ui.view.TabHostView;

import es.treenovum.desktop_app.ui.R;

import java.util.List;

/**
 * Extension of {@link HomeModuleView} to implement views using tabs.
 */
abstract
public class HomeModuleTabsView extends HomeModuleView implements FragmentManagerAware {
    private TabHostView tabHostView;
    private FragmentManager fragmentManager;
    protected TalnolorActivityHost app;
    private List<TabDefinition> tabDefinitions;

    public HomeModuleTabsView(Context context) {
        super(context);
        initView();
    }

    public HomeModuleTabsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeModuleTabsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Runs during construction, before setApp, so only layout work may happen here.
     */
    private void initView() {
        inflateLayout(R.layout.haf_view_home_module_tabs);
        tabHostView = (TabHostView) contentView.findViewById(R.id.home_module_tabHost_view);
    }

    /**
     * Copy the app reference for internal use and call the {@link #init()}
     * method to allow children to init their data. After that the {@link TabHostView}
     * is prepared for the new tabs.
     *
     * @param app Access to the TALNOLOR core.
     */
    public void setApp(TalnolorActivityHost app) {
        this.app = app;
        // Subclasses build their tabs here and not in the constructor, so init() can already use
        // app.
        tabDefinitions = init();
        setupTabHost();
    }

    /**
     * Stores the FragmentManager used by the tabs and prepares the {@link TabHostView}.
     *
     * @param fm The FragmentManager for the tab contents.
     */
    @Override
    public void setFragmentManager(FragmentManager fm) {
        // setApp and setFragmentManager may arrive in either order; whichever comes last completes
        // the setup.
        fragmentManager = fm;
        setupTabHost();
    }

    @UiThread
    public void setupTabHost() {
        // Tabs are set up only once the manager, the host view and the definitions all exist. Each
        // later call sets them up again.
        if (fragmentManager != null && tabHostView != null && tabDefinitions != null) {
            tabHostView.setup(ContentType.HOME_MODULE, fragmentManager);
            tabHostView.setTabDefinitions(tabDefinitions);
        }
    }

    /**
     * Implemented by children to allow them to initialize their data.<br>
     * The returning list will be given to a {@link TabHostView} to manage the
     * loaded views.
     *
     * @return A list of tab definitions attaching the created views/fragments to it's labels.
     */
    protected abstract List<TabDefinition> init();

    protected List<TabDefinition> getTabDefinitions() {
        return tabDefinitions;
    }
}
