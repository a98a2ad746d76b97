/*
 * Drawer toggle that, on top of its superclass's action bar indicator handling, keeps the sliding
 * drawer drawn on top, logs an analytics event whenever the drawer opens, and redraws the drawer
 * list on every state change.
 */
package de.talnolor.app.menu;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

import de.talnolor.tracking.TrackingManager;

import es.treenovum.desktop_app.ui.R;

public class NavigationDrawerManager$MyDrawerToggle extends ActionBarDrawerToggle {

    DrawerLayout drawerLayout;

    public NavigationDrawerManager$MyDrawerToggle(Activity activity, DrawerLayout drawerLayout,
            int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.drawerLayout = drawerLayout;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        super.onDrawerSlide(drawerView, slideOffset);
        // Raising the drawer view on each slide step keeps it above the content, and requestLayout
        // applies the new child order.
        drawerLayout.bringChildToFront(drawerView);
        drawerLayout.requestLayout();
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        TrackingManager.trackEvent("sidedrawer-displayed");
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        super.onDrawerStateChanged(newState);

        View listView = drawerLayout.findViewById(R.id.drawer_list);
        // The list is looked up by id on each change and may be absent from the layout.
        if (listView != null) {
            listView.invalidate();
        }
    }

}
