/*
 * Builds one shortcut for each main navigation stack name from three resource arrays matched by
 * index, and shows them in a list whose clicks go to ShortcutNavigationListener. Every constructor
 * runs init, so the list exists at once, while setApp later supplies the navigation handler built
 * from the host's activity.
 */
package de.talnolor.home.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.app.menu.MainNavigationHandler;
import de.talnolor.app.menu.NavigationHandler;
import de.talnolor.ui.view.CustomListView;

import es.treenovum.desktop_app.ui.R;

/**
 * Module: the entries of the main navigation (haf_nav_stacknames, haf_nav_titles,
 * haf_nav_icons) as a list; an entry opens its screen stack.
 */
public class HomeModuleShortcutsView extends HomeModuleView {

    /**
     * Starts empty and is replaced in init by exactly one item per stack name.
     */
    ShortcutItem[] shortcuts = new ShortcutItem[0];
    NavigationHandler navigationHandler;

    public HomeModuleShortcutsView(Context context) {
        super(context);
        init();
    }

    public HomeModuleShortcutsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeModuleShortcutsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        Resources res = getContext().getResources();
        String[] tags = res.getStringArray(R.array.haf_nav_stacknames);
        String[] titles = res.getStringArray(R.array.haf_nav_titles);
        TypedArray icons = res.obtainTypedArray(R.array.haf_nav_icons);
        shortcuts = new ShortcutItem[tags.length];
        for (int i = 0; i < tags.length; i++) {
            // The stack names set the count; a missing title falls back to the stack name and a
            // missing icon to null. For example, four names with three titles give the fourth item
            // its stack name as title.
            shortcuts[i] = new ShortcutItem(i < titles.length ? titles[i] : tags[i],
                    i < icons.length() ? icons.getDrawable(i) : null, tags[i]);
        }
        // Recycled only after all drawables are read, as TypedArray requires.
        icons.recycle();

        CustomListView list = new CustomListView(getContext());
        list.setAdapter(new ShortcutsListAdapter(this));
        list.setOnItemClickListener(new ShortcutNavigationListener(this));
        setContentView(list);
    }

    public void setApp(TalnolorActivityHost app) {
        navigationHandler = new MainNavigationHandler(app.getActivity());
    }
}
