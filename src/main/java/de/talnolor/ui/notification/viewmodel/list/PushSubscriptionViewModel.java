/*
 * Adapts a PushItem to the ListItem interface so a notification list can show it. Every displayed
 * value is read from the wrapped subscription on each call rather than cached. The numeric type
 * from getType decides the icon, where the title comes from, whether the item is selectable, which
 * buttons show and whether option and interval rows appear. Types 2, 3 and 4 get special handling,
 * and any other value falls to the defaults. Application-wide flags come from AppConfig and
 * SettingsBase, and the accessibility text is built from the same getters the list renders.
 */
package de.talnolor.ui.notification.viewmodel.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import de.talnolor.app.AppConfig;
import de.talnolor.app.SettingsBase;
import de.talnolor.data.PushItem;
import de.talnolor.descriptions.ConnectionDescriptions;
import de.talnolor.utils.PushUtils;
import de.talnolor.ui.notification.viewmodel.ListItem;
import de.talnolor.ui.view.OnDrawableLoadedListener;
import de.talnolor.ui.view.OptionDescriptionView;
import de.talnolor.utils.PushSubscriptionFormatter;
import de.talnolor.utils.RequestOptionsFormatter;

import es.treenovum.desktop_app.ui.R;

public class PushSubscriptionViewModel implements ListItem<PushItem> {

    private Context context;
    private PushItem subscription;
    
    public PushSubscriptionViewModel(Context context, PushItem subscription) {
        this.context = context;
        this.subscription = subscription;
    }

    @Override
    public PushItem getItem() {
        return subscription;
    }

    @Override
    public void setItem(PushItem subscription) {
        this.subscription = subscription;
    }

    /**
     * Identity is the id alone, so a list can swap in fresh data for the same subscription through
     * setItem and keep the row.
     */
    @Override
    public boolean isSameItem(PushItem item) {
        return subscription.getId().equals(item.getId());
    }

    /**
     * Type 3 gets the interval icon; every other type, including unknown ones, gets the connection
     * icon.
     */
    @Override
    public Drawable getImage() {
        if (subscription.getType() != 3) {
            return ContextCompat.getDrawable(context, R.drawable.haf_ic_connection);
        }

        return ContextCompat.getDrawable(context, R.drawable.haf_ic_push_interval);
    }

    @Nullable
    @Override
    public String getImageUrl() {
        return null;
    }

    /**
     * For type 4 the title comes from the item's own title and getSubtitle returns an empty
     * string; all other types show the start name over the target name.
     */
    @Override
    public String getTitle() {
        if (subscription.getType() == 4)
            return subscription.getTitle();
        return subscription.getStartName();
    }

    @Override
    public String getSubtitle() {
        if (subscription.getType() == 4)
            return "";
        return subscription.getTargetName();
    }

    @Override
    public String getText() {
        return PushSubscriptionFormatter.getDescription(context, subscription);
    }

    @Override
    public int getMessageCount() {
        return subscription.getMessageCount();
    }

    @Override
    public int getUnreadCount() {
        return subscription.getUnreadCount();
    }

    @Override
    public boolean isPushSubscription() {
        return true;
    }

    /**
     * Only types 2 and 3 are selectable; every other type returns false.
     */
    @Override
    public boolean isSelectable() {
        switch (subscription.getType()) {
            case 2:
            case 3:
                return true;
            default:
                return false;
        }
    }

    /**
     * Both conditions must hold: the type must be 2, and the config flag must be on, which it is
     * by default when unset.
     */
    @Override
    public boolean showAlternativesButton() {
        if (subscription.getType() != 2) {
            return false;
        }
        return AppConfig.getInstance().getBoolean("PUSH_SUBSCRIPTIONS_SHOW_ALTERNATIVES_BUTTON", true);
    }

    @Override
    public boolean showDeleteButton() {
        return AppConfig.getInstance().getBoolean("PUSH_SUBSCRIPTIONS_SHOW_DELETE_BUTTON", false);
    }

    @Override
    public boolean hasMessages() {
        return subscription.getMessageCount() > 0;
    }

    /**
     * Only type 2 can be locked; it stays editable unless AppConfig disables editing of such
     * subscriptions.
     */
    @Override
    public boolean isEditAllowed() {
        if (subscription.getType() != 2) {
            return true;
        }

        return !AppConfig.getInstance().isPhaseSubscriptionEditDisabled();
    }

    @Nullable
    @Override
    public OnDrawableLoadedListener getDownloadCompleteListener() {
        return null;
    }

    @Override
    public int getImageMode() {
        return 0;
    }

    /**
     * Built from the same getters as the visible row, so it follows any change to title, subtitle,
     * text or counts.
     */
    @Override
    public String getContentDescription() {
        return ConnectionDescriptions.describePushNotification(context, false, getUnreadCount(), getMessageCount(), getTitle(), getSubtitle(), getText());
    }

    /**
     * Only type 3 can show the options row, and then only if OptionDescriptionView reports it
     * visible for a formatter over the request params; getOptionsText builds its text for any
     * type.
     */
    @Override
    public int getOptionsVisibility() {
        return subscription.getType() == 3 ? OptionDescriptionView.getDescriptionVisibility(new RequestOptionsFormatter(context, subscription.getRequestParams())) : View.GONE;
    }

    @Override
    public CharSequence getOptionsText() {
        return OptionDescriptionView.getDescriptionText(new RequestOptionsFormatter(context, subscription.getRequestParams()), context.getResources());
    }

    /**
     * Visible only for type 3 with non-empty interval text; the same text is computed here and
     * again in getIntervalText.
     */
    @Override
    public int getIntervalVisibility() {
        return subscription.getType() == 3 && !PushUtils.getIntervalText(context, subscription).isEmpty() ? View.VISIBLE : View.GONE;
    }

    @Override
    public CharSequence getIntervalText() {
        return PushUtils.getIntervalText(context, subscription);
    }

    /**
     * Unread takes precedence: with 2 unread the unread badge is used whatever the setting says.
     * With 0 unread and 3 messages the read badge is used only while
     * PUSH_SHOW_BADGE_FOR_READ_MESSAGE is true, which is its default. With no messages at all the
     * result is 0.
     */
    @Override
    public int getBadgeResource() {
        if (subscription.getUnreadCount() > 0) {
            return R.drawable.haf_ic_push_badge_unread;
        } else if (subscription.getMessageCount() > 0 && SettingsBase.getInstance().getBoolean("PUSH_SHOW_BADGE_FOR_READ_MESSAGE", true)) {
            return R.drawable.haf_ic_push_badge_read;
        }
        return 0;
    }

}
