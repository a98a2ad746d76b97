/*
 * Manages a map flyout panel: it keeps the flyout being shown and the one before it, and fills the
 * BasicFlyout view with the current flyout's header, footer and either its fragment or its content
 * view. State changes are never applied directly: postState queues a FlyoutStateTask on the main
 * looper, and postedState chains the queued transitions so that each task gets the target of the
 * post before it as its start state. When the flyout is disabled at construction, showFlyout only
 * records the flyout and postState does nothing. The screen is held weakly and gets a selection
 * listener in the constructor.
 */
package de.talnolor.maps.manager;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.location.picker.AddressPickListener;
import de.talnolor.maps.flyout.MapFlyout;
import de.talnolor.maps.location.LocationSelectionListener;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.maps.view.BasicFlyout;
import de.talnolor.utils.AppInfo;

import es.treenovum.desktop_app.ui.R;

import java.lang.ref.WeakReference;

public class FlyoutController {

    /**
     * The state reported by getState and getFlyoutType; none of the methods here assign it after
     * its initial CLOSED.
     */
    FlyoutState state = FlyoutState.CLOSED;
    /** The state the last posted transition leads to; the next transition starts from it. */
    private FlyoutState postedState = FlyoutState.CLOSED;
    @Nullable
    MapFlyout currentFlyout;
    BasicFlyout flyoutView;
    Animation flyinAnimation;

    AutoRefreshTask touchListener = new AutoRefreshTask(this);
    private LocationSelectionListener screenListener = new ScreenLifecycleListener(this);
    boolean pendingHide;
    boolean flyoutActive;
    @Nullable
    MapFlyout previousFlyout;
    /**
     * A weak reference, so the controller does not keep the screen alive; fillFlyout treats a
     * cleared reference like a screen that is not visible.
     */
    WeakReference<BasicMapScreen> screenRef;

    volatile boolean animating;

    private boolean flyoutEnabled;

    /**
     * The parent must contain view_map_flyout as a BasicFlyout, or the cast throws a
     * ClassCastException; touches on the flyout are handed to a forwarder together with the touch
     * receiver view.
     */
    public FlyoutController(@NonNull View parent, boolean enableFlyout, BasicMapScreen screen) {
        this.flyoutEnabled = enableFlyout;
        View touchReceiver = parent.findViewById(R.id.view_touch_receiver);
        flyoutView = (BasicFlyout) parent.findViewById(R.id.view_map_flyout);
        flyoutView.setOnTouchListener(new FlyoutTouchForwarder(this, touchReceiver));
        flyoutView.setOnFlyoutStateChangedListener(new FlyoutContentListener(this));

        flyinAnimation = AnimationUtils.loadAnimation(parent.getContext(), R.anim.haf_map_flyin_animation_bottom);
        // This replaces whatever interpolator the animation resource defines.
        flyinAnimation.setInterpolator(new LinearOutSlowInInterpolator());

        screen.addLocationSelectionListener(screenListener);
        screenRef = new WeakReference<>(screen);
    }

    /**
     * Only tablets get the fixed flyout width from the dimension resource; on phones the layout
     * params are left untouched.
     */
    public void updateWidth() {
        if (AppInfo.isTablet) {
            FrameLayout.LayoutParams flyoutParams = (FrameLayout.LayoutParams) flyoutView.getLayoutParams();
            flyoutParams.width = flyoutView.getResources().getDimensionPixelSize(R.dimen.haf_width_mapflyout);
            flyoutView.requestLayout();
        }
    }

    public void showFlyout(@NonNull MapFlyout flyout) {
        if (currentFlyout != null) currentFlyout.onVisibilityChanged(true);

        // The swap and flyoutActive happen before the enabled check, so a disabled controller
        // still tracks which flyout is current.
        previousFlyout = currentFlyout;
        currentFlyout = flyout;

        flyoutActive = true;

        if (!flyoutEnabled) return;

        updateWidth();
        currentFlyout.setMapManager(this);

        // The views are rebuilt only when the flyout is not expanded; an expanded flyout keeps its
        // views and still posts OPENED.
        if (getState() != FlyoutState.EXPANDED) {
            fillFlyout();
            postState(FlyoutState.OPENED);
        } else {
            postState(FlyoutState.OPENED);
        }

        int[] offsets = flyout.getExtraOffsets();
        // Margins change only when exactly four offsets are given; any other length leaves the
        // animation margins as they were.
        if (offsets.length == 4) {
            flyoutView.setAnimationBaseMargin(offsets[0], offsets[1], offsets[2], offsets[3]);
        }
    }

    final void fillFlyout() {
        // All views are removed first, so a null currentFlyout leaves the view empty.
        flyoutView.removeAllViews();

        if (currentFlyout != null) {
            flyoutView.setHeaderView(currentFlyout.getHeaderView());
            flyoutView.setFooterView(currentFlyout.getFooterView());

            BasicMapScreen screen = screenRef != null ? screenRef.get() : null;
            // The fragment is used only while the screen is still referenced and visible;
            // otherwise the content view is the fallback, and if neither applies only the header
            // and footer remain.
            if (currentFlyout.getFragment() != null && screen != null && screen.isVisible()) {
                flyoutView.setContentFragment(currentFlyout.getFragment(), screen.getChildFragmentManager());
            } else if (currentFlyout.getContentView() != null) {
                flyoutView.setContentView(currentFlyout.getContentView(), currentFlyout.hasContent());
            }
        }
    }

    public TalnolorDataTypes.FlyoutType getFlyoutType() {
        // A CLOSED flyout reports NONE even when a flyout object is still held.
        if (state == FlyoutState.CLOSED) return TalnolorDataTypes.FlyoutType.NONE;
        else return currentFlyout != null ? currentFlyout.getType() : TalnolorDataTypes.FlyoutType.NONE;
    }

    public void postState(FlyoutState nextState) {
        if (!flyoutEnabled) return;

        // The previous state is the one the transition posted before leads to, since the tasks
        // run in posting order, even when that one has not run yet.
        FlyoutState prevState = postedState;
        postedState = nextState;

        // Posting to the main looper runs the task on the UI thread from any caller. For example,
        // postState(OPENED) then postState(EXPANDED) before either runs queues CLOSED to OPENED,
        // then OPENED to EXPANDED.
        Handler uiThread = new Handler(Looper.getMainLooper());
        uiThread.post(new FlyoutStateTask(this, nextState, prevState));
    }

    public void restoreIfHidden() {
        // hideFlyout clears the flag, so a second call does nothing until pendingHide is set
        // again.
        if (pendingHide) hideFlyout();
    }

    final void hideFlyout() {
        // The view is hidden before its state is reset, and pendingHide is cleared last.
        flyoutView.setVisibility(View.GONE);
        flyoutView.resetState();
        pendingHide = false;
    }

    public FlyoutState getState() {
        return state;
    }

    /**
     * Forwards the given listener and values to the current flyout, if there is one.
     *
     * @param listener The listener to pass on.
     * @param index    The first value to pass on.
     * @param type     The second value to pass on.
     */
    public void forwardTouch(AddressPickListener listener, int index, int type) {
        // Without a current flyout the call is ignored.
        if (currentFlyout != null)
            currentFlyout.setLocation(listener, index, type);
    }
}
