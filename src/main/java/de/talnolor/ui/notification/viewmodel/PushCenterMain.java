package de.talnolor.ui.notification.viewmodel;

import android.content.Context;
import android.databinding.BaseObservable;
import android.support.v4.widget.SwipeRefreshLayout;

import de.talnolor.notification.push.PushSyncRunnable;
import de.talnolor.push.HttpClientFactory;

/**
 * The push center's model: it synchronises the subscriptions with the push server and reports
 * the progress to the push center view.
 */
public class PushCenterMain extends BaseObservable {
    final Context context;
    final LoadingIndicator view;
    private final SwipeRefreshLayout.OnRefreshListener refreshListener = new PushRefreshListener(this);

    public PushCenterMain(Context context, LoadingIndicator view) {
        this.context = context;
        this.view = view;
    }

    /**
     * The swipe-to-refresh listener of the push center's tabs.
     */
    public SwipeRefreshLayout.OnRefreshListener getOnRefreshListener() {
        return refreshListener;
    }

    /**
     * force also loads what the server reports unchanged.
     */
    public void refresh(boolean force) {
        new PushSyncRunnable(context, HttpClientFactory.create(context)).startSync(force, new PushCenterCallbacks(this));
    }
}
