package de.talnolor.app.menu;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.view.View;

import de.talnolor.app.menu.entries.NavigationMenuEntry;

/**
 * Provides a navigation menu (side drawer or bottom bar) of the app's stacks.
 */
public interface NavigationMenuProvider extends Parcelable {

    /**
     * @return the view of the menu for the activity; the delegate opens and closes it
     */
    View getNavigationMenu(Activity context, MenuActionDelegate menuDelegate);

    int getDrawerWidth(Context context);

    /**
     * Tells the menus that the entry with the tag is selected.
     */
    void onItemSelected(Context context, String tag);

    void addEntry(@NonNull NavigationMenuEntry entry);

    void removeEntry(@NonNull NavigationMenuEntry entry);

    /**
     * Applies the entries added and removed since the last call.
     */
    void applyPendingChanges();
}
