package de.talnolor.app;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDexApplication;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;

import de.talnolor.app.menu.NavigationMenuProvider;
import de.talnolor.app.menu.factory.XmlBasedMenuFactory;
import de.talnolor.storage.PreferenceStore;
import de.talnolor.ticketing.TicketingProvider;
import de.talnolor.ticketing.TicketingSystem;
import de.talnolor.ticketing.TicketingSystemType;
import de.talnolor.tracking.TrackingEventForwarder;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.utils.AppInfo;
import de.talnolor.wear.WearDataSync;

/**
 * Application subclass that initializes the TALNOLOR system on creation.
 * <p>
 * To start the TALNOLOR system from elsewhere call one of the provided initialize() methods.
 */
public class TalnolorApplication extends MultiDexApplication {
    private static NavigationMenuProvider externalMenuProvider = null;

    /**
     * Returns the menu provider injected via {@link #initialize(Context, NavigationMenuProvider)}, or null if null has been provided.
     * @return          the injected NavigationMenuProvider, or null
     */
    public static NavigationMenuProvider getExternalMenuProvider() {
        return externalMenuProvider;
    }

    /**
     * Initializes the TALNOLOR system for use in the context provided.
     *
     * @param context            a context to be used when initializing the TALNOLOR system
     */
    public static void initialize(Context context, NavigationMenuProvider externalMenuProvider) {
        // Also runs from attachBaseContext, so it must tolerate repeated calls; callers outside
        // this class may reach initialize without that earlier call.
        initializeCore(context);

        if(AppInfo.isWearSupported()) {
            // init wear connection
            WearDataSync.init(context.getApplicationContext());
        }

        // Stored before the menus are built, so it is already in place while they are created.
        TalnolorApplication.externalMenuProvider = externalMenuProvider;
        createDrawerMenuProvider(context);

        // bottom navigation menu.
        createBottomMenuProvider(context);

        TrackingManager.startTracking(context.getApplicationContext());

        if (TicketingSystem.isActive(TicketingSystemType.EOS)) {
            TicketingProvider provider = TicketingSystem.createConnector(TicketingProvider.class);
            // The ticket notification needs both a connector and a configured EOS_BACKENDKEY;
            // otherwise EOS setup is skipped entirely.
            if (provider != null && AppConfig.getInstance().hasOption("EOS_BACKENDKEY")) {

                provider.showTicketNotification(context, AppConfig.getInstance().getString("EOS_BACKENDKEY"),
                        AppConfig.getInstance().getString("EOS_CLIENTNAME"), AppConfig.getInstance()
                        .getString("EOS_APIKEY"),
                        AppConfig.getInstance().getBoolean("TICKETING_STATIONFINDER_ENABLED", false));

                // Not every EOS library supports tracking
                try {
                    provider.requestTicketUpdate(context, new TrackingEventForwarder("ticket-shop"), AppConfig
                            .getInstance().getString("EOS_BACKENDKEY"));
                } catch (Exception e) {
                    // Any failure here is swallowed so initialization continues; it is logged only
                    // in debug mode.
                    if (AppInfo.isDebugMode()) {
                        Log.i("TalnolorApp", "Tracking not supported with this eos library.");
                    }
                }
            }
        }

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @NonNull
    static NavigationMenuProvider createDrawerMenuProvider(Context context) {
        XmlBasedMenuFactory menuFactory = new XmlBasedMenuFactory(context, "drawer");
        return menuFactory.createNavigationMenuProvider();
    }

    @Nullable
    static NavigationMenuProvider createBottomMenuProvider(Context context) {
        // The bottom menu exists only when USE_BOTTOM_NAVIGATION is true; by default the result is
        // null.
        if (MainConfig.getInstance().getBoolean("USE_BOTTOM_NAVIGATION", false)) {
            XmlBasedMenuFactory menuFactory = new XmlBasedMenuFactory(context, "bottom");
            return menuFactory.createNavigationMenuProvider();
        }
        return null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before super so the configuration and locale are applied before the base context is
        // localized.
        initializeCore(base);
        super.attachBaseContext(AppInfo.localizeContext(base));
    }

    private static void initializeCore(Context context) {
        // Setting up configuration.
        if (AppConfig.getInstance() == null) {
            AppConfig.initialize(context);
        }
        AppInfo.applyConfiguration(context.getResources().getConfiguration());

        // Setting up the preference store.
        PreferenceStore.init(context);
        AppPreferences.init(context);
    }

    /**
     * Initializes the TALNOLOR system for use in the context provided.
     *
     * @param context            a context to be used when initializing the TALNOLOR system
     */
    public static void initialize(Context context) {
        initialize(context, null);
    }

    /**
     * Applies the passed configuration to the app and sets the app's locale on it.
     */
    public static void handleConfigurationChange(Context context, Configuration newConfig) {
        AppInfo.applyConfiguration(newConfig);
        // This mutates the passed Configuration, so callers should hand in a copy.
        newConfig.setLocale(AppInfo.getLocale());
    }

    /**
     * Releases the external menu provider.
     */
    public static void shutdown(Context context) {
        externalMenuProvider = null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initialize(this);
        // crash reports are offered only when the user allowed them in the settings
        if (AppPreferences.getInstance().isCrashlyticsEnabled()) {
            de.talnolor.android.CrashReporter.setApplication(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Copied so that setting the locale does not alter the Configuration object the system
        // passed in.
        Configuration configuration = new Configuration(newConfig);
        handleConfigurationChange(getApplicationContext(), configuration);
        getBaseContext().getResources().updateConfiguration(configuration,
                getBaseContext().getResources().getDisplayMetrics());
        super.onConfigurationChanged(configuration);
    }
}
