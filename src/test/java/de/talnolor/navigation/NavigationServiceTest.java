package de.talnolor.navigation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Set;

import de.talnolor.data.SectionStop;
import de.talnolor.data.Itinerary;
import de.talnolor.data.ConnectionLoadable;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.GeoLocation;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.home.screen.HomeFragment;
import de.talnolor.home.view.HomeModuleDashboardView;
import de.talnolor.main.TalnolorApp;
import de.talnolor.navigation.cards.ChangeCard;
import de.talnolor.navigation.cards.JourneyCard;
import de.talnolor.navigation.cards.StartCard;
import de.talnolor.navigation.cards.WalkCard;
import de.talnolor.navigation.map.NavigationMapScreen;
import de.talnolor.navigation.view.NavigationBannerView;
import de.talnolor.navigation.view.model.HomeNaviagationSegmentViewModel;
import de.talnolor.ui.notification.push.PushAppTest;
import de.talnolor.ui.planner.actions.ConnectionDetailsFragment;
import es.treenovum.desktop_app.ui.R;

/**
 * Navigate on the connection details starts the bound navigation service's navigation of that
 * connection, with a card for each section; Navigate on another connection asks to stop it first.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NavigationServiceTest extends PushAppTest {

    /** The navigated connection is kept (statically, and stored for the service): later tests start without a navigation. */
    @After
    public void forgetNavigation() {
        new ActiveConnectionManager(app).clear();
        DefaultNavigationManager.navigatedConnection = null;
    }

    @Test
    public void navigationCardsAndTheStopDialogOfTheDetails() throws Exception {
        // from a street near Weidenbrück, by a place near Talheim Markt, to Bergdorf, tomorrow at 10:00
        ConnectionRequest request = new ConnectionRequest(new GeoLocation("Am Brückenfeld", 8.7650, 50.0350),
                new GeoLocation("Bergdorf"), new CurrentTime(new CurrentTime().getDay() + 1, 1000));
        request.setVia(0, new GeoLocation("Marktgasse", 8.6850, 50.1120));
        activity = Robolectric.buildActivity(TalnolorApp.class, new Intent(Intent.ACTION_MAIN).setClassName(app, TalnolorApp.class.getName())
                .putExtra("de.talnolor.android.requestdata", request.serialize())
                .putExtra("de.talnolor.android.source", 2)
                .putExtra("de.talnolor.android.search", true)).setup().get();
        assertTrue(settle(() -> activity.findViewById(R.id.list_connection) != null && ((ViewGroup) activity.findViewById(R.id.list_connection)).getChildCount() > 0));
        ((ViewGroup) activity.findViewById(R.id.list_connection)).getChildAt(0).performClick();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof ConnectionDetailsFragment && activity.getCurrentScreen().getView() != null));
        ConnectionDetailsFragment details = (ConnectionDetailsFragment) activity.getCurrentScreen();
        // the walks at the via place, between two rides, tell the time to change
        assertTrue(texts(details.getView()).contains(app.getString(R.string.haf_change_time_min, "").trim()));
        find(activity.getWindow().getDecorView(), "Navigate").performClick();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof NavigationMapScreen
                && first(activity.getCurrentScreen().getView(), ViewPager.class) != null));
        assertTrue(NavigationUtils.isNavigatingTo(details.getConnection()));

        // a walk to Weidenbrück, the S2 to Talheim Markt, the walks to and from the via place, the U3, the RE5
        ViewPager pager = first(activity.getCurrentScreen().getView(), ViewPager.class);
        Class<?>[] cards = {StartCard.class, WalkCard.class, JourneyCard.class, ChangeCard.class, ChangeCard.class, JourneyCard.class, JourneyCard.class};
        assertEquals(cards.length, pager.getAdapter().getCount());
        for (int i = 0; i < cards.length; i++) {
            assertEquals(cards[i], ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i).getClass());
        }
        // the user swipes to the walk to the first stop and to the change at the via place
        pager.setCurrentItem(1, false);
        assertTrue(settle(() -> texts(page(pager)).contains("Weidenbrück") && texts(page(pager)).contains("S2")));
        screenshot(activity.getWindow().getDecorView(), "navigation-walk-card");
        pager.setCurrentItem(3, false);
        assertTrue(settle(() -> texts(page(pager)).contains("Marktgasse")));
        screenshot(activity.getWindow().getDecorView(), "navigation-change-card");

        // Navigate on another connection asks to stop the running navigation first
        activity.onBackPressed();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof ConnectionDetailsFragment));
        activity.onBackPressed();
        assertTrue(settle(() -> activity.findViewById(R.id.list_connection) != null && activity.findViewById(R.id.list_connection).isShown()));
        // the details, started twice, keep no listener on the navigation once they have stopped
        assertEquals(0, providerListeners());
        ((ViewGroup) activity.findViewById(R.id.list_connection)).getChildAt(1).performClick();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof ConnectionDetailsFragment && activity.getCurrentScreen() != details
                && activity.getCurrentScreen().getView() != null));
        Itinerary other = ((ConnectionDetailsFragment) activity.getCurrentScreen()).getConnection();
        find(activity.getCurrentScreen().getView(), "Navigate").performClick();
        String question = app.getString(R.string.haf_navigation_stop_other_question);
        assertTrue(settle(() -> stopDialog(question) != null));
        screenshot(stopDialog(question).getWindow().getDecorView(), "navigation-stop-dialog");
        stopDialog(question).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof NavigationMapScreen));
        assertTrue(NavigationUtils.isNavigatingTo(other));
        assertFalse(NavigationUtils.isNavigatingTo(details.getConnection()));
    }

    /** The home's navigation module follows the navigation started on the details; its tap opens the navigation. */
    @Test
    public void homeModuleShowsTheNavigation() throws Exception {
        openConnectionDetails("Weidenbrück", "Bergdorf");
        find(activity.getWindow().getDecorView(), "Navigate").performClick();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof NavigationMapScreen));
        for (int i = 0; i < 6 && !(activity.getCurrentScreen() instanceof HomeFragment); i++) {
            activity.onBackPressed();
            settle(() -> activity.getCurrentScreen() instanceof HomeFragment, 1000);
        }
        assertTrue(String.valueOf(activity.getCurrentScreen()), activity.getCurrentScreen() instanceof HomeFragment);
        String noNavigation = app.getString(R.string.haf_home_module_dashboard_no_nav);
        // before the departure: the S2 from Weidenbrück, then the RE5 from Talheim Hauptbahnhof
        assertTrue(settle(() -> dashboard() != null && texts(dashboard()).contains("S2") && texts(dashboard()).contains("Then from Talheim Hauptbahnhof")));
        scrollHomeDown();
        screenshot(activity.getWindow().getDecorView(), "navigation-home-module");

        dashboard().findViewById(R.id.home_dashboard_container_connection).performClick();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof NavigationMapScreen));
        long back = System.currentTimeMillis();
        assertTrue(settle(() -> System.currentTimeMillis() > back));
        activity.onBackPressed();
        assertTrue(settle(() -> activity.getCurrentScreen() instanceof HomeFragment && dashboard() != null && dashboard().isShown()));
        // shown again, the module times its sections against now, not against when it was hidden
        assertTrue(dashboardTime() + " <= " + back, dashboardTime() > back);

        // the banner's Stop ends the navigation: the module tells there is none
        find(first(activity.getWindow().getDecorView(), NavigationBannerView.class), "Stop").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(settle(() -> texts(dashboard()).contains(noNavigation) && !texts(dashboard()).contains("S2")));
        scrollHomeDown();
        screenshot(activity.getWindow().getDecorView(), "navigation-home-module-stopped");
    }

    /** The user scrolls the home to its end, where the navigation module is. */
    private void scrollHomeDown() {
        View list = activity.findViewById(R.id.home_list);
        ((ScrollView) list.getParent()).scrollTo(0, list.getHeight());
        settle(() -> false, 300);
    }

    private HomeModuleDashboardView dashboard() {
        return first(activity.getWindow().getDecorView(), HomeModuleDashboardView.class);
    }

    /** The moment the module's current section is timed against. */
    private long dashboardTime() throws Exception {
        Field model = HomeModuleDashboardView.class.getDeclaredField("currentSectionModel");
        Field time = HomeNaviagationSegmentViewModel.class.getDeclaredField("currentTime");
        model.setAccessible(true);
        time.setAccessible(true);
        return ((CurrentTime) time.get(model.get(dashboard()))).getTime();
    }

    /** The progress rule: the clock leaves stops and sections behind, a position at a later stop moves on, nothing goes back. */
    @Test
    public void progressFollowsTheClockAndThePosition() {
        // the S2 from Weidenbrück to Talheim Hauptbahnhof, then the RE5 to Bergdorf, tomorrow
        Itinerary c = openConnectionDetails("Weidenbrück", "Bergdorf").getConnection();
        int day = c.getDeparture().getDay();
        ConnectionLoadable s2 = (ConnectionLoadable) c.getSectionAt(0);
        ConnectionLoadable re5 = (ConnectionLoadable) c.getSectionAt(1);
        CurrentTime early = before(day, s2.getStopAt(0));
        assertArrayEquals(new int[]{0, 0}, DefaultNavigationManager.findProgress(c, early, null, 0, 0));
        // a minute before the S2 leaves Talheim Markt, it has left Weidenbrück and Talheim Südbahnhof
        assertArrayEquals(new int[]{0, 2}, DefaultNavigationManager.findProgress(c, before(day, s2.getStopAt(2)), null, 0, 0));
        // a minute before the RE5 leaves, its section has begun
        assertArrayEquals(new int[]{1, 0}, DefaultNavigationManager.findProgress(c, before(day, re5.getStopAt(0)), null, 0, 0));
        // early, but the device is at Talheim Nordpark: on the RE5, one stop behind
        assertArrayEquals(new int[]{1, 1}, DefaultNavigationManager.findProgress(c, early, new GeoPoint(50.14100, 8.67500), 0, 0));
        // back at Weidenbrück, the progress stays
        assertArrayEquals(new int[]{1, 1}, DefaultNavigationManager.findProgress(c, early, new GeoPoint(50.03100, 8.77300), 1, 1));
        // at Bergdorf, the destination is reached
        assertNull(DefaultNavigationManager.findProgress(c, early, new GeoPoint(50.17900, 8.73700), 1, 1));
    }

    /** A minute before the departure at the stop. */
    private static CurrentTime before(int day, SectionStop stop) {
        int time = ConnectionUtils.pickTime(stop, true);
        int minutes = time / 100 * 60 + time % 100 - 1;
        return CurrentTime.create(day, minutes / 60 * 100 + minutes % 60);
    }

    /** The listeners that NavigationManagerProvider.addListener has on the bound service's navigation. */
    private int providerListeners() throws Exception {
        DefaultNavigationManager[] manager = new DefaultNavigationManager[1];
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                manager[0] = (DefaultNavigationManager) ((NavigationBinder) binder).getNavigationManager();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        app.bindService(new Intent(app, NavigationService.class), connection, Context.BIND_AUTO_CREATE);
        assertTrue(settle(() -> manager[0] != null));
        app.unbindService(connection);
        Field listeners = DefaultNavigationManager.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        int count = 0;
        for (Object listener : (Set<?>) listeners.get(manager[0])) {
            if (listener.getClass().getName().startsWith(NavigationManagerProvider.class.getName())) {
                count++;
            }
        }
        return count;
    }

    /** The shown dialog that asks the question. */
    private static AlertDialog stopDialog(String question) {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(question)) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /** The page the pager shows. */
    private static View page(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        return pager;
    }

    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
