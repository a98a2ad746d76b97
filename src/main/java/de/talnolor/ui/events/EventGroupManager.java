/*
 * Maps event categories to display groups read from a JSON raw resource, and resolves each group's
 * name, icon, button icon and theme-styled filter icon from resource keys stored in that JSON. The
 * configuration is parsed once in the constructor, so every lookup works on the same group list
 * and a group index is a position in it. Callers use findGroupIndex to turn a segment's category
 * into an index, then pass that index to the index-based getters.
 */
package de.talnolor.ui.events;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import de.talnolor.data.Segment;
import de.talnolor.gson.Gson;
import de.talnolor.ui.events.pojo.EventConfiguration;
import de.talnolor.ui.events.pojo.EventGroup;

import es.treenovum.desktop_app.ui.R;

import java.io.InputStreamReader;
import java.util.List;

/**
 * Verwaltung der Events-Kategoriengruppen
 *
 */
public class EventGroupManager {
    private final Context context;
    private final EventConfiguration config;

    public EventGroupManager(@NonNull Context context) {
        this.context = context;

        this.config = new Gson().fromJson(
            new InputStreamReader(
                context.getResources().openRawResource(R.raw.haf_events)),
            EventConfiguration.class);
    }

    public int getGroupCount() {
        return this.config.getEventGroups().size();
    }

    private EventGroup getGroup(int groupIdx) {
        return this.config.getEventGroups().get(groupIdx);
    }

    private Drawable getGroupIcon(EventGroup group) {
        // getIdentifier returns 0 when the key names no drawable in the package, and getDrawable
        // then throws Resources.NotFoundException.
        int idx = this.context.getResources().getIdentifier(
                group.getIconKey(),
                "drawable",
                this.context.getPackageName());

        return this.context.getResources().getDrawable(idx);
    }

    private Drawable getGroupFilterIcon(EventGroup group) {
        int idx = this.context.getResources().getIdentifier(
                group.getIconFilterKey(),
                "attr",
                this.context.getPackageName());

        // The key names a theme attribute, so the drawable comes from the context's current theme;
        // the TypedArray is recycled right after reading because it is a pooled object.
        final TypedArray styled = this.context.obtainStyledAttributes(new int[] {idx});

        Drawable drawable = styled.getDrawable(0);
        styled.recycle();

        return drawable;
    }

    private String getGroupName(EventGroup group) {
        int idx = this.context.getResources().getIdentifier(
                group.getNameKey(),
                "string",
                this.context.getPackageName());

        return this.context.getResources().getString(idx);
    }

    public int findGroupIndex(String eventcategory) {
        List<EventGroup> groups = this.config.getEventGroups();

        for (int i = 0; i < groups.size(); i++) {
            // The first group listing the category wins, so a category in two groups maps to the
            // lower index; -1 means no group lists it.
            if (groups.get(i).getCategories().indexOf(eventcategory) >= 0) {
                return i;
            }
        }

        return -1;
    }

    Drawable getGroupIconAt(int groupIdx) {
        return getGroupFilterIcon(getGroup(groupIdx));
    }

    public int getGroupButtonIcon(int groupIdx) {
        // Returns a resource id rather than a drawable, built by appending _btn to the icon key,
        // so key x gives x_btn; the id is 0 if no such drawable exists.
        return this.context.getResources().getIdentifier(
                getGroup(groupIdx).getIconKey() + "_btn",
                "drawable",
                this.context.getPackageName());
    }

    public String getGroupNameAt(int groupIdx) {
        return getGroupName(getGroup(groupIdx));
    }

    public List<String> getGroupCategories(int groupIdx) {
        return getGroup(groupIdx).getCategories();
    }

    public Drawable getIconForCategory(Segment segment) {
        int groupIdx = findGroupIndex(segment.getSegmentName());
        return groupIdx < 0 ? null : getGroupIcon(this.config.getEventGroups().get(groupIdx));
    }
}
