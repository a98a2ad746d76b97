/*
 * On logout, starts a cache clear task on AsyncTask's shared thread pool rather than the serial
 * default executor, then posts a menu rebuild to the UI thread; login does nothing.
 */
package de.rendavia.mticket;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import de.rendavia.mticket.device.CacheClearTask;
import de.rendavia.mticket.sharedprefs.OnSessionChangedListener;

final class SessionChangeListener implements OnSessionChangedListener {
    final RenteroActivity activity;

    SessionChangeListener(RenteroActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("NewApi")
    public final void onUserLoggedOut() {
        (new CacheClearTask(activity.getApplicationContext())).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        activity.runOnUiThread(new MenuInvalidator(this));
    }

    @Override
    public final void onUserLoggedIn() {
    }
}
