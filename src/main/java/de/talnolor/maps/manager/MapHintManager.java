package de.talnolor.maps.manager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.ViewGroup;

import de.talnolor.app.MainConfig;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.maps.overlay.MapHint;
import de.talnolor.maps.overlay.MapHintConsumer;
import de.talnolor.maps.overlay.MapHintRunnableConsumer;
import de.talnolor.maps.overlay.RunnableMapHint;
import de.talnolor.maps.overlay.SimpleMapHintConsumer;
import de.talnolor.maps.view.LoadingMapNotification;
import de.talnolor.maps.view.MapNotification;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Queues hints per type and hands them to consumers that are created in attachHints.
 */
public class MapHintManager {

    private List<MapHintConsumer> hintViews;
    private Map<TalnolorDataTypes.MapHintType, BlockingQueue<MapHint>> viewQueues;
    private Map<TalnolorDataTypes.MapHintType, BlockingQueue<RunnableMapHint>> taskQueues;
    private Context context;

    private LoadingMapNotification loadingView;

    public MapHintManager(Context context) {
        this.context = context;
        hintViews = new LinkedList<>();
        viewQueues = new HashMap<>();
        // Queues exist before attachHints, so hints enqueued earlier are kept and consumed once
        // the consumers start.
        viewQueues.put(TalnolorDataTypes.MapHintType.LOADING_INDICATOR, new LinkedBlockingQueue<>());
        viewQueues.put(TalnolorDataTypes.MapHintType.NOTIFICATION, new LinkedBlockingQueue<>());
        taskQueues = new HashMap<>();
        taskQueues.put(TalnolorDataTypes.MapHintType.BACKGROUND_TASK, new LinkedBlockingQueue<>());
    }


    /**
     * Shows a specific hint to the user
     *
     * @param hintType A TalnolorDataTypes.MapHintType which describes which view should be shown.
     * @param resId    A hint text to display.
     */
    public void showHint(TalnolorDataTypes.MapHintType hintType, int resId) {
        enqueueHint(hintType, context.getString(resId));
    }

    /**
     * Adds a hint to the queue of the given type, unless an equal hint is already queued.
     *
     * @param hintType A TalnolorDataTypes.MapHintType which describes which view should be shown.
     * @param hintText A hint text to display.
     */
    public void enqueueHint(TalnolorDataTypes.MapHintType hintType, String hintText) {
        try {
            MapHint hint = new MapHint(hintType, hintText);
            // Duplicates are detected through MapHint equality; an equal hint already waiting is
            // not added again.
            if (!viewQueues.get(hintType).contains(hint)) {
                viewQueues.get(hintType).put(hint);
            }
        } catch (Exception e) {
            Log.i("MapHintManager", e.getMessage(), e);
        }
    }

    public void runInBackground(int resId, @NonNull Runnable task) {
        enqueueTask(context.getString(resId), task);
    }

    /**
     * Tasks always go to the BACKGROUND_TASK queue, with no duplicate check.
     */
    public void enqueueTask(String taskName, @NonNull Runnable task) {
        try {
            taskQueues.get(TalnolorDataTypes.MapHintType.BACKGROUND_TASK)
                    .put(new RunnableMapHint(TalnolorDataTypes.MapHintType.BACKGROUND_TASK, taskName, task));
        } catch (Exception e) {
            Log.i("MapHintManager", e.getMessage(), e);
        }
    }

    /**
     * Creates the consumer for the given hint type.
     *
     * @param type MapHintType to be shown in view
     * @return MapHintConsumer for given type
     * @throws IllegalArgumentException if type is not supported
     */
    private MapHintConsumer createHintView(TalnolorDataTypes.MapHintType type, ViewGroup parent) {
        BlockingQueue<?> queue;
        MapHintConsumer consumer;

        switch (type) {
            case NOTIFICATION:
            case LOADING_INDICATOR:
                // An existing queue is reused so that hints already waiting reach the new
                // consumer.
                queue = viewQueues.containsKey(type) ? viewQueues.get(type) : new LinkedBlockingQueue<MapHint>();
                viewQueues.put(type, (BlockingQueue<MapHint>) queue);
                consumer = new SimpleMapHintConsumer(type, (BlockingQueue<MapHint>) queue, getOrCreateView(type, parent));
                break;
            case BACKGROUND_TASK:
                queue = taskQueues.containsKey(type) ? taskQueues.get(type) : new LinkedBlockingQueue<RunnableMapHint>();
                taskQueues.put(type, (BlockingQueue<RunnableMapHint>) queue);
                consumer = new MapHintRunnableConsumer(context, type, (BlockingQueue<RunnableMapHint>) queue,
                        getOrCreateView(type, parent));
                break;
            default:
                // attachHints creates a consumer for every MapHintType, so a type not handled here
                // makes attachHints throw.
                throw new IllegalArgumentException("MapHintType " + type + " is not supported");
        }
        return consumer;
    }

    private MapNotification getOrCreateView(TalnolorDataTypes.MapHintType type, ViewGroup parent) {
        MapNotification notificationView;
        // With a loading view, BACKGROUND_TASK and LOADING_INDICATOR share that single view, while
        // NOTIFICATION always gets its own view.
        if ((type == TalnolorDataTypes.MapHintType.BACKGROUND_TASK || type == TalnolorDataTypes.MapHintType.LOADING_INDICATOR)
                && loadingView != null)
            notificationView = loadingView;
        else
            notificationView = new MapNotification(context, parent);
        return notificationView;
    }

    /**
     * Creates the hint views in the given container and starts their consumers.
     *
     * @param container The container for the hint views.
     */
    public void attachHints(ViewGroup container) {
        // The flag defaults to true; reattaching removes the previous loading view before creating
        // a new one.
        if (MainConfig.getInstance().getBoolean("MAP_SINGLE_LOADING_INDICATOR", true)) {
            if (loadingView != null)
                loadingView.remove();
            loadingView = new LoadingMapNotification(container.getContext(), container);
        }

        for (TalnolorDataTypes.MapHintType type : TalnolorDataTypes.MapHintType.values()) {
            MapHintConsumer hintView = createHintView(type, container);
            hintViews.add(hintView);
            hintView.start();
        }
    }

    /**
     * Stops all consumers and releases the hint views.
     */
    public void detachHints() {
        for (MapHintConsumer hintConsumer : hintViews) {
            hintConsumer.stop();
        }
        // The queues are kept, so hints left pending survive until the next attachHints.
        hintViews.clear();
        loadingView = null;
    }
}
