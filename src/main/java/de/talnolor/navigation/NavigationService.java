/*
 * Runs in the foreground, owns the NavigationManager for the stored connection, and keeps a
 * navigation notification that shows progress. onCreate builds the manager from
 * ActiveConnectionManager and registers listeners that update the notification or stop the
 * service, and onStartCommand puts the service in the foreground with that notification. Bound
 * clients reach the manager through NavigationBinder.
 */
package de.talnolor.navigation;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;

import de.talnolor.data.Itinerary;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.main.TalnolorApp;
import de.talnolor.navigation.api.NavigationManager;
import de.talnolor.notification.channel.NotificationChannelHelper;
import de.talnolor.notification.service.NotificationIds;

import es.treenovum.desktop_app.ui.R;

public class NavigationService extends Service {

    /**
     * Drawn once when the class loads; startForeground and ServiceNavigationEventListener both
     * post under this id, so each update replaces the same notification.
     */
    static final int NOTIFICATION_ID = NotificationIds.nextId();

    /**
     * These fields are package-private so that the listener classes can read and update them.
     */
    NavigationManager navigationManager;
    NotificationManagerCompat notificationManager;
    NotificationCompat.Builder notificationBuilder;

    private static DefaultNavigationManager createNavigationManager(Context context, @Nullable Itinerary connection, @Nullable ConnectionRequest request) {
        return new DefaultNavigationManager(context, connection, request);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        notificationManager = NotificationManagerCompat.from(this);

        ActiveConnectionManager connectionManager = new ActiveConnectionManager(this);
        // Connection and request are both null when nothing is stored; the manager is built
        // anyway.
        navigationManager = createNavigationManager(this,
                connectionManager.getConnection(), connectionManager.getConnectionRequest());
        navigationManager.addNavigationListener(new ServiceNavigationListener(this));
        navigationManager.addEventListener(new ServiceNavigationEventListener(this));

        // Built here so that it exists before any onStartCommand, which needs it for
        // startForeground.
        notificationBuilder = createNotificationBuilder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // start() uses startForegroundService, after which Android expects startForeground; this
        // runs on every start command and re-posts the same notification.
        startForeground(NOTIFICATION_ID, notificationBuilder.build());

        // The system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    private NotificationCompat.Builder createNotificationBuilder() {
        PendingIntent notificationContentIntent = createContentIntent();

        // Notification channels exist only from Android O on; the channel id matches the one given
        // to the builder below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            new NotificationChannelHelper(this)
                    .createChannel("talnolor-navigate-channel", getString(R.string.haf_navigation), 4);
        }

        return new NotificationCompat.Builder(this, "talnolor-navigate-channel")
                .setColor(ContextCompat.getColor(this, R.color.haf_primary))
                .setContentTitle(getText(R.string.haf_navigation))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setShowWhen(false)
                .setContentIntent(notificationContentIntent)
                .setSmallIcon(R.drawable.haf_push_info_icon)

                // We do this, so we shouldn't receive an alert on updating the notification.
                .setOnlyAlertOnce(true);
    }

    private PendingIntent createContentIntent() {
        // CLEAR_TOP with SINGLE_TOP brings an existing TalnolorApp instance forward instead of
        // stacking a new one. The action tells it to show navigation.
        Intent notificationContentIntent = new Intent("de.talnolor.android.action.SHOW_NAVIGATION", null, this, TalnolorApp.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        return PendingIntent.getActivity(
                this, 10, notificationContentIntent, 0);
    }

    /** The navigation of the stored connection, for the screens of the bound app. */
    public NavigationManager getNavigationManager() {
        return navigationManager;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder wrapping this service; the lifecycle observer unwraps it to
        // call getNavigationManager().
        return new NavigationBinder(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Starts the service only for a stored connection that NavigationUtils does not report as
     * finished; otherwise nothing happens.
     */
    public static void start(@NonNull Context context) {
        Itinerary connection = new ActiveConnectionManager(context).getConnection();
        if (connection != null && !NavigationUtils.isFinished(connection)) {
            ContextCompat.startForegroundService(context, new Intent(context, NavigationService.class));
        }
    }
}
