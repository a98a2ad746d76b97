/*
 * Hosts a request input screen above a result screen and keeps the two in step. The constructor
 * registers the result screen, builds the input screen with this fragment as its listener, and
 * copies the edited request back to the caller's screen on back navigation. onCreateView places
 * both as child fragments. When the result screen is a MatrixListener, this fragment observes its
 * button-enabled and loading data, and setBottomScreen and onInputCleared move those observers and
 * the child registration along with the screen.
 */
package de.talnolor.ui.planner.actions;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.app.AppConfig;
import de.talnolor.app.GroupingMode;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.app.InputSource;
import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.ResultHolder;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.fragment.TalnolorFragment;

import es.treenovum.desktop_app.ui.R;

public class CombinedResultFragment extends TalnolorFragment implements ResultHolder, MatrixVisibilityListener {
    private ConnectionRequestScreen inputFragment;
    /**
     * Result screen below the inputs. It is null after onInputCleared until setBottomScreen
     * supplies a new one, and getOverview returns it cast.
     */
    TalnolorFragment bottomScreen;
    private boolean scrollable;
    /**
     * Both views are looked up in onCreateView, so they stay null until the view exists;
     * observeResult wires the push button only once it is set.
     */
    View pushIntervalButton;
    View pendingItems;

    @Override
    public BaseRequest getItem() {
        return getConnectionRequest();
    }

    @Override
    public void setItem(BaseRequest request) {
        // Only a ConnectionRequest is accepted; any other BaseRequest fails the cast.
        setInputRequest((ConnectionRequest) request);
    }

    @MainThread
    public CombinedResultFragment(TalnolorActivityHost app, TalnolorFragment screen, TalnolorFragment details) {
        super(app);
        addChildFragment(details);
        bottomScreen = details;
        createInputFragment();
        addDefaultMenuActions();
        // On back navigation, the request entered here is copied into the given screen when that
        // screen is a ConnectionRequestScreen, so it shows the request as edited here.
        setOnBackAction(screen, () -> syncInputRequest(screen));
    }

    private void syncInputRequest(TalnolorFragment screen) {
        if (screen instanceof ConnectionRequestScreen) {
            ((ConnectionRequestScreen) screen).setConnection(inputFragment.getRequest());
        }
    }

    /**
     * Drops this fragment's observers from the current result screen before observing the given
     * one, so repeated calls do not stack observers. setBottomScreen calls this before reassigning
     * bottomScreen, so the old screen is the one unhooked.
     */
    private void observeResult(MatrixListener listener) {
        if (bottomScreen instanceof MatrixListener) {
            ((MatrixListener) bottomScreen).getButtonEnabled().removeObservers(this);
            ((MatrixListener) bottomScreen).getLoading().removeObservers(this);
        }

        listener.prepare();
        listener.getButtonEnabled().observe(this, new ButtonEnabledObserver(this));
        listener.getLoading().observe(this, new LoadingObserver(this));
        if (pushIntervalButton != null) {
            pushIntervalButton.setOnClickListener(new PushButtonClickListener(this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.haf_screen_combined_request_result, container, false);
        // Compact style: one StateListAnimator entry with an empty state set matches every state,
        // so the app bar elevation stays 0 whatever its state. StateListAnimator needs Lollipop.
        if (AppConfig.getInstance().getBoolean("REQUEST_COMPACT_STYLE", false)) {
            AppBarLayout appBarLayout = root.findViewById(R.id.uplanner_appbarlayout);
            if (appBarLayout != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                StateListAnimator stateListAnimator = new StateListAnimator();
                stateListAnimator.addState(new int[]{}, ObjectAnimator.ofFloat(appBarLayout, "elevation", 0));
                appBarLayout.setStateListAnimator(stateListAnimator);
            }
        }
        // These lookups must come before observeResult, which attaches the push button click
        // listener only when the button exists.
        pushIntervalButton = root.findViewById(R.id.button_push_interval_setup_combined);
        pendingItems = root.findViewById(R.id.progress_planner_loading);
        if (bottomScreen instanceof MatrixListener) {
            observeResult((MatrixListener) bottomScreen);
        }

        // The input screen always goes into the top container. The result screen is placed with
        // replace, so anything already in the bottom container is swapped out rather than stacked.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction()
                .disallowAddToBackStack()
                .add(R.id.uplanner_top_screen, inputFragment);
        if (bottomScreen != null) {
            if (AppConfig.getInstance().getGroupingMode() != GroupingMode.TABBED_GROUPS && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                root.findViewById(R.id.uplanner_bottom_screen).setElevation(0);
            }
            transaction.replace(R.id.uplanner_bottom_screen, bottomScreen);
        }
        // A state-loss-tolerant commit, so building the view after state has been saved does not
        // throw.
        transaction.commitAllowingStateLoss();
        // Applies the current scrollable value to the freshly inflated top container.
        updateScrollFlags(root);
        return root;
    }

    private void createInputFragment() {
        inputFragment = new ConnectionRequestScreen(talnolorContext, InputSource.ANY_INPUT);
        inputFragment.setListener(this);
        addChildFragment(inputFragment);
    }

    /**
     * Swaps the result screen. Without a view, only the child registration changes, and the next
     * onCreateView places the screen in the bottom container.
     */
    @MainThread
    public void setBottomScreen(TalnolorFragment screen) {
        if (getView() != null) {
            getChildFragmentManager().beginTransaction()
                    .disallowAddToBackStack()
                    .replace(R.id.uplanner_bottom_screen, screen)
                    .commitAllowingStateLoss();
        }
        if (bottomScreen != null) {
            removeChildFragment(bottomScreen);
        }
        addChildFragment(screen);

        if (screen instanceof MatrixListener) {
            observeResult((MatrixListener) screen);
        }
        bottomScreen = screen;
    }

    // Request handling

    public ConnectionRequest getConnectionRequest() {
        return inputFragment.getRequest();
    }

    public void setInputRequest(ConnectionRequest request) {
        inputFragment.setConnection(request);
    }

    public void setScrollable(boolean scroll) {
        scrollable = scroll;
        updateScrollFlags(getView());
    }

    /**
     * Toggles SCROLL_FLAG_SCROLL on the top container. When scrollable is true the flag is
     * cleared, which pins the inputs; otherwise the flag is set so they scroll away. Example:
     * SCROLL|ENTER_ALWAYS with scrollable true becomes ENTER_ALWAYS. setLayoutParams is what
     * applies the change. Without a view it returns early, and onCreateView applies the value
     * later.
     */
    private void updateScrollFlags(View v) {
        if (v == null) {
            return;
        }

        View container = v.findViewById(R.id.uplanner_top_screen);
        // The cast requires the top container to be laid out directly inside an AppBarLayout.
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) container.getLayoutParams();
        layoutParams.setScrollFlags(scrollable ?
                layoutParams.getScrollFlags() & ~AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL :
                layoutParams.getScrollFlags() | AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        container.setLayoutParams(layoutParams);
    }

    /**
     * The result screen below the inputs, which runs the searches.
     */
    @SuppressWarnings("unchecked")
    public OverviewListener<ConnectionRequest> getOverview() {
        // Returns null once onInputCleared has run. A result screen that is not an
        // OverviewListener fails this cast.
        return (OverviewListener<ConnectionRequest>) bottomScreen;
    }

    /**
     * Cleared inputs leave no results to show, so the result screen is taken away.
     */
    void onInputCleared() {
        if (bottomScreen == null) {
            return;
        }
        // Without a view there is no transaction to run, but the child registration is still
        // dropped below.
        if (getView() != null) {
            getChildFragmentManager().beginTransaction().remove(bottomScreen).commitAllowingStateLoss();
        }
        removeChildFragment(bottomScreen);
        bottomScreen = null;
    }

    /**
     * While the matrix is shown, the inputs stay in place instead of scrolling away.
     */
    @Override
    public void onMatrixVisibilityChanged(boolean visible) {
        setScrollable(visible);
    }
}
