/*
 * Sets up and controls the side navigation drawer of an AppCompat activity. initialize finds the
 * drawer and content views by id, attaches a toggle and the provider's menu view, and selects the
 * first stack. Stack names and titles are parallel arrays matched by index, and the active item
 * picks the action bar title unless an explicit title was set. drawerEnabled and swipeWhenDisabled
 * combine into the lock mode, while drawerDisabled, once set by disableDrawer, stops later lock
 * and title updates through setActionBarTitle.
 */
package de.talnolor.app.menu;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.talnolor.app.ScreenStackManager;
import de.talnolor.fragment.TalnolorFragment;

import es.treenovum.desktop_app.ui.R;

import java.util.Arrays;

public class NavigationDrawerManager implements MenuActionDelegate {

    protected Activity activity;
    protected ScreenStackManager fragmentProvider;
    protected DrawerLayout drawerLayout;
    protected View navigationMenu;

    /**
     * Parallel to titles: titles[i] labels stackNames[i], so both arrays need the same order and
     * titles must be at least as long.
     */
    protected String[] stackNames;
    private String[] titles;

    /**
     * Tag of the selected stack; it starts as the first stack name and changes only to a name
     * found in stackNames.
     */
    protected String activeItem;
    protected NavigationMenuProvider menuProvider;

    protected LinearLayout mainContainer;
    private ActionBar actionBar;

    /**
     * When true, the drawer stays swipeable after setDrawerEnabled(false), and only the indicator
     * is hidden.
     */
    private boolean swipeWhenDisabled = true;

    /**
     * Set only by disableDrawer and never cleared.
     */
    private boolean drawerDisabled = false;

    private ActionBarDrawerToggle drawerToggle;
    private String title;

    private boolean drawerEnabled = true;

    public NavigationDrawerManager(AppCompatActivity activity, ScreenStackManager fragProv, int stackArrayId, int titlesArrayId, NavigationMenuProvider menuProvider) {
        initialize(activity, fragProv,
                activity.getResources().getStringArray(stackArrayId),
                activity.getResources().getStringArray(titlesArrayId),
                menuProvider);
    }

    public NavigationDrawerManager(AppCompatActivity activity, ScreenStackManager fragProv, String[] stackNames, String[] titles, NavigationMenuProvider menuProvider) {
        initialize(activity, fragProv, stackNames, titles, menuProvider);
    }

    /**
     * Must run after the activity's content holds drawer_layout and main_container and a support
     * action bar exists, since all three are used without null checks.
     */
    private void initialize(AppCompatActivity activity, ScreenStackManager fragProv, String[] stackNames, String[] titles, NavigationMenuProvider menuProvider) {
        this.activity = activity;
        this.fragmentProvider = fragProv;
        this.actionBar = activity.getSupportActionBar();

        // setup the menuProvider for updates and menu creation
        this.menuProvider = menuProvider;

        // setup main stack names to fit the order of the menu items
        this.stackNames = stackNames;
        // With an empty stack list, activeItem stays null, so neither a title nor an active item
        // is set below.
        this.activeItem = stackNames.length > 0 ? stackNames[0] : null;
        this.titles = titles;

        drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        mainContainer = (LinearLayout) activity.findViewById(R.id.main_container);

        drawerToggle = new NavigationDrawerManager$MyDrawerToggle(activity, drawerLayout,
                R.string.haf_nav_descr_showdrawer, 0);

        // set a custom shadow that overlays the main content when the drawer opens
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        // set drawerToggle as the DrawerListener
        drawerLayout.setDrawerListener(drawerToggle);

        // add the navigation menu
        navigationMenu = menuProvider.getNavigationMenu(activity, this);
        // The menu view is added as a full-height start-gravity drawer with the width the provider
        // chooses.
        DrawerLayout.LayoutParams params = new DrawerLayout.LayoutParams(menuProvider.getDrawerWidth(activity),
                ViewGroup.LayoutParams.MATCH_PARENT,
                GravityCompat.START);

        drawerLayout.addView(navigationMenu, params);

        // show hamburger menu by default
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // initialize the action bar title
        if (this.title != null && this.title.length() > 0) {
            this.setActionBarTitle(this.title);
        } else if (this.activeItem != null) {
            // Here activeItem is stackNames[0], so the title is titles[0]; e.g. stacks {home,
            // departure} with titles {Home, Departures} show Home.
            this.setActionBarTitle(this.titles[Arrays.asList(this.stackNames)
                    .indexOf(this.activeItem)]);
        }
        // try to set the active item
        if (this.activeItem != null) {
            this.setActiveItem(this.activeItem);
        }

        // Syncs the indicator with the drawer state once everything is attached.
        drawerToggle.syncState();
    }

    /**
     * Titles are ignored while the action bar is in list navigation mode or after disableDrawer.
     */
    protected void setActionBarTitle(String ntitle) {
        if (actionBar.getNavigationMode() != ActionBar.NAVIGATION_MODE_LIST
                && drawerDisabled == false) {
            actionBar.setTitle(ntitle);
        }
        return;
    }

    public void setDrawerEnabled(boolean enabled) {
        drawerEnabled = enabled;
        updateDrawerLockMode();
    }

    /**
     * Hides the indicator and locks the start drawer closed; because drawerDisabled stays true,
     * later setDrawerEnabled or setSwipeWhenDisabled calls change no lock mode.
     */
    public void disableDrawer() {
        drawerDisabled = true;
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                GravityCompat.START);
    }

    public boolean isDrawerDisabled() {
        return drawerDisabled;
    }

    /**
     * True only when the toggle consumed the item, such as the home button while the indicator is
     * enabled.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        return drawerToggle != null && drawerToggle.onOptionsItemSelected(item);
    }

    /**
     * Outcomes per flag pair: enabled gives unlocked with indicator; disabled with swipe gives
     * unlocked without indicator; disabled without swipe gives locked closed without indicator.
     * These lock calls carry no gravity, so they apply to all drawers.
     */
    private void updateDrawerLockMode() {
        if (drawerLayout == null || drawerToggle == null || drawerDisabled) {
            return;
        }

        if (drawerEnabled || swipeWhenDisabled) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        drawerToggle.setDrawerIndicatorEnabled(drawerEnabled);
    }


    public void onConfigurationChanged(Configuration config) {
        if (drawerToggle != null) {
            drawerToggle.onConfigurationChanged(config);
        }
        return;
    }

    /**
     * A non-empty title overrides the item title and goes straight to the action bar, bypassing
     * the checks in setActionBarTitle; null or empty falls back to the active item's title, or to
     * null if that item is not in the list.
     */
    public void setTitle(String title) {
        this.title = title;

        if (actionBar != null && this.title != null && this.title.length() > 0) {
            actionBar.setTitle(title);
        } else if (actionBar != null) {
            // reset action bar title
            int index = Arrays.asList(stackNames).indexOf(activeItem);
            String t = index >= 0 ? titles[index] : null;
            actionBar.setTitle(t);
        }
    }


    /**
     * Sets the active item and updates the action bar title.
     *
     * @param navigator stack name of the item to activate
     */
    public void setActiveItem(String navigator) {
        // set title so the ActionBar gets updated
        String actionBarTitle = "";
        // If navigator matches no stack name, activeItem keeps its old value and the title falls
        // back to the app name, yet the provider below is still told about navigator.
        for (int i = 0; i < stackNames.length; i++) {
            if (stackNames[i] != null && stackNames[i].equals(navigator)) {
                activeItem = navigator;
                actionBarTitle = titles[i];
            }
        }

        TalnolorFragment hf = fragmentProvider.getCurrentScreen();
        // The title is left unchanged while the current screen is shown as a dialog.
        if (hf == null || !hf.getShowsDialog()) {
            if (this.title != null && this.title.length() > 0) {
                setActionBarTitle(this.title);
            } else if (actionBarTitle.length() > 0) {
                setActionBarTitle(actionBarTitle);
            } else {
                setActionBarTitle(activity.getResources().getString(R.string.haf_app_name_action));
            }
        }

        menuProvider.onItemSelected(activity, navigator);
    }

    public void closeDrawer() {
        if (isDrawerOpen()) {
            drawerLayout.closeDrawer(navigationMenu);
        }
        return;
    }

    /**
     * Returns false when no drawer layout was found.
     */
    public boolean isDrawerOpen() {
        return (drawerLayout != null && drawerLayout.isDrawerOpen(navigationMenu));
    }

    public void forceUpdate() {
        drawerToggle.syncState();
    }

    /**
     * @param stackName name of the stack to look up
     * @param resources used for extracting the right icon and colors
     * @param checked   if it should be checked
     * @return null if no icon exists for that stackName
     */
    public static Drawable getNavIcon(String stackName, Resources resources, boolean checked) {
        // The position in haf_nav_stacknames indexes haf_nav_icons, so both resource arrays must
        // list stacks in the same order.
        String[] stackNames = resources.getStringArray(R.array.haf_nav_stacknames);
        int position = Arrays.asList(stackNames).indexOf(stackName);
        if (position == -1) {
            return null;
        }
        TypedArray iconArray = resources.obtainTypedArray(R.array.haf_nav_icons);
        Drawable toBeReturned = iconArray.getDrawable(position);
        iconArray.recycle();

        if (toBeReturned == null) {
            return null;
        }

        // For a checked icon the drawable is switched to the checked state, and getCurrent returns
        // the drawable for the current state, e.g. the checked image of a state list.
        if (checked && toBeReturned.setState(new int[]{android.R.attr.state_checked})) {
            toBeReturned.invalidateSelf();
        }
        return toBeReturned.getCurrent();
    }

    public void setSwipeWhenDisabled(boolean swipeWhenDisabled) {
        this.swipeWhenDisabled = swipeWhenDisabled;
        updateDrawerLockMode();
    }

    public boolean doesSwipeWhenDisabled() {
        return swipeWhenDisabled;
    }

    @Override
    public void showMenu() {

        // Opens the menu view itself rather than opening by gravity.
        drawerLayout.openDrawer(navigationMenu);
    }

    @Override
    public void hideMenu() {

        closeDrawer();
    }
}
