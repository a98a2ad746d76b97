/*
 * Banner that shows the current navigation instruction. Tapping the text opens the navigation map,
 * and the stop button stops navigation. bindNavigation attaches a BannerNavigationListener to the
 * manager once and fills in the current progress, and removeListener detaches it. Visibility is
 * applied by a runnable posted to the main looper. setVisibleState shows the banner only in
 * background tracking mode, while navigation runs and the requested state is visible.
 */
package de.talnolor.navigation.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.app.TrackingMode;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.navigation.manager.NavigationListener;
import de.talnolor.navigation.manager.NavigationManager;

import es.treenovum.desktop_app.ui.R;

/**
 * Shows information to the user about his current navigation status.
 */
public class NavigationBannerView extends LinearLayout {

    @Nullable
    NavigationManager navigator;

    TextView instructionView;
    TalnolorActivityHost activity;
    /**
     * Read once at construction from AppConfig. Outside background mode, setVisibleState never
     * shows the banner and setActivity hides it.
     */
    boolean isBackgroundMode;
    /**
     * Last requested visibility. BannerNavigationListener re-posts it on start and on connection
     * updates.
     */
    boolean visible = true;
    private BannerNavigationListener listener;

    public NavigationBannerView(Context context) {
        super(context);
        initViews();
    }

    public NavigationBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NavigationBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        setOrientation(LinearLayout.HORIZONTAL);

        isBackgroundMode = AppConfig.getInstance().getTrackingMode() == TrackingMode.BACKGROUND;

        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_navigation_banner, this);

        instructionView = findViewById(R.id.text_instruction);
        // Views are looked up with null checks, so a layout without them simply leaves those
        // actions out.
        if (instructionView != null) {
            instructionView.setOnClickListener(new OpenMapClickListener(this));
        }

        final View stopButton = findViewById(R.id.button_stop_navigation);
        if (stopButton != null) {
            stopButton.setOnClickListener(new StopNavigationClickListener(this));
        }
    }

    public void setActivity(TalnolorActivityHost activity) {
        // Outside background mode the activity is not stored, so tapping the text only tracks the
        // event, and bindNavigation cannot read the active screen.
        if (!isBackgroundMode) {
            postVisibility(false);
        } else {
            this.activity = activity;
        }
    }

    public void removeListener(Context context) {
        if (listener != null && navigator != null) {
            navigator.removeListener((NavigationListener) listener);
        }
        // Cleared even without a navigator, so a later bindNavigation registers a new listener.
        this.listener = null;
    }

    public void setVisibleState(boolean visible) {
        this.visible = visible;
        boolean navigationVisible = visible && isBackgroundMode && navigator != null && navigator.isNavigating();
        postVisibility(navigationVisible);
    }

    final void postVisibility(boolean navigationVisible) {
        // A new Handler on the main looper, so this can be called from any thread. The change
        // takes effect on a later pass of the main loop.
        new Handler(Looper.getMainLooper()).post(new VisibilityRunnable(this, navigationVisible));
    }

    public void bindNavigation(NavigationManager navigator) {
        this.navigator = navigator;

        // Only the first bind after creation or removeListener registers a listener.
        if (listener == null) {
            listener = new BannerNavigationListener(this, navigator);
            navigator.addListener((NavigationListener) listener);
        }

        if (navigator.isNavigating()) {
            // Fills in the instruction text right away instead of waiting for the next progress
            // event.
            listener.onProgressChanged(navigator.getLegIndex(), navigator.getRemainingDistance());

            TalnolorFragment activeScreen = activity != null ? activity.getScreenStack().getActiveScreen() : null;
            // The banner stays hidden without an activity or an active screen. For example,
            // NavigationMapScreen returns false from isCardAllowed.
            boolean wasVisible = activeScreen != null && activeScreen.isCardAllowed();
            setVisibleState(wasVisible);
        } else if (activity != null) {
            activity.getMapOverlay().setNavigationActive(false);
        }
    }
}
