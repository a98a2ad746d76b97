/*
 * Receives the start, finish and error signals of the subscription deletion started by
 * ActiveConnectionManager.removeReminder, and takes no action on any of them.
 */
package de.talnolor.navigation;

class ConnectionAlertCallback implements de.talnolor.notification.push.SyncCallback {
        final ActiveConnectionManager manager;

        ConnectionAlertCallback(ActiveConnectionManager manager) {
            this.manager = manager;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onError(String s) {

        }
    }
