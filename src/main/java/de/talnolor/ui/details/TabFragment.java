/*
 * Fragment that hosts a TabHostView and forwards menu building and menu clicks to the tab fragment
 * that is currently shown. One constructor takes a layout and a content type. The other uses the
 * default tab host layout with text content plus a list of tab definitions. onCreateView inflates
 * the layout and sets it up with the child fragment manager. It then hands over the tab
 * definitions, the last-tab saving flag and the change listener held in the fields.
 */
package de.talnolor.ui.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.ui.TabDefinition;
import de.talnolor.ui.view.ContentType;
import de.talnolor.ui.view.TabHostView;

import es.treenovum.desktop_app.ui.R;

import java.util.Arrays;
import java.util.List;

public class TabFragment extends TalnolorFragment {
    private final ContentType tabMode;
    private final int layoutId;
    protected TabHostView tabHost;
    /**
     * Stays null when the varargs constructor receives null, or when the layout constructor is
     * used alone.
     */
    private List<TabDefinition> tabDefinitions;
    private TabHost.OnTabChangeListener tabChangeListener;
    /**
     * Defaults to true and is handed to the tab host each time the view is created.
     */
    private boolean saveLastTab = true;

    public TabFragment(TalnolorActivityHost host, TalnolorFragment target, int contentId, ContentType contentType) {
        super(host);
        this.layoutId = contentId;
        this.tabMode = contentType;
        addDefaultMenuActions();
        this.setOnBackTarget(target);
    }

    public TabFragment(TalnolorActivityHost host, TalnolorFragment target, TabDefinition... tabDefinitions) {
        this(host, target, R.layout.haf_view_tabhost, ContentType.TEXT);
        if (tabDefinitions != null) {
            this.tabDefinitions = Arrays.asList(tabDefinitions);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root of the layout must be a TabHostView, or this cast fails.
        tabHost = (TabHostView) inflater.inflate(layoutId, container, false);
        // The child fragment manager makes the tab fragments children of this fragment.
        tabHost.setup(tabMode, getChildFragmentManager());
        // Focusable in touch mode only if this fragment is the top screen of the stack when the
        // view is created.
        tabHost.setFocusableInTouchMode(talnolorContext.getScreenStack().peekScreen(true) == TabFragment.this);
        tabHost.setTabDefinitions(tabDefinitions);
        tabHost.setSaveLastTab(saveLastTab);
        tabHost.setOnTabChangeListener(tabChangeListener);

        return tabHost;
    }

    @Override
    public View getContentView() {
        return tabHost;
    }

    @Override
    public boolean populateMenu(TalnolorActivityHost host, Menu menu) {
        // Falls back to the default menu when there is no view yet or no current tab fragment.
        if (this.tabHost != null && this.tabHost.getCurrentFragment() != null) {
            return this.tabHost.getCurrentFragment().populateMenu(host, menu);
        }
        return super.populateMenu(host, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (this.tabHost != null && this.tabHost.getCurrentFragment() != null) {
            return this.tabHost.getCurrentFragment().onOptionsItemSelected(menuItem);
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
