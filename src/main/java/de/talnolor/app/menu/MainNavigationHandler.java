/*
 * Routes menu selections, identified by stack tag strings, to screens. performNavigation first
 * logs two analytics events. It then handles special tags itself (external #EX# tags, the updater,
 * the ticket shop, and the tutorial and logout dialogs). For any other tag it relaunches the main
 * activity with an intent naming the stack. Two switch tables map tags to analytics names, and the
 * intent extras tell the receiving activity which stack to show and whether to skip its stack
 * reset, a choice subclasses make by overriding isStackResetDisabled.
 */
package de.talnolor.app.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import de.talnolor.app.AppConfig;
import de.talnolor.intro.IntroDialog;
import de.talnolor.ticketing.BytemarkTicketing;
import de.talnolor.ticketing.TicketingProvider;
import de.talnolor.ticketing.TicketingSystem;
import de.talnolor.ticketing.TicketingSystemType;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;
import de.talnolor.ui.login.LogoutDialog;

public class MainNavigationHandler implements NavigationHandler {

    /**
     * Action and extras read by the receiving activity: EXTRA_STACK carries the tag to show, and
     * EXTRA_DISABLE_STACK_RESET carries the boolean from isStackResetDisabled.
     */
    public static final String ACTION_SHOW_STACK = "ACTION_SHOW_STACK";

    public static final String EXTRA_STACK = "EXTRA_STACK";

    public static final String EXTRA_DISABLE_STACK_RESET = "EXTRA_DISABLE_STACK_RESET";

    /**
     * Used for launching stack screens and ticketing connectors; the context argument of
     * performNavigation is used only for the updater intent and the dialogs.
     */
    protected final Activity activity;

    public MainNavigationHandler(final Activity activity) {

        this.activity = activity;
    }

    /**
     * @param context      the calling context, e.g. needed for dialogs
     * @param stackNameTag an identification string for the screen stack
     */
    @Override
    public boolean performNavigation(final Context context, final String stackNameTag) {

        // A null tag is rejected before any tracking happens; the result is true only for the
        // ticket shop tag, and every other path returns false.
        if (stackNameTag == null) {
            return false;
        }

        // track analytics
        TrackingManager.trackEvent(this.toTrackingEventName(stackNameTag));

        // Each press logs an event named by toTrackingEventName plus a generic menu-item-pressed
        // event with a type property; a tag missing from a table yields null there, e.g.
        // saved_connections gets type mytrips but a null event name.
        TrackingManager.trackEvent("menu-item-pressed", new TrackingProperty("type", this.toTrackingName(stackNameTag)));

        // Tags starting with #EX# skip all later branches and return the result of
        // openExternalActivity.
        if (this.isExternalActivity(stackNameTag)) {
            return this.openExternalActivity(stackNameTag);
        }
        if ("updatemanager".equals(stackNameTag)) {
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), "de.talnolor.updater.MainActivity");
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not an Activity;
            // the updater is addressed by class name inside this app's package.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return false;
        }

        if ("ticket_shop".equals(stackNameTag)) {
            // The library ticketing system is checked first, so if both systems are active only it
            // is used; a null connector just shows nothing, and true is still returned.
            if (TicketingSystem.isActive(TicketingSystemType.LIB)) {
                BytemarkTicketing bytemark = TicketingSystem.createConnector(BytemarkTicketing.class, this.activity);
                if (bytemark != null) {
                    // Both ticketing branches pass the TICKETS_SHOW_SCREEN setting, defaulting to
                    // 1, as the screen to open.
                    bytemark.showScreen(AppConfig.getInstance().getInt("TICKETS_SHOW_SCREEN", 1));
                }
            }
            else if (TicketingSystem.isActive(TicketingSystemType.EOS)) {
                // open ticketshop
                TicketingProvider eos = TicketingSystem.createConnector(TicketingProvider.class);
                if (eos != null) {
                    eos.openTicketDialog(this.activity, AppConfig.getInstance().getInt("TICKETS_SHOW_SCREEN", 1));
                }
            }

            // no need to start a stack screen
            return true;
        }
        // Tutorial and logout only show a dialog over the caller and start no stack.
        if ("tutorial".equals(stackNameTag)) {
            new IntroDialog(context).show();
        }
        else if ("logout".equals(stackNameTag)) {
            new LogoutDialog(context).show();
        }
        else if (!this.isHandledInternally(stackNameTag)) {
            // isHandledInternally returns false, so every remaining tag, known or not, opens a
            // stack screen.
            this.openStackActivity(stackNameTag);
        }
        return false;
    }

    /**
     * Opens a stack directly, without the tracking or special-tag handling of performNavigation; a
     * null tag is passed into the intent as is.
     */
    public void performNavigationReset(final String stackNameTag) {

        this.openStackActivity(stackNameTag);
    }

    private void openStackActivity(final String stackNameTag) {

        // CLEAR_TOP brings an existing TalnolorApp instance forward and removes activities above it;
        // NO_ANIMATION suppresses the transition.
        this.activity.startActivity(new Intent().setClassName(this.activity, "de.talnolor.main.TalnolorApp").setAction(ACTION_SHOW_STACK)
                .putExtra(EXTRA_STACK, stackNameTag).putExtra(EXTRA_DISABLE_STACK_RESET, this.isStackResetDisabled())
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /**
     * Maps a tag to the type property of the menu-item-pressed event; most names equal the tag,
     * but a few are renamed, e.g. departure becomes stationboard and connection becomes
     * tripplanner.
     */
    private String toTrackingName(String stackName) {

        if (stackName == null) {
            return null;
        }

        switch (stackName) {
            case "home": {
                return "homescreen";
            }
            case "departure": {
                return "stationboard";
            }
            case "connection": {
                return "tripplanner";
            }
            case "saved_connections": {
                return "mytrips";
            }
            case "tickets": {
                return "tickets";
            }
            case "tutorial": {
                return "tutorial";
            }
            case "livemap": {
                return "livemap";
            }
            case "ticket_shop": {
                return "ticketshop";
            }
            case "faq": {
                return "faq";
            }
            case "privacy": {
                return "privacy";
            }
            case "postauto.more": {
                return "postauto-more";
            }
            case "ontime": {
                return "ontime";
            }
            case "settings": {
                return "settings";
            }
            case "mobilitymap": {
                return "mobilitymap";
            }
            case "events": {
                return "events";
            }
            case "networkmaps": {
                return "networkmaps";
            }
            case "news": {
                return "news";
            }
            case "info": {
                return "info";
            }
            case "trainsearch": {
                return "trainsearch";
            }
            case "construction": {
                return "construction";
            }
            default: {
                return null;
            }
        }
    }

    /**
     * Maps a tag to the per-item event name, e.g. connection to menu-journey-planner; unlike
     * toTrackingName it has no cases for saved_connections and events, so those get null.
     */
    private String toTrackingEventName(String stackName) {

        if (stackName == null) {
            return null;
        }

        switch (stackName) {
            case "home": {
                return "menu-home-screen";
            }
            case "departure": {
                return "menu-stationboard-planner";
            }
            case "connection": {
                return "menu-journey-planner";
            }
            case "tickets": {
                return "menu-tickets";
            }
            case "tutorial": {
                return "menu-tutorial";
            }
            case "livemap": {
                return "menu-livemap";
            }
            case "ticket_shop": {
                return "menu-ticket-shop";
            }
            case "faq": {
                return "menu-faq";
            }
            case "settings": {
                return "menu-settings";
            }
            case "privacy": {
                return "menu-privacy";
            }
            case "postauto.more": {
                return "menu-push-center";
            }
            case "ontime": {
                return "menu-ontime";
            }
            case "mobilitymap": {
                return "menu-mobilitymap";
            }
            case "networkmaps": {
                return "menu-networkmaps";
            }
            case "news": {
                return "menu-news";
            }
            case "info": {
                return "menu-info";
            }
            case "trainsearch": {
                return "menu-train-search";
            }
            case "construction": {
                return "menu-construction";
            }
            default: {
                return null;
            }
        }
    }

    /**
     * Public so callers can detect external tags; null counts as not external.
     */
    public boolean isExternalActivity(String stackNameTag) {

        return stackNameTag != null && stackNameTag.startsWith("#EX#");
    }

    private boolean isHandledInternally(String stackNameTag) {

        return false;
    }

    /**
     * Returns false, which performNavigation hands back unchanged for every #EX# tag.
     */
    private boolean openExternalActivity(String stackNameTag) {

        return false;
    }

    /**
     * Hook for subclasses; the value is written into EXTRA_DISABLE_STACK_RESET of every stack
     * intent.
     */
    protected boolean isStackResetDisabled() {

        return false;
    }
}
