package de.talnolor.ui.notification.viewmodel;

import android.graphics.drawable.Drawable;

import de.talnolor.data.SubscriptionEntry;
import de.talnolor.ui.view.OnDrawableLoadedListener;

/**
 * Display model for one row with value type T. Visibility getters return ints, and isSameItem
 * tests a candidate of the same type.
 */
public interface ListItem<T> extends SubscriptionEntry
{
    T getItem();
    void setItem(final T item);
    boolean isSameItem(final T item);
    Drawable getImage();
    String getImageUrl();
    String getTitle();
    String getSubtitle();
    String getText();
    int getMessageCount();
    int getUnreadCount();
    boolean isPushSubscription();
    boolean isSelectable();
    boolean showAlternativesButton();
    boolean showDeleteButton();
    boolean hasMessages();
    boolean isEditAllowed();
    OnDrawableLoadedListener getDownloadCompleteListener();
    int getImageMode();
    String getContentDescription();
    int getOptionsVisibility();
    CharSequence getOptionsText();
    int getIntervalVisibility();
    CharSequence getIntervalText();
    int getBadgeResource();
}
