package de.talnolor.app.menu.factory;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.app.menu.NavigationMenuProvider;
import de.talnolor.app.menu.TalnolorBottomNavigationProvider;
import de.talnolor.app.menu.TalnolorDrawerProvider;
import de.talnolor.app.menu.TalnolorDrawerProviderRentero;
import de.talnolor.ticketing.TicketingSystem;
import de.talnolor.ticketing.TicketingSystemType;

import es.treenovum.desktop_app.ui.R;

/**
 * Creates a navigation menu from the arrays of the resources: the stack tags, titles and icons
 * named haf_nav_stacknames, haf_nav_titles and haf_nav_icons for the side drawer, and
 * haf_&lt;menu&gt;_nav_stacknames (titles, icons) for another menu, for example the bottom bar.
 * A menu without arrays of its own shows the drawer's entries.
 */
public class XmlBasedMenuFactory {

    private final Context context;
    private final String menuName;

    /**
     * @param menuName "drawer" or the name of another menu, such as "bottom"
     */
    public XmlBasedMenuFactory(Context context, String menuName) {
        this.context = context;
        this.menuName = menuName;
    }

    @NonNull
    public NavigationMenuProvider createNavigationMenuProvider() {
        int tags = getArray("stacknames", R.array.haf_nav_stacknames);
        int titles = getArray("titles", R.array.haf_nav_titles);
        int icons = getArray("icons", R.array.haf_nav_icons);
        if ("drawer".equals(menuName)) {
            if (TicketingSystem.isActive(TicketingSystemType.EOS)) {
                return new TalnolorDrawerProviderRentero(tags, titles, icons) {
                };
            }
            return new TalnolorDrawerProvider(tags, titles, icons) {
            };
        }
        return new TalnolorBottomNavigationProvider(tags, titles, icons) {
        };
    }

    private int getArray(String kind, int drawerArray) {
        if ("drawer".equals(menuName)) {
            return drawerArray;
        }
        int id = context.getResources().getIdentifier("haf_" + menuName + "_nav_" + kind, "array", context.getPackageName());
        return id != 0 ? id : drawerArray;
    }
}
