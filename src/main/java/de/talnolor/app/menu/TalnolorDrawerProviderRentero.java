package de.talnolor.app.menu;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;
import android.view.ViewGroup;

import de.rendavia.mticket.NavigationDrawerProvider;
import de.rendavia.mticket.RenteroLibrary;
import de.talnolor.app.menu.entries.ClickableMenuEntry;
import de.talnolor.app.menu.entries.NavigationMenuEntry;

/**
 * Besides the drawer provider role, this class implements NavigationDrawerProvider; the constructor's internalCall flag
 * decides whether RenteroLibrary.setScreenHandler is called with the instance.
 */
public class TalnolorDrawerProviderRentero extends TalnolorDrawerProvider implements NavigationDrawerProvider {

    /**
     * Parcels never restore a provider: this creator always yields null or an empty array.
     */
    protected static Parcelable.Creator<TalnolorDrawerProvider> CREATOR = new TalnolorDrawerProviderCreator();

    protected TalnolorDrawerProviderRentero(Integer tagsRes, Integer titlesRes, Integer iconsRes) {
        this(tagsRes, titlesRes, iconsRes, false);
    }

    /**
     * internalCall is true only for the copy built in getNavigationDrawerLayout, so that copy
     * skips RenteroLibrary.setScreenHandler.
     */
    private TalnolorDrawerProviderRentero(Integer tagsRes, Integer titlesRes, Integer iconsRes, boolean internalCall) {
        super(tagsRes, titlesRes, iconsRes);
        // only instances not created for the drawer view register with the ticketing library
        if (!internalCall) {
            RenteroLibrary.setScreenHandler(this);
        }
    }

    @Override
    public void onEntryClicked(@NonNull Context context, @NonNull ClickableMenuEntry entry) {
        super.onEntryClicked(context, entry);
        // After the base handling, a click on the ticket shop entry is also broadcast as the new
        // selection via onItemSelected.
        if (entry instanceof NavigationMenuEntry) {
            NavigationMenuEntry navEntry = (NavigationMenuEntry) entry;
            if (isEosTag(navEntry.getTag())) {
                onItemSelected(context, navEntry.getTag());
            }
        }
    }

    /**
     * used for providing the drawer as a view to a layout
     *
     * @param context        Context to use
     * @param parent         parent view group (unused)
     * @param drawerInputLayout drawerLayout to interact with
     * @return composed {@link View} instance
     */
    @Override
    public View getNavigationDrawerLayout(Context context, ViewGroup parent, DrawerLayout drawerInputLayout) {
        // The menu is drawn by a fresh provider instance, not by this one, so this instance's own
        // views and handler stay untouched.
        DrawerLayoutMenuDelegate delegate = new DrawerLayoutMenuDelegate(drawerInputLayout);
        TalnolorDrawerProvider menuProvider = new TalnolorDrawerProviderRentero(tagsRes, titlesRes, iconsRes, true);
        // context must be an Activity here, otherwise the casts throw ClassCastException.
        ViewGroup results = (ViewGroup) menuProvider.getNavigationMenu((Activity) context, delegate);
        // Stack screens opened from this embedded drawer are started with
        // EXTRA_DISABLE_STACK_RESET set to true.
        menuProvider.navigationDelegate = new EmbeddedNavigationHandler((Activity) context);
        int width = getDrawerWidth(context);
        results.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        // Either branch yields "ticket_shop", since isEosTag accepts only that tag.
        menuProvider.updateSelectedItem(isEosTag(this.activeTag) ? this.activeTag : "ticket_shop");
        return results;
    }

    private boolean isEosTag(String tag) {
        return tag != null && "ticket_shop".equals(tag);
    }

    /**
     * default implementation of {@link ActionBarDrawerToggle}
     *
     * @param activity already prepared activity
     * @param layout drawer layout to operate with
     * @return {@link ActionBarDrawerToggle} which could be used to configure the
     * {@link android.support.v4.widget.DrawerLayout}
     */
    @Override
    public ActionBarDrawerToggle getActionBarDrawerToggle(Activity activity, DrawerLayout layout) {
        int openDesc = 0;
        int closeDesc = 0;
        return new NavigationDrawerManager$MyDrawerToggle(activity, layout, openDesc, closeDesc);
    }
}
