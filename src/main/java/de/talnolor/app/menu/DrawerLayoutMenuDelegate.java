/*
 * Adapts a DrawerLayout to the menu delegate interface: showing opens the drawer at the start
 * edge, and hiding closes every open drawer in the layout.
 */
package de.talnolor.app.menu;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

class DrawerLayoutMenuDelegate implements MenuActionDelegate {

    private final DrawerLayout drawerLayout;

    public DrawerLayoutMenuDelegate(final DrawerLayout drawerLayout) {

        this.drawerLayout = drawerLayout;
    }

    @Override
    public void showMenu() {

        this.drawerLayout.openDrawer(Gravity.START);
    }

    @Override
    public void hideMenu() {

        this.drawerLayout.closeDrawers();
    }
}
