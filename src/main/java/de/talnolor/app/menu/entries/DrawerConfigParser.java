/*
 * Turns three parallel array resources into one NonExpandableEntry per tag, with the array index
 * as its order. A title or icon missing at an index falls back to the tag text or to no icon. The
 * single tag named in the code is wrapped in a MarkerEntry.
 */
package de.talnolor.app.menu.entries;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.annotation.ArrayRes;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the entries of the side drawer from the configured arrays of stack tags, titles and
 * icons. The entry of the "postauto.more" stack carries the push badge.
 */
public class DrawerConfigParser {

    private final int tagsRes;
    private final int titlesRes;
    private final int iconsRes;

    /**
     * The Integer arguments are unboxed into int fields, so passing null throws here.
     */
    public DrawerConfigParser(@ArrayRes Integer tagsRes, @ArrayRes Integer titlesRes, @ArrayRes Integer iconsRes) {
        this.tagsRes = tagsRes;
        this.titlesRes = titlesRes;
        this.iconsRes = iconsRes;
    }

    @NonNull
    public List<NavigationMenuEntry> createSideDrawerEntries(Context context) {
        Resources res = context.getResources();
        String[] tags = res.getStringArray(tagsRes);
        String[] titles = res.getStringArray(titlesRes);
        TypedArray icons = res.obtainTypedArray(iconsRes);
        List<NavigationMenuEntry> entries = new ArrayList<>(tags.length);
        // The tags array alone sets the entry count. With three tags and two titles, the third
        // entry is titled with its tag.
        for (int i = 0; i < tags.length; i++) {
            NonExpandableEntry entry = new NonExpandableEntry(tags[i], i, i < titles.length ? titles[i] : tags[i],
                    i < icons.length() ? icons.getDrawable(i) : null, null);
            entries.add("postauto.more".equals(tags[i]) ? new MarkerEntry(entry) : entry);
        }
        // Frees the TypedArray only after the loop, once every drawable has been read from it.
        icons.recycle();
        return entries;
    }
}
