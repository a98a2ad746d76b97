/*
 * Receives the start, finish and error signals of the reminder subscription sent by
 * ActiveConnectionManager.showReminderAlert, and does nothing with any of them.
 */
package de.talnolor.navigation;

class AutoReminderCallback implements de.talnolor.notification.push.SyncCallback {
        final ActiveConnectionManager manager;

        AutoReminderCallback(ActiveConnectionManager manager) {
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
