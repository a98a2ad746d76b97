/*
 * Shows the menu tags as tabs in a bottom navigation bar and turns tab taps into navigation.
 * getNavigationMenu inflates the bar once per activity. Only when the USE_BOTTOM_NAVIGATION config
 * flag is set does it run prepareMenu, which fills the bar with one item, background and text
 * color per tag; otherwise the bar is dropped and null is returned. The tab callbacks compare the
 * tapped tag with activeTag, which is set both by taps and by updateSelectedItem. They pass
 * changes or resets to the navigation handler created along with the bar.
 */
package de.talnolor.app.menu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.ArrayRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.app.MainConfig;
import de.talnolor.app.menu.entries.NavigationMenuEntry;
import de.talnolor.ui.bottomnavigation.BottomNavigationBar;
import de.talnolor.ui.bottomnavigation.OnTabSelectedListener;

import es.treenovum.desktop_app.ui.R;

public class TalnolorBottomNavigationProvider extends TalnolorMenuProvider implements NavigationMenuProvider, OnTabSelectedListener {

    /**
     * Creator used when this provider is rebuilt from a Parcel.
     */
    protected static Parcelable.Creator<TalnolorBottomNavigationProvider> CREATOR = new BottomNavigationCreator();

    /**
     * Null until getNavigationMenu inflates it, and set back to null when bottom navigation is off
     * in the config, so methods here check it before calling into it.
     */
    @Nullable
    private BottomNavigationBar bottomNavigationBar;
    /**
     * When set, prepareMenu marks the bar as external at the position of externalStack among the
     * tags.
     */
    protected boolean createdByEosCall = false;
    protected String externalStack = null;

    /**
     * Resource ids of the parallel tag, title and icon arrays, handed to the base class.
     */
    protected TalnolorBottomNavigationProvider(@ArrayRes Integer tagsRes,
                                            @ArrayRes Integer titlesRes,
                                            @ArrayRes Integer iconsRes) {
        super(tagsRes, titlesRes, iconsRes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public void prepareMenu(Context context) {
        super.prepareMenu(context);
        if (bottomNavigationBar == null) {
            return;
        }

        // Both arrays are sized by tags, so icons and titles must hold at least as many entries as
        // tags for the loop below.
        Drawable[] backgrounds = new Drawable[tags.length];
        TypedArray backgroundTypedArray = context.getResources().obtainTypedArray(R.array.haf_bottom_nav_backgroundcolors);
        TypedArray textTypedArray = context.getResources().obtainTypedArray(R.array.haf_bottom_nav_textcolors);
        ColorStateList[] textColor = new ColorStateList[tags.length];
        for (int i = 0; i < tags.length; i++) {
            // An empty theme array gives every tab the one default drawable. A non-empty array is
            // read at index i, so it needs an entry for every tag; the same rule holds for the
            // text colors below.
            if(backgroundTypedArray.length() == 0) {
                backgrounds[i] = ContextCompat.getDrawable(context, R.drawable.haf_bottom_navigation_background);
            } else {
                backgrounds[i] = backgroundTypedArray.getDrawable(i);
            }
            if (textTypedArray.length() == 0) {
                textColor[i] = ContextCompat.getColorStateList(context, R.color.haf_bottom_nav_textcolor);
            } else {
                textColor[i] =  textTypedArray.getColorStateList(i);
            }
            bottomNavigationBar.addItem(new de.talnolor.ui.bottomnavigation.BottomNavigationItem(icons[i], titles[i]));

        }
        // The typed arrays are recycled only after the loop, since a recycled TypedArray must not
        // be read.
        backgroundTypedArray.recycle();
        textTypedArray.recycle();

        if (this.createdByEosCall) {
            // getExternalPosition yields -1 when externalStack is null or matches no tag.
            this.bottomNavigationBar.setExternal(true, getExternalPosition());
        }

        // initialise runs last, once the tags, backgrounds and text colors are in place.
        bottomNavigationBar
                .setTags(tags)
                .setBackgrounds(backgrounds)
                .setTextColors(textColor)
                .initialise();

        bottomNavigationBar.addOnAttachStateChangeListener(new NavigationMenuBroadcastReceiver(this));
    }

    /**
     * Scans every tag without stopping, so with duplicate tags the last match wins; for tags
     * {"home","map","home"} and externalStack "home" the result is 2.
     */
    private int getExternalPosition() {
        if (this.externalStack == null) {
            return -1;
        }

        int selectedIndex = -1;
        for (int i = 0; i < tags.length; i++) {
            if (this.externalStack.equals(tags[i])) {
                selectedIndex = i;
            }
        }

        return selectedIndex;
    }

    @Override
    protected View getContentView() {
        return bottomNavigationBar;
    }


    @SuppressLint("InflateParams")
    @Override
    public View getNavigationMenu(Activity context, MenuActionDelegate menuDelegate) {
        // For the same activity the existing bar is reused, detached from its old parent so the
        // caller can add it to a new layout.
        if (bottomNavigationBar != null && bottomNavigationBar.getContext() == context) {
            if (bottomNavigationBar.getParent() != null) {
                ((ViewGroup) bottomNavigationBar.getParent()).removeView(bottomNavigationBar);
            }
            return bottomNavigationBar;
        }
        // The handler exists before the tab listener is set, so the first tap can already
        // navigate.
        navigationDelegate = createNavigationHandler(context);
        bottomNavigationBar = (BottomNavigationBar) LayoutInflater.from(context).inflate(R.layout.haf_app_bottombar, null);

        if (bottomNavigationBar != null) {
            if (MainConfig.getInstance().getBoolean("USE_BOTTOM_NAVIGATION", false)) {
                // prepareMenu has to follow the inflation, because it returns early while the bar
                // is null.
                prepareMenu(context);
                bottomNavigationBar.setTabSelectedListener(this);
                bottomNavigationBar.setVisibility(View.VISIBLE);
            } else {
                bottomNavigationBar.setVisibility(View.GONE);
                // Clearing the reference makes this call return null and makes the later
                // registration and selection updates skip the bar.
                bottomNavigationBar = null;
            }
        }

        this.registerForSelectedItemUpdates();
        return bottomNavigationBar;
    }

    @NonNull
    protected MainNavigationHandler createNavigationHandler(Activity context) {
        return new MainNavigationHandler(context);
    }

    protected void registerForSelectedItemUpdates() {
        if (bottomNavigationBar != null) {
            bottomNavigationBar.addOnAttachStateChangeListener(new NavigationMenuBroadcastReceiver(this));
        }
    }

    @Override
    protected void updateSelectedItem(String tag) {
        // Acts only under the same config flag that getNavigationMenu checks.
        if (MainConfig.getInstance().getBoolean("USE_BOTTOM_NAVIGATION", false)) {
            boolean found = false;
            int selectedIndex = -1;
            for (int i = 0; i < tags.length; i++) {
                if (tag.equals(tags[i])) {
                    selectedIndex = i;
                    found = true;
                }
            }
            if (found && selectedIndex != -1) {
                activeTag = tag;
                if (bottomNavigationBar != null) {
                    bottomNavigationBar.selectTab(selectedIndex);
                }
            } else {
                // An unknown tag clears the selection and activeTag, but only while a bar exists;
                // without a bar activeTag keeps its old value.
                if (bottomNavigationBar != null) {
                    activeTag = null;
                    bottomNavigationBar.clearSelection();
                }
            }
        }
    }



    @Override
    public void onTabSelected(Context context, int index) {
        // Navigation fires only when the tapped tag differs from activeTag; with activeTag "map",
        // a tap on the "map" tab changes nothing here.
        boolean selectionChanged = activeTag == null || !activeTag.equals(tags[index]);

        if (selectionChanged) {
            activeTag = tags[index];
            onItemSelected(context, activeTag);
            navigationDelegate.performNavigation(context, activeTag);
        }

    }

    @Override
    public void onTabReselected(Context context, int index) {
        // The "ticket_shop" tab never triggers a reset when it is tapped again.
        if ("ticket_shop".equals(activeTag)) {
            return;
        }
        // A tab that is already active asks the handler to reset that tag's navigation.
        if (activeTag != null && activeTag.equals(tags[index])) {
            navigationDelegate.performNavigationReset(activeTag);
        }
    }

    @Override
    public void onTabUnselected(Context context, int index) {
        // nothing to do.
    }

    @Override
    public int getDrawerWidth(Context context) {
        // A bottom bar takes no drawer width.
        return 0;
    }

    /**
     * Tabs come only from the tag arrays, so the entry methods have nothing to change.
     */
    @Override
    public void addEntry(@NonNull NavigationMenuEntry entry) {
        // Does not know entries.
    }

    @Override
    public void removeEntry(@NonNull NavigationMenuEntry entry) {
        // Does not know entries.
    }

    @Override
    public void applyPendingChanges() {
        // Does not know entries.
    }


}
