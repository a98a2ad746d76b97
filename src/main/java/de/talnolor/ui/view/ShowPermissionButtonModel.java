package de.talnolor.ui.view;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;

/**
 * One entry of the permission list in the settings: name, icon and description of a permission,
 * whether it is granted (with the colour of that state), and the key its clicks are tracked with.
 */
public class ShowPermissionButtonModel extends BaseObservable {

    private final String name;
    private final Drawable icon;
    private final String description;
    private final String trackingKey;
    private String systemPermissionName;
    private boolean onOff;
    private int onOffColor;
    private boolean lastEntry;

    public ShowPermissionButtonModel(String name, Drawable icon, String description, String trackingKey) {
        this.name = name;
        this.icon = icon;
        this.description = description;
        this.trackingKey = trackingKey;
    }

    @Bindable
    public String getName() {
        return name;
    }

    @Bindable
    public Drawable getIcon() {
        return icon;
    }

    @Bindable
    public String getDescription() {
        return description;
    }

    public String getTrackingKey() {
        return trackingKey;
    }

    public String getSystemPermissionName() {
        return systemPermissionName;
    }

    public void setSystemPermissionName(String systemPermissionName) {
        this.systemPermissionName = systemPermissionName;
    }

    @Bindable
    public boolean isOnOff() {
        return onOff;
    }

    public void setOnOff(boolean onOff) {
        this.onOff = onOff;
        notifyChange();
    }

    @Bindable
    public int getOnOffColor() {
        return onOffColor;
    }

    public void setOnOffColor(@ColorRes int colorResource, Context context) {
        this.onOffColor = ContextCompat.getColor(context, colorResource);
        notifyChange();
    }

    /**
     * The last entry of a group draws no divider below it.
     */
    @Bindable
    public boolean isLastEntry() {
        return lastEntry;
    }

    public void setLastEntry(boolean lastEntry) {
        this.lastEntry = lastEntry;
        notifyChange();
    }
}
