/*
 * Base for a subscription store whose add, remove and status operations each run on a new
 * background thread and report through a StoreCallback. create picks one of two concrete stores
 * from the main configuration. Each public method starts a task (AddTask, RemoveTask or
 * FetchTask). The task takes the shared lock, loads the session into lastResult and then calls the
 * subclass hook, so the operations of one store run one after another.
 */
package de.talnolor.notification.push;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.app.ErrorWithCode;
import de.talnolor.app.MainConfig;
import de.talnolor.app.ServerException;
import de.talnolor.data.PushItemList;

import org.json.JSONException;

public abstract class AbstractStore {

    protected final Context context;
    /**
     * Monitor held by each task for its whole run; it orders the tasks of this store instance
     * only, not tasks across instances.
     */
    final Object lock = new Object();
    final StoreCallback callback;
    /**
     * Written by every task under lock, before the count update that reads it.
     */
    protected PushItemList lastResult;

    protected AbstractStore(@NonNull Context context, @NonNull StoreCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Returns AlarmPushHandler when the configuration reports alarm push, otherwise
     * ConnectionPushHandler.
     */
    public static AbstractStore create(@NonNull Context context, @NonNull StoreCallback callback) {
        if (MainConfig.getInstance().usesAlarmPush()) {
            return new AlarmPushHandler(context, callback);

        } else  {
            return new ConnectionPushHandler(context, callback);
        }
    }

    /**
     * Used by RemoveTask; the number it returns is subtracted from the stored line count.
     */
    protected abstract int doAdd(@NonNull String key) throws ServerException, ErrorWithCode, JSONException;

    /**
     * Used by AddTask; the number it returns is added to the line count of the freshly loaded
     * session.
     */
    protected abstract int doAddWith(@NonNull String key, @Nullable String journeyKey) throws ServerException, ErrorWithCode, JSONException;

    protected abstract PushItemList loadSession() throws Exception;

    /**
     * Returns at once; the outcome arrives later on the callback, from the worker thread.
     */
    public void addAmount(@NonNull String key, @Nullable String journeyKey) {
        new Thread(new AddTask(this,key, journeyKey)).start();
    }

    public void removeAmount(@NonNull String key) {
        new Thread(new RemoveTask(this, key)).start();
    }

    /**
     * A null key loads the status without looking up a channel icon.
     */
    public void fetchStatus(@Nullable String key) {
        new Thread(new FetchTask(this, key)).start();
    }
}
