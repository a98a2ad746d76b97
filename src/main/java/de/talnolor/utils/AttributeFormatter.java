package de.talnolor.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.data.Attribute;

import java.util.Locale;

/**
 * The icon and the spoken text of an attribute. An attribute with code XY has the icon named
 * attr_xy (the drawable haf_attr_xy); an icon can also be named directly.
 */
public class AttributeFormatter {

    private final Context context;
    @Nullable
    private final String iconName;
    @Nullable
    private final String description;

    public AttributeFormatter(@NonNull Context context, @Nullable Attribute attribute) {
        this.context = context;
        this.iconName = attribute == null || attribute.getCode() == null ? null
                : "attr_" + attribute.getCode().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_]", "_");
        this.description = attribute == null ? null : attribute.getText();
    }

    public AttributeFormatter(@NonNull Context context, @Nullable String iconName) {
        this.context = context;
        this.iconName = iconName;
        this.description = null;
    }

    public boolean hasIcon() {
        return getIcon() != null;
    }

    /**
     * The icon, or null without one.
     */
    @Nullable
    public Drawable getIcon() {
        return BitmapUtils.getDrawable(context, iconName);
    }

    /**
     * The icon; an empty drawable without one.
     */
    @NonNull
    public Drawable createDrawable() {
        Drawable icon = getIcon();
        return icon != null ? icon : new ColorDrawable(0);
    }

    @NonNull
    public String getDescription() {
        return description != null ? description : "";
    }
}
