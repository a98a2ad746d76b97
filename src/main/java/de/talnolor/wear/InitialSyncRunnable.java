package de.talnolor.wear;

/**
 * Runs the full sync of the user's data to the watch when the watch asks for it
 * ("/talnolor/config/initial_sync"), off the listener's thread.
 */
class InitialSyncRunnable implements Runnable {

	final WearCommunicationListener listener;

	InitialSyncRunnable(WearCommunicationListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		WearDataSync.init(listener.getApplicationContext());
		WearDataSync.syncAll();
	}
}
