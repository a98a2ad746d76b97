/*
 * Binds one NavigationMenuEntry to a drawer row. bind applies background, title, icon, click
 * handling, expand indicator and badge in turn. Each step runs only when the entry implements the
 * matching interface and the row's layout has the view. Finally the row is marked activated if its
 * tag equals the adapter's selected tag. Views are looked up by id and may be null, because
 * layouts differ. Rows are recycled, so several steps also reset state for entries that don't use
 * it.
 */
package de.talnolor.app.menu.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.app.AppConfig;
import de.talnolor.app.menu.entries.ClickableMenuEntry;
import de.talnolor.app.menu.entries.ExpandableEntry;
import de.talnolor.app.menu.entries.IconizedMenuEntry;
import de.talnolor.app.menu.entries.MarkerEntry;
import de.talnolor.app.menu.entries.NavigationMenuEntry;
import de.talnolor.app.menu.entries.TextualMenuEntry;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

import java.lang.ref.WeakReference;

class DrawerItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Held weakly so a holder does not keep the adapter alive. It is handed to click listeners and
     * checked for null before the selected tag is read.
     */
    protected final WeakReference<TalnolorDrawerAdapter> adapterRef;
    private ImageView iconView;
    private TextView titleView;
    private ImageView toggleView;
    private TextView badgeView;

    DrawerItemViewHolder(TalnolorDrawerAdapter adapter, ViewGroup parent, @LayoutRes int layoutRes) {
        super(inflateItemView(parent, layoutRes));
        this.adapterRef = new WeakReference<>(adapter);
        findViews();
    }

    /**
     * Protected and final so a subclass can look views up again after adding content to the row;
     * ids absent from the layout leave the field null.
     */
    protected final void findViews() {
        titleView = itemView.findViewById(R.id.drawer_item_text);
        iconView = itemView.findViewById(R.id.drawer_item_image);
        toggleView = itemView.findViewById(R.id.drawer_item_toggle_expand);
        badgeView = itemView.findViewById(R.id.drawer_item_badge);
    }

    void bind(@NonNull NavigationMenuEntry entry) {
        Context ctx = itemView.getContext();
        // Without a context nothing is bound, and the row keeps whatever an earlier binding left.
        if (ctx != null) {
            bindEntry(ctx, entry);
        }
    }

    @CallSuper
    private void bindEntry(@NonNull Context ctx, @NonNull NavigationMenuEntry entry) {
        // Order matters: bindBadge runs after bindTitle and bindIcon because, for marker entries,
        // it overrides the title colour and icon.
        bindBackground(ctx, entry);
        bindTitle(ctx, entry);
        bindIcon(ctx, entry);
        bindClickListener(entry);
        bindExpandIndicator(ctx, entry);
        bindBadge(ctx, entry);

        TalnolorDrawerAdapter adapter = adapterRef.get();
        // getTag must not return null, since equals is called on it; a missing adapter leaves the
        // row not activated.
        itemView.setActivated(adapter != null && entry.getTag().equals(adapter.getSelectedTag()));
    }

    private void bindBackground(@NonNull Context ctx, @NonNull NavigationMenuEntry entry) {

        Drawable selectable = entry.getBackground(ctx);
        // A new drawable from the constant state gives each row its own instance, so state changes
        // on one row don't show on others. Without a constant state, the background is cleared.
        Drawable sel_clone = (selectable != null && selectable.getConstantState() != null) ? selectable.getConstantState().newDrawable() : null;

        itemView.setBackground(sel_clone);
    }

    private void bindTitle(@NonNull Context ctx, @NonNull NavigationMenuEntry entry) {
        if (entry instanceof TextualMenuEntry && titleView != null) {
            TextualMenuEntry textualEntry = (TextualMenuEntry) entry;
            titleView.setText(textualEntry.getTitle(ctx));
            titleView.setTextColor(textualEntry.getTitleTextColor(ctx));
        }
    }

    private void bindIcon(@NonNull Context ctx, @NonNull NavigationMenuEntry entry) {
        if (entry instanceof IconizedMenuEntry && iconView != null) {
            Drawable drawable = loadIcon(ctx, (IconizedMenuEntry) entry);
            iconView.setImageDrawable(drawable);
            // The icon view is hidden when loadIcon returns null, which covers both an entry
            // without an icon and an icon lacking a constant state.
            ViewUtils.setVisible(iconView, drawable != null);
        }
    }

    private Drawable loadIcon(@NonNull Context ctx, @NonNull IconizedMenuEntry entry) {
        Drawable icon = entry.getIcon(ctx);

        //clone the icon so that each view gets its own drawable instance
        return (icon != null && icon.getConstantState() != null) ? icon.getConstantState().newDrawable() : null;
    }

    private void bindClickListener(@NonNull NavigationMenuEntry entry) {
        if (entry instanceof ClickableMenuEntry) {
            // setOnClickListener makes a view clickable, so setClickable must follow it to leave a
            // non-clickable entry with no listener and clickable false.
            itemView.setOnClickListener(((ClickableMenuEntry) entry).isClickable() ?
                    new ItemClickListener(adapterRef, (ClickableMenuEntry) entry) : null);
            itemView.setClickable(((ClickableMenuEntry) entry).isClickable());
        } else {
            itemView.setClickable(false);
        }
    }

    private void bindExpandIndicator(@NonNull Context ctx, @NonNull NavigationMenuEntry entry) {
        if (entry instanceof ExpandableEntry && toggleView != null) {
            toggleView.setImageDrawable(((ExpandableEntry) entry).getExpandIndicator(ctx));
            toggleView.setOnClickListener(new ExpandClickListener(adapterRef, (ExpandableEntry) entry));
        }
    }

    private void bindBadge(@NonNull Context ctx, @NonNull NavigationMenuEntry entry) {
        if (entry instanceof MarkerEntry) {
            final MarkerEntry markerEntry = (MarkerEntry) entry;
            bindMarkerIcon(ctx, markerEntry);
            bindBadgeState(markerEntry);
        } else if (badgeView != null) {
            // Hidden so a recycled row that showed a badge for a marker entry loses it.
            badgeView.setVisibility(View.GONE);
        }
    }

    private void bindMarkerIcon(@NonNull Context ctx, @NonNull MarkerEntry entry) {
        // Highlighted entries get a fixed highlight text colour and icon. Otherwise both are
        // restored from the entry, undoing a highlight left by a recycled row.
        if (entry.isHighlighted()) {
            if (titleView != null) {
                titleView.setTextColor(ContextCompat.getColor(titleView.getContext(), R.color.haf_drawer_text_push_highlight));
            }
            if (iconView != null) {
                iconView.setImageResource(R.drawable.haf_menu_push_highlight);
            }
        } else {
            if (titleView != null) {
                titleView.setTextColor(entry.getTitleTextColor(ctx));
            }
            if (iconView != null) {
                // Assumes every MarkerEntry is also an IconizedMenuEntry; otherwise this cast
                // throws ClassCastException.
                iconView.setImageDrawable(loadIcon(ctx, (IconizedMenuEntry) entry));
            }
        }
    }

    private void bindBadgeState(MarkerEntry entry) {
        if (badgeView == null) {
            return;
        }
        // Example: state 2 with PUSH_SHOW_BADGE_FOR_READ_MESSAGE false skips the break and hides
        // the badge as for state 3. States other than 1, 2 and 3 leave the badge unchanged.
        switch (entry.getBadgeState()) {
            case 1:
                badgeView.setBackgroundResource(R.drawable.haf_ic_push_badge_unread);
                badgeView.setVisibility(View.VISIBLE);
                badgeView.setContentDescription(badgeView.getContext().getString(R.string.haf_descr_push_new_messages_available));
                break;
            case 2:
                // The flag defaults to true, so the read badge shows unless config turns it off.
                if (AppConfig.getInstance().getBoolean("PUSH_SHOW_BADGE_FOR_READ_MESSAGE", true)) {
                    badgeView.setBackgroundResource(R.drawable.haf_ic_push_badge_read);
                    badgeView.setVisibility(View.VISIBLE);
                    badgeView.setContentDescription(badgeView.getContext().getString(R.string.haf_descr_push_messages_available));
                    break;
                }
                // fall through if show badge is disabled
            case 3:
                badgeView.setVisibility(View.GONE);
                badgeView.setContentDescription(null);
                break;
            default:
                break;
        }
    }

    /**
     * inflates the item layout
     */
    private static View inflateItemView(ViewGroup parent, @LayoutRes int layout) {
        // Static because it runs inside the super call, before the instance exists. attachToRoot
        // is false since the RecyclerView attaches the row itself, while parent still supplies
        // layout parameters.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return inflater.inflate(layout, parent, false);
    }
}
