package de.talnolor.navigation.cards;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.talnolor.data.CurrentTime;
import de.talnolor.navigation.core.Navigation;

import es.treenovum.desktop_app.ui.R;

import java.util.Calendar;

/**
 * Base card: it puts the view from createView into a sliding panel. While started, it can call
 * onTick at each full minute on the main thread.
 */
public abstract class SwipeCardFragment extends Fragment {

    private final Runnable refreshTask = new RefreshTask(this);
    protected SlidingUpPanelLayout slidingPanel;
    private Navigation navigation;
    private Handler handler;

    /**
     * navigation may be null, and subclasses check it before use.
     */
    protected SwipeCardFragment(@Nullable Navigation navigation) {
        this.navigation = navigation;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.haf_navigate_swipe_card_base, container, false);
        slidingPanel = (SlidingUpPanelLayout) rootView.findViewById(R.id.navigate_card_sliding_panel);
        ViewGroup content = (ViewGroup) rootView.findViewById(R.id.navigate_card_content);
        content.addView(createView(inflater, content));
        // The collapsed height is set after the content is added. Subclasses can change it through
        // getCollapsedHeight.
        slidingPanel.setPanelHeight(getCollapsedHeight());
        return rootView;
    }

    protected int getCollapsedHeight() {
        return getResources().getDimensionPixelSize(R.dimen.haf_navigate_card_collapsed_height_default);
    }

    @Nullable
    protected final Navigation getNavigation() {
        return navigation;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (shouldRefreshOnStart()) {
            scheduleRefresh();
        }
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    /**
     * Return {@code true} if periodic refreshing should start when this fragment is started.
     * If {@code false} is returned, {@link SwipeCardFragment#onTick() onTick()} is never called.
     *
     * @return {@code true} if fragment should be refreshed whenever started
     */
    protected abstract boolean shouldRefreshOnStart();

    /**
     * Schedule a refresh at the start of the next minute.
     */
    void scheduleRefresh() {
        prepareHandler();
        int currentSeconds = new CurrentTime().getField(Calendar.SECOND);
        // Delay to the next full minute. At second 45 it is 15 s. At second 0 it is 60 s, so the
        // delay is never zero.
        long delay = 60 - currentSeconds;
        handler.postDelayed(refreshTask, delay * 1000);
    }

    /**
     * Creates the handler on first use, otherwise cancels any scheduled refresh task.
     */
    private void prepareHandler() {
        if (handler == null) {
            // The main looper makes onTick run on the UI thread, where views may be touched.
            handler = new Handler(Looper.getMainLooper());
        } else {
            // Cancels a pending task so repeated scheduling never runs two refresh chains at once.
            cancelRefresh();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // RefreshTask reschedules itself, so without this cancel, ticks would continue after stop.
        cancelRefresh();
    }

    /**
     * Cancels any scheduled refresh task.
     */
    private void cancelRefresh() {
        if (handler != null) {
            handler.removeCallbacks(refreshTask);
        }
    }

    /**
     * Refresh the card. Called every minute at XX:XX:00 if {@link SwipeCardFragment#shouldRefreshOnStart() shouldRefreshOnStart()}
     * returns {@code true}.
     */
    protected void onTick() {
    }

}
