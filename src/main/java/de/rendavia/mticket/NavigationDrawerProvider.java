package de.rendavia.mticket;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;
import android.view.ViewGroup;

/**
 * Implemented by the host app and passed to RenteroLibrary.setScreenHandler. RenteRo uses it to
 * build its navigation drawer.
 */
public interface NavigationDrawerProvider
{
    /**
     * Returns the navigation drawer layout used for the Rentero Navigation Drawer.
     */
    View getNavigationDrawerLayout(Context context, ViewGroup accountLayout,
            DrawerLayout drawerLayout);

    /**
     * Returns the action bar drawer toggle used for the Rentero Navigation Drawer.
     */
    ActionBarDrawerToggle getActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout);
}
