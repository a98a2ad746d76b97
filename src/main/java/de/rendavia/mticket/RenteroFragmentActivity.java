/*
 * Base activity that builds the shared screen scaffolding in onCreate. It upgrades legacy
 * preferences, installs a chained uncaught-exception handler, initializes the SDK, and then picks
 * one of four root layouts. The choice depends on whether RenteroLibrary returns a
 * NavigationDrawerProvider and a TabBarHandler. It then attaches the toolbar, drawer and tab bar,
 * creates the FragmentNavigator and NavigationBar over the fragment container, and routes WebView
 * and java.net cookies through shared managers. The drawer toggle set in attachDrawer is the state
 * that later lifecycle and menu callbacks consult; it stays null without a drawer provider.
 */
package de.rendavia.mticket;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.FrameLayout;

import de.rendavia.mticket.common.LegacyPrefsUpgrader;
import de.rendavia.mticket.common.LogCat;
import de.rendavia.mticket.facade.RenteroSdk;
import de.rendavia.mticket.network.WebCookieManager;
import de.rendavia.mticket.view.NavigationBar;
import de.rendavia.ticketkauf.callback.ResponseCallback;
import de.rendavia.ticketkauf.callback.SimpleCallback;
import de.rendavia.ticketkauf.crash.CrashHandler;
import de.rendavia.ticketkauf.crash.UncaughtHandlerChain;
import de.rentero.mobile.android.R;

import java.net.CookieHandler;

public abstract class RenteroFragmentActivity extends AppCompatActivity implements ResponseCallback, SimpleCallback {

    public final static String TAG = "RenteroFragmentActivity";

    /**
     * This is set in onCreate, so subclasses can use it only after super.onCreate has returned.
     */
    protected FragmentNavigator fragmentNavigator;

    protected NavigationBar containerView;

    /**
     * This is null unless a drawer provider exists and returns a toggle, which is why every later
     * use checks it for null first.
     */
    private ActionBarDrawerToggle drawerToggle;

    /**
     * This stays null without a drawer provider, and in that case closeDrawerIfOpen always returns
     * true.
     */
    private DrawerLayout drawerLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LegacyPrefsUpgrader.upgradeLegacyPrefs(this);

        // install the default uncaught exception handler
        onBeaconListEmpty();

        // initialize the SDK
        RenteroSdk.init(getApplicationContext());

        // check for a TabBarHandler and NavigationDrawerProvider
        NavigationDrawerProvider screenHandler = RenteroLibrary.getScreenHandler();
        // getSessionInfo serves as the TabBarHandler source, and either handler may be null.
        TabBarHandler tabBarHandler = RenteroLibrary.getSessionInfo();

        // create the proper root layout
        if(tabBarHandler != null && screenHandler != null) {
            // With both handlers present, the combined drawer-and-tab-bar layout is used; with
            // neither, for example, the plain rentero_activity layout is used.
            setContentView(R.layout.rentero_activity_drawer_and_tabbar);

        } else if(tabBarHandler != null) {
            setContentView(R.layout.rentero_activity_tabbar);

        } else if(screenHandler != null) {
            setContentView(R.layout.rentero_activity_drawer);

        } else {
            setContentView(R.layout.rentero_activity);
        }

        // attach the toolbar if existing
        Toolbar toolbar = (Toolbar) findViewById(R.id.rentero_toolbar);
        // Layouts without rentero_toolbar leave the support action bar unset, which is why
        // attachDrawer checks getSupportActionBar for null.
        if(toolbar != null) {
            setSupportActionBar(toolbar);
        }

        // The drawer is attached after the toolbar, so the home-as-up flag applies to the action
        // bar that was just set.
        if(screenHandler != null) {
            attachDrawer(screenHandler);
        }

        if(tabBarHandler != null) {
            attachTabBar(tabBarHandler);
        }

        // initialize FragmentNavigator
        fragmentNavigator = new FragmentNavigator(this, getSupportFragmentManager(), R.id.rentero_fragment_container);

        // The chosen layout must contain R.id.rentero_fragment_container, the same id the
        // navigator uses.
        containerView = new NavigationBar(this, (FrameLayout) findViewById(R.id.rentero_fragment_container));

        // begin register the used CookieManager
        CookieSyncManager.createInstance(this.getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // This makes WebCookieManager the process-wide cookie handler for java.net connections,
        // while the lines above make WebView's CookieManager accept cookies.
        CookieHandler.setDefault(WebCookieManager.getInstance());
        // end register the used CookieManager
    }

    private void attachTabBar(TabBarHandler tabBarHandler) {
        // If the layout lacks tabViewStub, or the handler returns no view, the tab bar is skipped
        // and only an error is logged.
        ViewGroup tabView = (ViewGroup) findViewById(R.id.tabViewStub);
        if (tabView != null && tabBarHandler != null) {
            View container = tabBarHandler.createTabBarLayout(this, tabView);

            if (container != null) {
                tabView.addView(container);
                // SOFT_INPUT_ADJUST_NOTHING stops the window from resizing or panning when the
                // soft keyboard shows.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            } else {
                LogCat.e(TAG, "ERROR tabBarHandler.getTabBarLayout(this, tabView) == null");
            }
        } else {
            LogCat.e(TAG, "ERROR tabViewStub == " + tabView + " or ERROR tabBarHandler == " +   tabBarHandler);
        }
    }

    private void attachDrawer(NavigationDrawerProvider screenHandler) {
        // enable back button
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        drawerLayout = (DrawerLayout) findViewById(R.id.rentero_drawer_layout);

        ViewGroup navigationView = (ViewGroup) findViewById(R.id.rentero_navigation_container);
        // This assumes the drawer layouts contain rentero_navigation_container, because
        // navigationView is used without a null check.
        navigationView.addView(screenHandler.getNavigationDrawerLayout(this, navigationView, drawerLayout));

        drawerToggle = screenHandler.getActionBarDrawerToggle(this, drawerLayout);
        if(drawerToggle != null) {

            // In debug mode, the drawer indicator is hidden and the toggle is not registered as
            // the drawer listener, and onOptionsItemSelected treats the home button as back
            // instead.
            if(RenteroSdk.debugMode) {
                drawerToggle.setDrawerIndicatorEnabled(false);
            } else {
                drawerLayout.setDrawerListener(drawerToggle);
            }
        }
    }

    @Override
    protected void onPause() {
        // Cookies are flushed on every pause, before the superclass handles the pause.
        WebCookieManager.getInstance().flushCookies();
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if(drawerToggle != null) {
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if(drawerToggle != null) {
            // This syncs the toggle's indicator with the drawer state once onCreate and state
            // restoration have finished.
            drawerToggle.syncState();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The debug-mode check runs before the drawer toggle sees the item, so in debug mode home
        // always means back.
        if(RenteroSdk.debugMode && item != null && item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        if(drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns false when it closed an open start drawer, and true when there is no drawer or it
     * was already closed; for example, an open drawer is closed and false is returned.
     */
    public boolean closeDrawerIfOpen() {
        if(drawerLayout != null) {

            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawers();
                return false;
            }
        }
        return true;
    }

    private void onBeaconListEmpty() {
        // The CrashHandler is wrapped in a chain and set as the default for all threads, and each
        // onCreate replaces the previous default handler.
        UncaughtHandlerChain uncaughtHandlerChain = new UncaughtHandlerChain();
        uncaughtHandlerChain.addHandler(new CrashHandler(getApplicationContext()));
        Thread.setDefaultUncaughtExceptionHandler(uncaughtHandlerChain);
    }

}
