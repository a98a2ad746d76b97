/*
 * Common base for entries in the options list: a name, a description, and an icon name that is
 * resolved to a drawable through the item's context. Subclasses implement onAction, which receives
 * the options fragment, and may override update, getCheckboxState and isVisible. By default an
 * item does no refresh work, has no checkbox and is visible for every auth type.
 */
package de.rendavia.mticket.options.items;

import android.content.Context;
import android.graphics.drawable.Drawable;

import de.rendavia.mticket.device.ViewUtils;
import de.rendavia.mticket.options.BaseOptionFragment;
import de.rendavia.mticket.sharedprefs.MobileShopAuthType;

public abstract class BaseOptionItem {

    private Context mContext;
    protected CharSequence name;
    protected CharSequence description;
    protected String icon;

    /**
     * Checkbox states: CHECK_NONE (0) means no checkbox, while CHECK_UNCHECKED (1) and
     * CHECK_CHECKED (2) are the two states of a box.
     */
    public static final int CHECK_NONE = 0;
    public static final int CHECK_UNCHECKED = CHECK_NONE + 1;
    public static final int CHECK_CHECKED = CHECK_UNCHECKED + 1;

    public BaseOptionItem(Context context) {
        mContext = context;
    }

    public BaseOptionItem(Context context, CharSequence name, CharSequence description) {
        mContext = context;
        this.name = name;
        this.description = description;
    }

    public Context getContext() {
        return mContext;
    }

    public void setName(CharSequence name) {
        this.name = name;
    }

    public CharSequence getName() {
        return name;
    }

    public void setDescription(CharSequence description) {
        this.description = description;
    }

    public CharSequence getDescription() {
        return description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean hasIcon() {
        // An empty icon string counts as no icon.
        return icon != null && icon.length() > 0;
    }

    public String getIcon() {
        return icon;
    }

    public Drawable getIconDrawable() {
        // Looks up a drawable by the icon name in this item's context.
        return ViewUtils.getDrawableByName(mContext, icon);
    }

    /**
     * Hook for items that cache state; it does nothing by default.
     */
    public void update() {
    }

    public abstract void onAction(final BaseOptionFragment fragment);

    @Override
    public String toString() {
        return "BaseOptionItem{" +
                ", name=" + name +
                ", description=" + description +
                ", icon='" + icon + '\'' +
                '}';
    }

    public int getCheckboxState() {
        return CHECK_NONE;
    }

    public boolean isVisible(final MobileShopAuthType authType) {
        return true;
    }
}
