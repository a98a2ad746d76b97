/*
 * Launcher activity that supplies the root screen for each side-menu stack tag and turns
 * app-shortcut intents into an opened request. handleStartIntent reads a serialized request and
 * three flags from the intent extras, then opens either the planner or a departure board. It
 * returns whether it acted on the intent. createStackScreen maps a stack tag to a new root screen
 * and returns null for tags it does not know.
 */
package de.talnolor.main;

import android.content.Intent;
import android.support.annotation.Nullable;

import de.talnolor.app.InputSource;
import de.talnolor.app.TalnolorBaseApp;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.stationboard.StationBoardRequest;
import de.talnolor.emergencycontact.overview.EmergencyContactOverviewFragment;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.home.screen.HomeFragment;
import de.talnolor.location.request.StationTableRequestFragment;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.planner.request.waehlscheibe.DialRequestFragment;
import de.talnolor.ticketing.dialog.TicketListScreen;
import de.talnolor.trainsearch.screen.SearchRequestScreen;
import de.talnolor.ui.details.AppInfoScreen;
import de.talnolor.ui.details.MyTrainEmptyFragment;
import de.talnolor.ui.details.PostautoMoreFragment;
import de.talnolor.ui.details.SettingsFragment;
import de.talnolor.ui.events.EventOverviewFragment;
import de.talnolor.ui.history.click.RequestNavigator;
import de.talnolor.ui.history.quickinput.SavedTripsFragment;
import de.talnolor.ui.history.quickinput.StandaloneQuickInputFragment;
import de.talnolor.ui.news.fragments.NewsFeedListFragment;
import de.talnolor.ui.notification.push.PushCenterScreen;
import de.talnolor.ui.planner.actions.ConnectionRequestScreen;

/**
 * The launcher activity. The base class hosts the screens and answers the intents (launcher,
 * side menu, notifications, inter-app and universal links); this class gives each stack of the
 * side menu its first screen and opens the requests of app shortcuts.
 */
public class TalnolorApp extends TalnolorBaseApp {

    /**
     * Opens the request of an app shortcut (see ShortcutRequest): a connection request (source 2)
     * in the planner, or a departure board (source 1); with "time" for the current time, and with
     * "search" searched at once.
     */
    @Override
    public boolean handleStartIntent() {
        Intent intent = getIntent();
        String data = intent.getStringExtra("de.talnolor.android.requestdata");
        // Without the request extra this is not a shortcut request, so the intent is reported as
        // not handled here.
        if (data == null) {
            return false;
        }
        // A missing source extra gives 0, which matches neither branch below and ends in false.
        int source = intent.getIntExtra("de.talnolor.android.source", 0);
        // Both flags default to false, so a shortcut without them keeps the time stored in its
        // request.
        boolean now = intent.getBooleanExtra("de.talnolor.android.time", false);
        boolean search = intent.getBooleanExtra("de.talnolor.android.search", false);
        if (source == 2) {
            ConnectionRequest request = ConnectionRequest.parse(data);
            // With the time flag, the stored time is replaced before the screen opens. For
            // example, a shortcut saved for a fixed hour then opens with the moment of the tap.
            if (now) {
                request.setTime(new CurrentTime());
            }
            // The search flag is handed on to the planner screen as one of its arguments.
            ConnectionRequestScreen.show(getScreenStack(), this, request, true, null, search, false);
            return true;
        } else if (source == 1) {
            // The departure request is rebuilt from its serialized text by the generic request
            // deserializer.
            StationBoardRequest request = BaseRequest.deserialize(StationBoardRequest.class, data);
            if (now) {
                request.setTime(new CurrentTime());
            }
            // With search, the board is opened at once. Otherwise the departure stack is selected
            // and its root screen is given the request.
            if (search) {
                RequestNavigator.showStationBoard(this, getScreenStack(), this, request);
            } else {
                // The cast below relies on createStackScreen building the departure root as a
                // StationTableRequestFragment.
                selectStack("departure", false);
                ((StationTableRequestFragment) getScreenStack("departure").firstElement()).setRequest(request);
            }
            return true;
        }
        // Any source value other than 1 or 2 is not handled.
        return false;
    }

    @Nullable
    @Override
    protected TalnolorFragment createStackScreen(String tag) {
        // Tags are matched exactly, and an unknown tag gives null instead of a screen.
        switch (tag) {
            case "home":
                return new HomeFragment(this, null);
            case "connection":
                return new ConnectionRequestScreen(this, InputSource.ANY_INPUT);
            case "departure":
                return new StationTableRequestFragment();
            case "trainsearch":
                return new SearchRequestScreen(this, null);
            case "saved_connections":
                return new SavedTripsFragment(this, null);
            case "favorites":
                return new StandaloneQuickInputFragment(this, null);
            case "news":
                return new NewsFeedListFragment();
            case "events":
                return new EventOverviewFragment(this, null, null);
            case "tickets":
                return new TicketListScreen(this);
            case "settings":
                return new SettingsFragment(null);
            case "push":
                return new PushCenterScreen(this, null);
            case "my_train":
                return new MyTrainEmptyFragment(this);
            case "info":
                return new AppInfoScreen(this, null);
            case "postauto.more":
                return new PostautoMoreFragment();
            case "emergency_contacts":
                return new EmergencyContactOverviewFragment(null);
            case "dial":
                return new DialRequestFragment();
            // Both map tags share one screen class, which receives the tag itself as its first
            // argument.
            case "livemap":
            case "mobilitymap":
                return new BasicMapScreen(tag, this, null);
            default:
                return null;
        }
    }
}
