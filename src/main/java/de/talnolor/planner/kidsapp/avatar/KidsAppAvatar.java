package de.talnolor.planner.kidsapp.avatar;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * An avatar of the kids app: a built-in one has the name of its drawable; a photo has no name.
 * Two avatars are equal when they have the same name; photos are equal only to themselves.
 */
public class KidsAppAvatar {

    @Nullable
    private final String name;
    @Nullable
    private final Drawable icon;

    public KidsAppAvatar(@Nullable String name, @Nullable Drawable icon) {
        this.name = name;
        this.icon = icon;
    }

    public KidsAppAvatar(@Nullable Drawable icon) {
        this(null, icon);
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public Drawable getIcon() {
        return icon;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof KidsAppAvatar && name != null && name.equals(((KidsAppAvatar) o).name);
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : System.identityHashCode(this);
    }

    @NonNull
    @Override
    public String toString() {
        return String.valueOf(name);
    }
}
