/*
 * Links navigation events to NavigationService's foreground state and notification: a start sends
 * a new foreground start, reaching the destination or stopping ends the service, and progress
 * updates rewrite the notification text.
 */
package de.talnolor.navigation;

import android.content.Intent;
import android.support.v4.content.ContextCompat;

import de.talnolor.data.Itinerary;
import de.talnolor.navigation.api.NavigationEvent;
import de.talnolor.navigation.api.NavigationEventListener;

class ServiceNavigationEventListener implements NavigationEventListener {
        final NavigationService service;

        ServiceNavigationEventListener(NavigationService service) {
            this.service = service;
        }

        @Override
        public boolean onNavigationEvent(NavigationEvent event) {
            switch (event) {
                case NAVIGATION_STARTED:
                    // This goes through onStartCommand, which calls startForeground with the
                    // prepared notification.
                    ContextCompat.startForegroundService(service.getApplicationContext(), new Intent(service.getApplicationContext(), NavigationService.class));
                    break;
                case DESTINATION_REACHED:
                case NAVIGATION_STOPPED:
                    // Passing true removes the notification together with the foreground state
                    // before the service stops itself.
                    service.stopForeground(true);
                    service.stopSelf();
                    break;
            }
            // Returns false for every event, including events the switch does not handle.
            return false;
        }

        @Override
        public void onNavigationUpdate(int section, int stop) {
            Itinerary connection = service.navigationManager.getConnection();
            // section and stop go to NavigationUtils.formatProgress unchanged; posting again under
            // NOTIFICATION_ID replaces the notification, and setOnlyAlertOnce keeps the update
            // silent.
            String text = NavigationUtils.formatProgress(service, connection, section, stop);
            service.notificationBuilder.setContentText(text);
            service.notificationManager.notify(NavigationService.NOTIFICATION_ID, service.notificationBuilder.build());
        }

    }
