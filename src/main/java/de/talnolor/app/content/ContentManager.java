package de.talnolor.app.content;

import android.support.annotation.MainThread;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.app.TalnolorBaseApp;
import de.talnolor.app.MapScreenHost;
import de.talnolor.app.ScreenStackManager;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.maps.screen.ExpandableMapScreen;
import de.talnolor.ui.planner.actions.ConnectionRequestScreen;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

import java.util.Stack;

/**
 * Manages the content view of the box-layout.
 */
public class ContentManager {
    /**
     * Built with no view; bindView must run before any method that lays out the content column.
     */
    private final AppCompatActivity activity;
    private final ScreenStackManager stackHolder;
    private final MapScreenHost mapHolder;

    /**
     * Map screen popped off the current stack into the map slot. It is separate from the holder's
     * shared map screen.
     */
    protected BasicMapScreen mapScreen;
    protected boolean fullWidth = false;
    protected boolean keepMapDetached = false;
    protected View view;
    protected FrameLayout contentFrame;

    /* indicate if there is a content fragment on top of the map fragment */
    protected boolean mapShowingFragment = false;
    /**
     * Set by showFragment and cleared by restoreMapFragment. While set, updateContent will not put
     * the holder's map back into the slot.
     */
    protected TalnolorFragment pendingFragment = null;


    ContentManager(AppCompatActivity activity, ScreenStackManager stackHolder, MapScreenHost mapHolder) {
        this.activity = activity;
        this.stackHolder = stackHolder;
        this.mapHolder = mapHolder;

    }

    /**
     * bind a view for the layout
     *
     * @param view the view to be used for the layout
     */
    public void bindView(View view) {
        this.view = view;
        contentFrame = (FrameLayout) view.findViewById(R.id.content_field_view1);
    }

    public boolean isFullWidth() {
        return fullWidth;
    }

    /**
     * Handle option menu item click.
     *
     * @param item MenuItem that has been clicked.
     * @return true if further click handling should be aborted.
     */
    @SuppressWarnings("unused")
    public boolean onMenuItemSelected(MenuItem item) {
        // Only an attached map screen gets the click, so a detached one never handles menu items.
        return mapScreen != null
                && mapScreen.isAdded()
                && mapScreen.onOptionsItemSelected(item);
    }

    @SuppressWarnings("unused")
    public void populateMenu(TalnolorActivityHost host, Menu menu) {
        if (mapScreen != null && mapScreen.isAdded()) {
            mapScreen.populateMenu(host, menu);
        }
    }

    public BasicMapScreen getMapScreen() {
        return mapScreen;
    }

    public void setKeepMapDetached(boolean keepMapDetached) {
        this.keepMapDetached = keepMapDetached;
    }

    /**
     * Acts only when showFragment placed a fragment. Passing false clears the flags without a
     * fragment transaction.
     */
    public void resetMapState() {
        if (pendingFragment != null) {
            restoreMapFragment(false);
        }
    }

    /**
     * Update the content view.
     *
     * @param type passed on when the new top of the stack is selected.
     */
    public void updateContent(int type) {
        // Committing to a finishing or destroyed activity's fragment manager can throw, so the
        // update is dropped.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Throws when the activity's flag is false, i.e. before the content view is set up.
        if (activity instanceof TalnolorBaseApp && !((TalnolorBaseApp) activity).contentViewInitialized) {
            throw new RuntimeException("Content view was not initialized!");
        }

        // The current stack must not be empty here, since Stack.peek throws EmptyStackException on
        // an empty stack.
        Stack<TalnolorFragment> stack = stackHolder.getScreenStack(stackHolder.getCurrentTag());

        final TalnolorFragment fragment = stack.peek();
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // Slot changes never go on the fragment back stack, so the back key cannot undo them.
        ft.disallowAddToBackStack();
        boolean replacedMapSlotContent = false;
        boolean contentFilled = false;
        // In the column layout a map screen on top goes into the map slot, not the content frame.
        // Setting contentFilled keeps dismissMap from running below.
        if (fragment instanceof BasicMapScreen && !fullWidth) {
            contentFilled = true;
            if (mapHolder.getMapScreen() == null) {
                // Do not add/add to backstack, we do not want to be able to return to the first map
                mapHolder.setMapScreen((BasicMapScreen) fragment);
                ft.replace(R.id.content_field_map, mapHolder.getMapScreen());
            } else {
                // we have to remove the fragment first, otherwise it stays isAdded()
                if (fragment.isAdded()) {
                    ft.remove(fragment);
                    // The removal is committed synchronously and a fresh transaction is started
                    // because a transaction can be committed only once.
                    ft.commitNowAllowingStateLoss();
                    manager.executePendingTransactions();
                    ft = manager.beginTransaction();
                }
                // Popped so the map is not shown in the content column as well. The next screen
                // down becomes the selected one.
                mapScreen = (BasicMapScreen) stack.pop();

                ft.replace(R.id.content_field_map, fragment);
                if (!stack.isEmpty()) {
                    // Set the top of the stack as the currently selected screen
                    final TalnolorFragment stackTop = stack.peek();
                    stackHolder.selectScreen(stackTop, type);
                }
                replacedMapSlotContent = true;
            }
        } else if (!"livemap".equals(stackHolder.getCurrentTag())) {
            // Puts the holder's map back when something else fills the slot, unless showFragment
            // placed that fragment.
            if (manager.findFragmentById(R.id.content_field_map) != mapHolder.getMapScreen()
                    && mapHolder.getMapScreen() != null
                    && !mapShowingFragment) {
                mapScreen = null;
                ft.replace(R.id.content_field_map, mapHolder.getMapScreen());
                replacedMapSlotContent = true;
            }
        }

        // The popped map only takes the slot when nothing fills it.
        if (mapScreen != null) {
            if (manager.findFragmentById(R.id.content_field_map) == null) {
                // Do not add/add to backstack, we do not want to be able to return to the first map
                ft.replace(R.id.content_field_map, mapScreen);
                replacedMapSlotContent = true;
            }
        }

        if (mapHolder.getMapScreen() != null) {
            final Fragment mapScreenInSlot = manager.findFragmentById(R.id.content_field_map);
            // Last fallback to keep the slot filled. It is skipped when a replace is already
            // queued or the map is meant to stay detached.
            if (mapScreenInSlot == null && !replacedMapSlotContent && !keepMapDetached) {
                mapHolder.getMapScreen().prepareForReattach();
                // Do not add/add to backstack, we do not want to be able to return to the first map
                ft.replace(R.id.content_field_map, mapHolder.getMapScreen());
            }
        }
        ft.commitAllowingStateLoss();
        // Runs pending transactions now so later findFragmentById calls see the new slot content.
        manager.executePendingTransactions();

        if (mapHolder.getMapScreen() instanceof ExpandableMapScreen) {
            // Expanding is allowed only while a ConnectionRequestScreen is on top. An emptied
            // stack counts as not open.
            boolean connectionRequestOpen = !stack.isEmpty() && stack.peek() instanceof ConnectionRequestScreen;
            ((ExpandableMapScreen) mapHolder.getMapScreen()).setExpandingEnabled(connectionRequestOpen);
        }

        if (!contentFilled) {
            // Also runs in full-width mode, where a map screen on top does not count as filling
            // content.
            mapHolder.dismissMap();
        }

        // The pop above can empty the stack, leaving no content to show.
        ViewUtils.setVisible(contentFrame, stack.size() > 0);
        applyContentWidth();
    }


    /**
     * Switch to full width content view.
     */
    @MainThread
    public void toggleFullWidth() {
        fullWidth = !this.fullWidth;

        // Fragments are moved only while the slot holds the holder's map. A null holder map
        // therefore matches an empty slot, and the replace is skipped.
        if (view != null &&
                activity.getSupportFragmentManager().findFragmentById(R.id.content_field_map) == mapHolder.getMapScreen()) {
            FragmentManager manager = activity.getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            ft.disallowAddToBackStack();
            final BasicMapScreen screen = mapHolder.getMapScreen();
            if (fullWidth || screen == null || !screen.isAdded()) {
                if (screen != null) {
                    ft.replace(R.id.content_field_map, screen);
                }
            } else {
                ft.replace(R.id.content_field_map, screen);
            }
            ft.commitAllowingStateLoss();
            activity.getSupportFragmentManager().executePendingTransactions();
        }
        applyContentWidth();
    }


    /**
     * Applies the column width by either using the full width of the view or the fixed width set
     * by {@code R.dimen.haf_tablet_content_column_width}, regarding whether full width is enabled
     * or disabled.
     */
    private void applyContentWidth() {
        // Does nothing before bindView. Full width hides the map slot, and column width shows it.
        if (null != this.view) {
            ViewGroup.LayoutParams params = this.contentFrame.getLayoutParams();

            params.width = this.fullWidth ?
                    ViewGroup.LayoutParams.MATCH_PARENT :
                    activity.getResources().getDimensionPixelSize(R.dimen.haf_tablet_content_column_width);

            this.contentFrame.setLayoutParams(params);
            ViewUtils.setVisible(view.findViewById(R.id.content_field_map), !fullWidth);
        }
    }

    public void showFragment(TalnolorFragment fragment) {
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.disallowAddToBackStack();
        ft.replace(R.id.content_field_map, fragment);
        // Not executed immediately. The flags are set at once, so hasPendingFragment already
        // reports true.
        ft.commitAllowingStateLoss();
        pendingFragment = fragment;
        mapShowingFragment = true;
    }

    /**
     * checks if a fragment is pending for rendering
     *
     * @return true if a fragment is pending, otherwise false
     */
    public boolean hasPendingFragment() {
        final FragmentManager manager = activity.getSupportFragmentManager();
        // Also true when the slot holds no fragment while a holder map exists.
        return mapShowingFragment ||
                manager.findFragmentById(R.id.content_field_map) != mapHolder.getMapScreen();
    }

    /**
     * Hide current content.
     *
     * @param animate true to put the map fragment back into the map slot
     * @return true if the map was restored, otherwise false
     */
    public boolean restoreMapFragment(boolean animate) {
        // Returns false without side effects unless showFragment ran first.
        if (!mapShowingFragment) {
            return false;
        }
        mapShowingFragment = false;
        pendingFragment = null;
        // Flags are already cleared even when no map exists, so a second call returns false.
        if (mapHolder.getMapScreen() != null) {
            // we need to restore the map fragment
            if (animate) {
                FragmentManager manager = activity.getSupportFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                ft.disallowAddToBackStack();
                ft.replace(R.id.content_field_map, mapHolder.getMapScreen());
                ft.commitAllowingStateLoss();
            }

            mapHolder.getMapScreen().onRestored(true);
            return true;
        }
        return false;
    }

    public boolean isSecondaryTag(String tag) {
        // The tag must not be null. The match is exact and case-sensitive.
        return tag.equals("impres") || tag.equals("contact") || tag.equals("faq") || tag.equals("ontime") || tag.equals("favorites") || tag.equals("settings") || tag.equals("info") || tag.equals("privacy");
    }
}
