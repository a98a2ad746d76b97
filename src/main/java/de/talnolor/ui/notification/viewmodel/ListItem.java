package de.talnolor.ui.notification.viewmodel;

import android.graphics.drawable.Drawable;

import de.talnolor.ui.view.OnDrawableLoadedListener;

/**
 * Display model for one row with value type T. Visibility getters return ints, and matches tests a
 * candidate of the same type.
 */
public interface ListItem<T>
{
    String getTitle();
    
    String getInfoText();
    
    Drawable getIcon();
    
    int getTitleColor();
    
    int getSubtitleColor();
    
    String getBadgeText();
    
    int getBackgroundColor();
    
    OnDrawableLoadedListener getDrawableListener();
    
    String getSubtitle();
    
    String getDescription();
    
    T getValue();
    
    boolean isChecked();
    
    boolean isEnabled();
    
    boolean isHighlighted();
    
    boolean isExpandable();
    
    int getBadgeVisibility();
    
    int getStatusVisibility();
    
    CharSequence getStatusText();
    
    int getDetailVisibility();
    
    CharSequence getDetailText();
    
    void setValue(final T value);
    
    boolean isDividerVisible();
    
    boolean isCheckable();
    
    boolean matches(final T value);
}
