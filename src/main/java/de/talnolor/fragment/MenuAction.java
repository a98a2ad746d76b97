package de.talnolor.fragment;

import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

/**
 * An action of a screen's options menu: its title, icon, order (priority) and state, and what it
 * does. The menu item of an action has the action's hash code as id; actions with an id are equal
 * when they are of one class and have the same id.
 */
public abstract class MenuAction implements MenuActionItem {

    /**
     * Is told when the enabled or visible state of the action changes.
     */
    public interface OnChangeListener {
        void onChanged();
    }

    protected int id = 0;
    @StringRes
    private int titleResId = 0;
    @DrawableRes
    private int iconResId = 0;
    private int priority = 0;
    private boolean visible = true;
    private boolean enabled = true;
    private boolean showAsActionIfRoom = true;
    @Nullable
    private OnChangeListener onChangeListener;

    protected abstract void execute();

    /**
     * Runs the action if it is enabled.
     */
    public void perform() {
        if (enabled) {
            execute();
        }
    }

    @StringRes
    public int getTitleResId() {
        return titleResId;
    }

    public MenuAction setTitleResId(@StringRes int titleResId) {
        this.titleResId = titleResId;
        return this;
    }

    /**
     * @return the title of an action without title resource
     */
    @Nullable
    public CharSequence getTitle() {
        return null;
    }

    @DrawableRes
    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(@DrawableRes int iconResId) {
        this.iconResId = iconResId;
    }

    public int getPriority() {
        return priority;
    }

    public MenuAction setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public MenuAction setVisible(boolean visible) {
        this.visible = visible;
        notifyChanged();
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        notifyChanged();
    }

    public boolean getShowAsActionIfRoom() {
        return showAsActionIfRoom;
    }

    public MenuAction setShowAsActionIfRoom(boolean showAsActionIfRoom) {
        this.showAsActionIfRoom = showAsActionIfRoom;
        return this;
    }

    public void setOnChangeListener(@Nullable OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    private void notifyChanged() {
        if (onChangeListener != null) {
            onChangeListener.onChanged();
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return id != 0 && other != null && other.getClass() == getClass() && ((MenuAction) other).id == id;
    }

    @Override
    public int hashCode() {
        return id != 0 ? getClass().getName().hashCode() * 31 + id : System.identityHashCode(this);
    }
}
