package de.talnolor.main;

import android.support.annotation.Nullable;

import de.talnolor.app.InputSource;
import de.talnolor.app.TalnolorBaseApp;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.home.screen.HomeFragment;
import de.talnolor.location.request.StationTableRequestFragment;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.ticketing.dialog.TicketListScreen;
import de.talnolor.trainsearch.screen.SearchRequestScreen;
import de.talnolor.ui.details.AppInfoScreen;
import de.talnolor.ui.details.SettingsFragment;
import de.talnolor.ui.history.quickinput.SavedTripsFragment;
import de.talnolor.ui.news.fragments.NewsFeedListFragment;
import de.talnolor.ui.notification.push.PushCenterScreen;
import de.talnolor.ui.planner.actions.ConnectionRequestScreen;

/**
 * The launcher activity. The base class hosts the screens and answers the intents (launcher,
 * side menu, shortcuts, notifications, inter-app and universal links); this class gives each
 * stack of the side menu its first screen.
 */
public class TalnolorApp extends TalnolorBaseApp {

    @Nullable
    @Override
    protected TalnolorFragment createStackScreen(String tag) {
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
            case "news":
                return new NewsFeedListFragment();
            case "tickets":
                return new TicketListScreen(this);
            case "settings":
                return new SettingsFragment(null);
            case "push":
                return new PushCenterScreen(this, null);
            case "info":
                return new AppInfoScreen(this, null);
            case "livemap":
            case "mobilitymap":
                return new BasicMapScreen(tag, this, null);
            default:
                return null;
        }
    }
}
