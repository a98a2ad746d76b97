/*
 * Builds a side drawer from a RecyclerView of menu entries and routes each entry click either to a
 * pending intent or to tag-based navigation. prepareMenu merges the configured entries into the
 * shared DrawerEntryHolder once. getNavigationMenu inflates the drawer once per activity, wraps
 * the adapter with a header and attaches listeners for push and selection updates. Added and
 * removed entries are queued and reach the adapter only in applyPendingChanges, while
 * updatePushMessageStatus rewrites badges and highlights on the adapter's current entries. Clicks
 * close the drawer through the MenuActionDelegate, so getNavigationMenu must run before any click.
 */
package de.talnolor.app.menu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.ArrayRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import de.talnolor.app.menu.adapter.DrawerEntryHolder;
import de.talnolor.app.menu.adapter.TalnolorDrawerAdapter;
import de.talnolor.app.menu.entries.ClickableMenuEntry;
import de.talnolor.app.menu.entries.DrawerConfigParser;
import de.talnolor.app.menu.entries.NavigationMenuEntry;
import de.talnolor.app.menu.entries.PendingEntryChange;
import de.talnolor.data.rss.RssChannelStore;
import de.talnolor.notification.subscriptions.SubscriptionStore;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class TalnolorDrawerProvider extends TalnolorMenuProvider implements NavigationMenuProvider, TalnolorDrawerAdapter.OnEntryClickListener {

    protected static Parcelable.Creator<TalnolorDrawerProvider> CREATOR = new DrawerCreator();

    private final TalnolorDrawerAdapter drawerAdapter;
    /**
     * FIFO queue of adds (action 1) and removes (action 2), replayed in call order by
     * applyPendingChanges.
     */
    private final Queue<PendingEntryChange> pendingEntryChanges = new LinkedList<>();
    @Nullable
    private View content;

    /**
     * Delegate calls to show/hide the drawer menu to the provided object.
     */
    private MenuActionDelegate menuDelegate;

    /**
     * Tag of the screen now shown; updateSelectedItem keeps it in step with the adapter's
     * highlight, and clicks on this tag do not navigate.
     */
    protected String activeTag;

    protected TalnolorDrawerProvider(@ArrayRes Integer tagsRes,
                                  @ArrayRes Integer titlesRes,
                                  @ArrayRes Integer iconsRes) {
        super(tagsRes, titlesRes, iconsRes);
        drawerAdapter = new TalnolorDrawerAdapter(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public void prepareMenu(Context context) {
        super.prepareMenu(context);

        // The holder is a shared singleton, so once the flag is set, later prepareMenu calls reuse
        // its list instead of parsing the config again.
        if (!DrawerEntryHolder.getInstance().hasConfigEntries()) {
            DrawerConfigParser parser = new DrawerConfigParser(tagsRes, titlesRes, iconsRes);
            List<NavigationMenuEntry> entries = parser.createSideDrawerEntries(context);
            // Entries registered in the holder before parsing are merged in, and the whole list is
            // then sorted by the entries' own ordering.
            entries.addAll(DrawerEntryHolder.getInstance().getEntries());
            Collections.sort(entries);
            DrawerEntryHolder.getInstance().setEntries(entries);
            DrawerEntryHolder.getInstance().setHasConfigEntries(true);
        }
        // Runs on every call, so the adapter highlights activeTag even when the entries already
        // existed.
        drawerAdapter.setActiveItemTag(activeTag);
    }

    @Override
    protected View getContentView() {
        return content;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getNavigationMenu(Activity context, MenuActionDelegate menuDelegate) {
        // Stored on every call, including when an existing view is reused, so clicks close the
        // drawer through the latest caller's delegate.
        this.menuDelegate = menuDelegate;
        if (content != null && content.getContext() == context) {
            if (content.getParent() != null) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            return content;
        }

        // The handler and entries are set up before inflation, so the adapter already holds the
        // active tag when the list is shown.
        navigationDelegate = new MainNavigationHandler(context);
        prepareMenu(context);
        content = LayoutInflater.from(context).inflate(R.layout.haf_nav_drawer_layout, null);
        RecyclerView naviView = content.findViewById(R.id.drawer_list);

        de.talnolor.ui.adapter.base.HeaderViewAdapter<?> wrapper = new de.talnolor.ui.adapter.base.HeaderViewAdapter<>(this.drawerAdapter);
        // The list serves only as parent for the layout params; the header is not attached here,
        // because the wrapping adapter places it.
        View v = LayoutInflater.from(context).inflate(R.layout.haf_drawer_head, naviView, false);
        wrapper.addHeaderView(v);

        naviView.setAdapter(wrapper);

        // Both listeners hang on the content view's attach state, not on the activity.
        registerForPushUpdates();
        registerForSelectedItemUpdates();

        return content;
    }

    private void registerForPushUpdates() {
        if (content != null) {
            content.addOnAttachStateChangeListener(new PushUpdateListener(this));
        }
    }

    private void registerForSelectedItemUpdates() {
        if (content != null) {
            content.addOnAttachStateChangeListener(new NavigationMenuBroadcastReceiver(this));
        }
    }

    @Override
    protected void updateSelectedItem(String tag) {
        this.activeTag = tag;
        this.drawerAdapter.setActiveItemTag(tag);
    }

    @Override
    public int getDrawerWidth(Context context) {
        // The width is the multiplier times the default increment, capped at the display width
        // minus the sidebar; with an increment of 56 px and a multiplier of 5 this gives 280, and
        // a 1080 px display with no sidebar keeps 280.
        int incrementDefaultWidth = context.getResources().getDimensionPixelSize(R.dimen.haf_android_default_increment);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        //noinspection deprecation
        int displayWidth = wm.getDefaultDisplay().getWidth();
        int totalSidecarWidth = ViewUtils.getSidebarWidth(context);
        TypedValue typedValue = new TypedValue();
        context.getResources().getValue(R.dimen.haf_android_drawer_defincr_multiplier, typedValue, true);
        return Math.min(displayWidth - totalSidecarWidth, (int)(typedValue.getFloat() * incrementDefaultWidth));
    }

    @Override
    public void addEntry(@NonNull NavigationMenuEntry entry) {
        pendingEntryChanges.add(new PendingEntryChange(entry, 1));
    }

    @Override
    public void removeEntry(@NonNull NavigationMenuEntry entry) {
        pendingEntryChanges.add(new PendingEntryChange(entry, 2));
    }

    @Override
    public void applyPendingChanges() {
        // Changes are applied to the list taken from the adapter, which is then sorted and set
        // back.
        List<NavigationMenuEntry> entries = drawerAdapter.getEntries();

        while (!pendingEntryChanges.isEmpty()) {
            PendingEntryChange pendingEntryChange = pendingEntryChanges.poll();
            switch (pendingEntryChange.getChangeAction()) {
                case 1:
                    entries.add(pendingEntryChange.getEntry());
                    break;
                case 2:
                    // remove drops the first equal entry, so a remove queued after an add of the
                    // same entry cancels it; other action codes are skipped.
                    entries.remove(pendingEntryChange.getEntry());
                    break;
            }
        }

        Collections.sort(entries);
        drawerAdapter.setEntries(entries);
    }

    final void updatePushMessageStatus(@NonNull Context context) {
        // hasPush is true for unseen subscription events or new RSS push items; enabled needs
        // subscription events of any kind.
        boolean hasPush = SubscriptionStore.hasNewEvents(context) || RssChannelStore.hasNewPushItems(context);
        boolean enabled = SubscriptionStore.hasEvents(context);

        List<NavigationMenuEntry> entries = drawerAdapter.getEntries();
        // The badge pass runs before the highlight pass, both on the same list, which is then
        // handed back to the adapter.
        PushEntryUpdater.getBadgeUpdater().updateEntries(enabled, hasPush, entries);
        PushEntryUpdater.getHighlightUpdater().updateEntries(enabled, hasPush, entries);
        drawerAdapter.setEntries(entries);
    }

    @Override
    public void onEntryClicked(@NonNull Context context, @NonNull ClickableMenuEntry entry) {
        // The drawer is closed before any action is taken for the click.
        menuDelegate.hideMenu();
        if (entry.getOnClickIntent() != null) {
            // With an intent, navigation entries still report their selection through
            // onItemSelected, but the intent rather than the handler does the navigation.
            if (entry instanceof NavigationMenuEntry) {
                onItemSelected(context, ((NavigationMenuEntry) entry).getTag());
            }
            handleClickWithPendingIntent(entry.getOnClickIntent());
        } else if (entry instanceof NavigationMenuEntry) {
            handleClickByTag(context, ((NavigationMenuEntry) entry).getTag());
        }
    }

    private void handleClickWithPendingIntent(@NonNull PendingIntent intent) {
        try {
            // A cancelled intent is caught and ignored, so the click then has no further effect.
            intent.send();
        } catch (PendingIntent.CanceledException e) {
        }
    }

    private void handleClickByTag(@NonNull Context context, @Nullable String tag) {
        // A null tag, the already active tag, or a handler not yet created by getNavigationMenu
        // all skip navigation.
        if (tag != null && !tag.equals(this.activeTag) && navigationDelegate != null) {
            navigationDelegate.performNavigation(context, tag);
        }
    }
}
