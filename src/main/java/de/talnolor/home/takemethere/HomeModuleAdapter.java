/*
 * Supplies the home screen list with one view per entry of its module list, in list order. Views
 * are created lazily in getView through createView and cached by module name, so a module that
 * stays in the list keeps the same view across data changes, while setModules drops the views of
 * names that disappear. The screen's events are fanned out to every cached view that implements
 * the matching interface, and the latest position result and fragment manager are stored so that
 * views built later still receive them.
 */
package de.talnolor.home.takemethere;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.home.HomeModule;
import de.talnolor.home.HomeUpdateListener;
import de.talnolor.home.screen.HomeFragment;
import de.talnolor.home.view.ConnectionLoadListener;
import de.talnolor.home.view.ConnectionRequestListener;
import de.talnolor.home.view.FragmentAttachable;
import de.talnolor.home.view.FragmentManagerAware;
import de.talnolor.home.view.HomeModuleActiveConnectionView;
import de.talnolor.home.view.HomeModuleConnectionRequestView;
import de.talnolor.home.view.HomeModuleCustomerLinkView;
import de.talnolor.home.view.HomeModuleDashboardView;
import de.talnolor.home.view.HomeModuleEosTicketsView;
import de.talnolor.home.view.HomeModuleFavoriteConnectionsView;
import de.talnolor.home.view.HomeModuleMapView;
import de.talnolor.home.view.HomeModuleNearbyDeparturesView;
import de.talnolor.home.view.HomeModuleNearbyPoiView;
import de.talnolor.home.view.HomeModuleOneFieldSearchView;
import de.talnolor.home.view.HomeModulePlannedConnectionsView;
import de.talnolor.home.view.HomeModuleRssView;
import de.talnolor.home.view.HomeModuleShortcutsView;
import de.talnolor.home.view.HomeModuleSimpleSearchView;
import de.talnolor.home.view.HomeModuleTakeMeResultView;
import de.talnolor.home.view.HomeModuleTakeMeView;
import de.talnolor.home.view.HomeModuleTicketLinkListView;
import de.talnolor.home.view.HomeModuleView;
import de.talnolor.home.view.LocationSearchState;
import de.talnolor.home.view.ModuleChangeListener;
import de.talnolor.home.view.ModuleUpdateListener;
import de.talnolor.home.view.PostAutoHomeModuleNearbyTickets;
import de.talnolor.positioning.LocationResult;
import de.talnolor.ui.adapter.CustomListAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The list of the home screen: one module view per active module, built once per module name
 * and kept while the module stays active. The adapter hands the position, the fragment manager,
 * connection requests and the screen's show, hide and refresh events on to the modules.
 */
public class HomeModuleAdapter extends CustomListAdapter {

    @NonNull
    private final TalnolorActivityHost app;
    /**
     * Passed to the modules that need the screen itself: CONNECTIONREQUEST, DASHBOARD,
     * PLANNEDCONNECTIONS and SIMPLE_SEARCH.
     */
    @NonNull
    private final HomeFragment fragment;
    /**
     * The modules in display order; a private copy, replaced only by setModules, so changes to the
     * caller's list cannot shift positions.
     */
    @NonNull
    private List<HomeModule> modules;
    /**
     * Cached views keyed by module name; the LinkedHashMap keeps creation order, which is the
     * order the broadcast methods visit views, not necessarily the display order.
     */
    private final Map<String, HomeModuleView> views = new LinkedHashMap<>();
    /**
     * While null, new views are created without a fragment manager and get it once
     * setFragmentManager passes a non-null one.
     */
    @Nullable
    private FragmentManager fragmentManager;
    /**
     * Replayed to views created later; may be null even after setLocationResult, since a null
     * result is accepted.
     */
    @Nullable
    private LocationResult lastLocation;
    /**
     * Null until the first setLocationResult; getModuleView treats it as the sign that a result
     * exists to replay.
     */
    @Nullable
    private LocationSearchState lastState;

    /**
     * @param updateListener the screen, told by the module configuration of changes
     */
    public HomeModuleAdapter(@NonNull TalnolorActivityHost app, @NonNull HomeFragment fragment,
                             @NonNull List<HomeModule> modules, @NonNull HomeUpdateListener updateListener) {
        this.app = app;
        this.fragment = fragment;
        this.modules = new ArrayList<>(modules);
    }

    @Override
    public int getCount() {
        // Counts modules, not cached views; a view exists for a position only after getView has
        // asked for it.
        return modules.size();
    }

    @Override
    public View getEmptyView(ViewGroup parent) {
        // No separate view is supplied for an empty module list.
        return null;
    }

    @Override
    public View getView(int position, ViewGroup parent) {
        // The same view instance is returned every time for a module, so it may still sit in the
        // parent it was last added to.
        HomeModuleView view = getModuleView(modules.get(position));
        // An Android view can have only one parent and adding one that still has a parent throws
        // IllegalStateException, so it is detached first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    /**
     * Shows the given modules; views of modules that are no longer active are dropped.
     */
    public void setModules(@NonNull List<HomeModule> modules) {
        this.modules = new ArrayList<>(modules);
        List<String> names = new ArrayList<>();
        for (HomeModule module : modules) {
            names.add(module.getName());
        }
        // Iterates over a copy of the keys, because removing from the map while iterating its own
        // key set would throw ConcurrentModificationException. Example: cached {MAP, RSS} and new
        // modules [RSS, SHORTCUTS] detach and drop MAP, keep RSS with its state, and SHORTCUTS is
        // built on its next getView.
        for (String name : new ArrayList<>(views.keySet())) {
            if (!names.contains(name)) {
                views.remove(name).onDetach();
            }
        }
        notifyDataChanged();
    }

    public void setFragmentManager(@Nullable FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        // A null manager is stored but not pushed to existing views, which keep the one they last
        // got.
        if (fragmentManager != null) {
            for (HomeModuleView view : views.values()) {
                attach(view);
            }
        }
    }

    /**
     * Hands the result of the position search to the modules that show something near it.
     *
     * @param firstUpdate whether this is the first result since the screen was shown
     */
    public void setLocationResult(@Nullable LocationResult result, @NonNull LocationSearchState state, boolean firstUpdate) {
        // Stored before the loop so that views created afterwards can be brought up to date by
        // getModuleView.
        lastLocation = result;
        lastState = state;
        for (HomeModuleView view : views.values()) {
            if (view instanceof ConnectionLoadListener) {
                ((ConnectionLoadListener) view).onConnectionsLoaded(result, state, firstUpdate);
            }
        }
    }

    /**
     * Asks the modules to load their content again.
     */
    public void refreshLocation() {
        // Reaches only views that implement ModuleUpdateListener and already exist; modules never
        // shown get nothing.
        for (HomeModuleView view : views.values()) {
            if (view instanceof ModuleUpdateListener) {
                ((ModuleUpdateListener) view).onModuleUpdated();
            }
        }
    }

    /**
     * Tells the modules that time has passed, so that times and countdowns are shown anew.
     */
    public void refreshData() {
        for (HomeModuleView view : views.values()) {
            if (view instanceof ModuleChangeListener) {
                ((ModuleChangeListener) view).onModuleChanged();
            }
        }
    }

    /**
     * Hands a connection request to the modules that show one.
     */
    public void showConnection(ConnectionRequest request, boolean fromFragment, boolean pushed) {
        // fromFragment and pushed are passed through unchanged to every cached
        // ConnectionRequestListener.
        for (HomeModuleView view : views.values()) {
            if (view instanceof ConnectionRequestListener) {
                ((ConnectionRequestListener) view).requestConnection(request, fromFragment, pushed);
            }
        }
    }

    /**
     * The home screen is shown.
     */
    public void resume() {
        // Show and hide reach every cached view, whatever interfaces it implements.
        for (HomeModuleView view : views.values()) {
            view.onShow();
        }
    }

    /**
     * The home screen is hidden.
     */
    public void pause() {
        for (HomeModuleView view : views.values()) {
            view.onHide();
        }
    }

    /**
     * The home screen's views are destroyed.
     */
    public void release() {
        // Views are detached but stay in the cache, so a later getView returns the same instances.
        for (HomeModuleView view : views.values()) {
            view.onDetach();
        }
    }

    @NonNull
    private HomeModuleView getModuleView(@NonNull HomeModule module) {
        // Keyed by name, so two HomeModule entries with the same name share one view.
        HomeModuleView view = views.get(module.getName());
        if (view == null) {
            view = createView(module.getName());
            view.setCaption(module.getTitle());
            view.setModuleTrackingName(module.getName().toLowerCase(Locale.ROOT));
            views.put(module.getName(), view);
            // A view created after setFragmentManager gets the manager here instead of from that
            // method's loop.
            if (fragmentManager != null) {
                attach(view);
            }
            // Replays the stored result with firstUpdate false, since the first result was already
            // handed out; skipped until a result has been set.
            if (view instanceof ConnectionLoadListener && lastState != null) {
                ((ConnectionLoadListener) view).onConnectionsLoaded(lastLocation, lastState, false);
            }
        }
        return view;
    }

    private void attach(@NonNull HomeModuleView view) {
        // Called only while fragmentManager is non-null; a view implementing both interfaces gets
        // the manager through each.
        if (view instanceof FragmentAttachable) {
            ((FragmentAttachable) view).attachFragmentManager(fragmentManager);
        }
        if (view instanceof FragmentManagerAware) {
            ((FragmentManagerAware) view).setFragmentManager(fragmentManager);
        }
    }

    /**
     * The view of the named module (see HOME_MODULE in the configuration).
     */
    @NonNull
    private HomeModuleView createView(@NonNull String name) {
        // Names match exactly and case-sensitively, since a switch on a String compares with
        // equals.
        switch (name) {
            case "ACTIVECONNECTION": {
                HomeModuleActiveConnectionView view = new HomeModuleActiveConnectionView(app.getContext());
                view.setApp(app);
                return view;
            }
            case "CONNECTIONREQUEST": {
                HomeModuleConnectionRequestView view = new HomeModuleConnectionRequestView(app.getContext());
                view.bind(app, fragment);
                return view;
            }
            case "CUSTOMERLINK": {
                HomeModuleCustomerLinkView view = new HomeModuleCustomerLinkView(app.getContext());
                view.setApp(app);
                return view;
            }
            case "DASHBOARD": {
                HomeModuleDashboardView view = new HomeModuleDashboardView(app.getContext());
                view.bindNavigation(fragment, app);
                return view;
            }
            // The one module built without any further setup.
            case "EOS_TICKETS":
                return new HomeModuleEosTicketsView(app.getContext());
            case "FAVORITE_CONNECTIONS": {
                HomeModuleFavoriteConnectionsView view = new HomeModuleFavoriteConnectionsView(app.getContext());
                view.initAdapter(app);
                return view;
            }
            case "MAP": {
                HomeModuleMapView view = new HomeModuleMapView(app.getContext());
                view.setApp(app);
                return view;
            }
            case "NEARBY_DEPARTURES": {
                HomeModuleNearbyDeparturesView view = new HomeModuleNearbyDeparturesView(app.getContext());
                view.setApp(app);
                return view;
            }
            case "ONE_FIELD_SEARCH": {
                HomeModuleOneFieldSearchView view = new HomeModuleOneFieldSearchView(app.getContext());
                view.setApp(app);
                return view;
            }
            case "PLANNEDCONNECTIONS": {
                HomeModulePlannedConnectionsView view = new HomeModulePlannedConnectionsView(app.getContext());
                view.setApp(app, fragment);
                return view;
            }
            case "POINEARBY": {
                HomeModuleNearbyPoiView view = new HomeModuleNearbyPoiView(app.getContext());
                view.setApp(app);
                return view;
            }
            case "POSTAUTO_NEARBY_TICKETS": {
                PostAutoHomeModuleNearbyTickets view = new PostAutoHomeModuleNearbyTickets(app.getContext());
                view.setApp(app);
                return view;
            }
            case "RSS": {
                HomeModuleRssView view = new HomeModuleRssView(app.getContext());
                view.setApp(app);
                return view;
            }
            case "SHORTCUTS": {
                HomeModuleShortcutsView view = new HomeModuleShortcutsView(app.getContext());
                view.setApp(app);
                return view;
            }
            case "SIMPLE_SEARCH": {
                HomeModuleSimpleSearchView view = new HomeModuleSimpleSearchView(app.getContext());
                view.setApp(app, fragment);
                return view;
            }
            case "TAKEME": {
                HomeModuleTakeMeView view = new HomeModuleTakeMeView(app.getContext());
                view.setApp(app);
                return view;
            }
            case "TAKEMETHERE": {
                HomeModuleTakeMeResultView view = new HomeModuleTakeMeResultView(app.getContext());
                view.setApp(app);
                return view;
            }
            case "TICKETLINK_LIST": {
                HomeModuleTicketLinkListView view = new HomeModuleTicketLinkListView(app.getContext());
                view.setApp(app);
                return view;
            }
            // An unknown name throws from getView, so each module name the list can hold needs a
            // case here.
            default:
                throw new IllegalArgumentException("Unknown home module " + name);
        }
    }
}
