package de.talnolor.app.menu;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ArrayRes;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import java.util.Arrays;
import java.util.List;

/**
 * Abstract {@link NavigationMenuProvider} implementation to supply most of the need
 */
public abstract class TalnolorMenuProvider implements NavigationMenuProvider {

    /**
     * Local broadcast action that will inform about changed menu entry
     */
    public static final String ACTION_TAG_CHANGED = "BROADCAST_DRAWER_ENTRY_CHANGED";
    /**
     * Key for extra in broadcast that holds the newly selected menu entry tag
     */
    public static final String EXTRA_CHANGED_TAG = "BROADCAST_DRAWER_ENTRY_NEW_TAG";
    /**
     * All tag strings
     */
    protected String[] tags;
    /**
     * All titles on the tags
     */
    protected String[] titles;
    /**
     * Currently active tag
     */
    protected String activeTag;
    /**
     * All icons for entries
     */
    protected Drawable[] icons;
    /**
     * {@link NavigationHandler} that will deal with action trigger by this navigation
     */
    protected MainNavigationHandler navigationDelegate;
    /**
     * Resource id for all tags
     * Usually a string array
     */
    @ArrayRes
    protected final int tagsRes;
    /**
     * Resource id for all titles
     * Usually a string array
     */
    @ArrayRes
    protected final int titlesRes;
    /**
     * Resource id for all icons
     * Usually array of drawable
     */
    @ArrayRes
    protected final int iconsRes;

    /**
     * The Integer arguments are unboxed into int fields, so passing null throws
     * NullPointerException.
     */
    protected TalnolorMenuProvider(@ArrayRes Integer tagsArray, @ArrayRes Integer titlesArray,
                                @ArrayRes Integer iconsArray) {
        this.tagsRes = tagsArray;
        this.titlesRes = titlesArray;
        this.iconsRes = iconsArray;
    }

    /**
     * Inform other components about change in selection
     *
     * @param context from any of the entries that is selected
     * @param tag     tag of the selected entry
     */
    @Override
    public final void onItemSelected(final Context context, final String tag) {

        // inform others about the new selected entry
        Intent i = new Intent(ACTION_TAG_CHANGED);
        i.putExtra(EXTRA_CHANGED_TAG, tag);
        // The broadcast is local, so only receivers registered in this app process get the new
        // tag.
        LocalBroadcastManager.getInstance(context).sendBroadcast(i);
    }

    /**
     * Prepare the menu as load all needed resources
     *
     * @param context where the menu is created
     */
    public void prepareMenu(final Context context) {

        // Every call reloads the arrays and resets activeTag to the first tag, or to null when the
        // tag array is empty.
        this.tags = context.getResources().getStringArray(this.tagsRes);
        this.activeTag = this.tags.length > 0 ? this.tags[0] : null;
        this.titles = context.getResources().getStringArray(this.titlesRes);
        // The icon count follows the icon array, not the tag array; the two arrays are expected to
        // be parallel by index.
        final TypedArray iconsArray = context.getResources().obtainTypedArray(this.iconsRes);
        this.icons = new Drawable[iconsArray.length()];
        for (int i = 0; i < iconsArray.length(); i++) {
            this.icons[i] = iconsArray.getDrawable(i);
        }
        // The TypedArray must be recycled, and only after all drawables have been read from it.
        iconsArray.recycle();
    }

    /**
     * Abstract function to update the selected item.
     *
     * @param tag to be set to selected
     */
    protected abstract void updateSelectedItem(String tag);

    /**
     * Abstract method that creates the content of the menu
     *
     * @return {@link View} that holds the content of the menu
     */
    protected abstract View getContentView();

    /**
     * Get all available tags
     *
     * @return all possible tags, or null if the menu was not prepared yet
     */
    @Nullable
    public List<String> getTags() {
        // Arrays.asList gives a fixed-size view backed by the field, so add or remove throws and
        // set writes through.
        return this.tags != null ? Arrays.asList(this.tags) : null;
    }

    /**
     * Get all available titles
     *
     * @return all possible titles, or null if the menu was not prepared yet
     */
    @Nullable
    public List<String> getTitles() {
        return this.titles != null ? Arrays.asList(this.titles) : null;
    }
}
