package de.rendavia.mticket.view;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.transition.TransitionManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.rendavia.mticket.backend.BackendManager;
import de.rentero.mobile.android.R;

/**
 * A small wrapper around the view that displays the footer navigation.
 */
public class NavigationBar {

    private static final String TAG = "n";

    /** Our anchor. */
    private final AppCompatActivity activity;

    /** The frame that shows the action bar shadow as foreground below Lollipop. */
    private final FrameLayout toolbarFrame;

    /** The parent panel of the other navigation elements. */
    private final ViewGroup navigationBar;

    /** The main button. */
    private final Button primaryButton;

    /** The other main button. */
    private final Button journeyPlannerButton;

    /** The third main button. */
    private final Button secondaryJourneyPlannerButton;

    /** The hint text.
     * @see #setHintText(String)
     */
    private final TextView hintText;

    /** The divider between bottom navigation and the rest of the content.
     * @see #hideDivider()
     * @see #showDivider()
     */
    private final View divider;

    private boolean loading = false;

    /**
     * Creates a new NavigationBar. Usually called once in the referencing Activity.
     * 
     * @param activity
     *            The main context, needed for the lookup of the nodes
     */
    public NavigationBar(final AppCompatActivity activity, final FrameLayout toolbarFrame) {
        this.activity = activity;
        this.toolbarFrame = toolbarFrame;
        // All these ids must exist in the activity's content view, so this must run after that
        // view is set. Only the divider is null-checked later.
        navigationBar = (ViewGroup) this.activity.findViewById(R.id.rentero_navigation);
        primaryButton = (Button) this.activity.findViewById(R.id.rentero_navigation_button);
        journeyPlannerButton = (Button) this.activity.findViewById(R.id.rentero_navigation_button_journey_planner);
        secondaryJourneyPlannerButton = (Button) this.activity.findViewById(R.id.rentero_navigation_button_secondary_journey_planner);
        hintText = (TextView) this.activity.findViewById(R.id.bottom_navigation_hint_text);
        hideJourneyPlannerButton();
        hideSecondaryJourneyPlannerButton();
        divider = this.activity.findViewById(R.id.rentero_divider);
        // Needs a support action bar; the bar starts with an empty title.
        setTitle("");
    }

    /**
     * Hides the navigation bar.
     */
    public final void hideNavigation() {
        navigationBar.setVisibility(View.GONE);
    }

    /**
     * Shows both the navigation bar and the divider.
     * 
     * @see #showDivider()
     */
    public final void showNavigation() {
        navigationBar.setVisibility(View.VISIBLE);
        showDivider();
    }

    public final void setTitleRes(int resId) {
        setTitle(activity.getString(resId));
    }

    /**
     * Sets the activity title.
     */
    public final void setTitle(final CharSequence title) {
        BackendManager.getActiveBackend();
        activity.getSupportActionBar().setTitle(title);
    }

    /**
     * Configures the main button.
     * <p>
     * Besides the button text given, this method also sets the
     * {@link View#setContentDescription(CharSequence)} to the given text. Therefore later changes of the text through
     * {@link #setPrimaryButtonText(String)} have no effect on the actual content description.
     * 
     * @see #hidePrimaryButton()
     * @param text
     *            The text to display
     */
    public final void showPrimaryButton(final String text, final View.OnClickListener listener) {
        primaryButton.setVisibility(View.VISIBLE);
        primaryButton.setText(text);

        // Unset previous content description, temporarily
        primaryButton.setContentDescription(null);

        primaryButton.setOnClickListener(listener);

        // Set content description (again)
        primaryButton.setContentDescription(text);
    }

    /**
     * Sets the text for the main button.
     * 
     * For real this only updates the button label, the actual content description does not change.
     * 
     * @see #showPrimaryButton(String, View.OnClickListener)
     * @param text
     *            The text to display
     */
    public final void setPrimaryButtonText(final String text) {
        primaryButton.setText(text);
    }

    /**
     * Hides the main button
     */
    public final void hidePrimaryButton() {
        // Dropping the listener means a hidden button cannot fire and holds no reference to it.
        primaryButton.setOnClickListener(null);
        primaryButton.setVisibility(View.GONE);
    }

    /**
     * Hides the other main button
     */
    public final void hideJourneyPlannerButton() {
        journeyPlannerButton.setVisibility(View.GONE);
    }

    public final void hideSecondaryJourneyPlannerButton() {
        secondaryJourneyPlannerButton.setVisibility(View.GONE);
    }

    /**
     * Enables or disables the main button.
     * 
     * @see #showPrimaryButton(String, View.OnClickListener)
     */
    public final void setPrimaryButtonEnabled(final boolean isEnabled) {
        primaryButton.setEnabled(isEnabled);
    }

    /**
     * Hides the divider between the bottom navigation and the rest of the content.
     * <p>
     * By setting {@link View#GONE} on the divider and elevation to 0 from the navigation bar.
     * The elevation is set only on Android&nbsp;5 (Lollipop) and above.
     * 
     * @see {@link Build.VERSION_CODES#LOLLIPOP}
     */
    @TargetApi(21)
    public final void hideDivider() {
        if (divider != null) {
            divider.setVisibility(View.GONE);
        }
        // setElevation exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            navigationBar.setElevation(0f);
        }
    }

    /**
     * Shows the divider between the bottom navigation and the rest of the content.
     * <p>
     * By setting {@link View#VISIBLE} on the divider and elevation to the predefined value for bottom navigation.
     * The elevation is set only on Android&nbsp;5 (Lollipop) and above.
     * 
     * @see {@link Build.VERSION_CODES#LOLLIPOP}
     */
    @TargetApi(21)
    public final void showDivider() {
        if (divider != null) {
            divider.setVisibility(View.VISIBLE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Uses the dimension's pixel size, so the elevation matches the resource.
            navigationBar.setElevation(navigationBar.getResources().getDimensionPixelSize(R.dimen.rentero_nav_elevation));
        }
    }

    public final void resetActionBarElevation() {
        // API 22 and above change the action bar elevation, while below 21 the frame's foreground
        // shadow is used instead. On API 21 exactly, neither branch runs.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            activity.getSupportActionBar().setElevation(0f);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            toolbarFrame.setForeground(null);
        }
    }

    public final void restoreActionBarElevation() {
        // Same version split as resetActionBarElevation; on API 21 exactly, nothing changes.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            activity.getSupportActionBar().setElevation(activity.getResources().getDimension(R.dimen.rentero_actionbar_elevation));
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            toolbarFrame.setForeground(activity.getResources().getDrawable(R.drawable.ab_solid_shadow_holo));
        }
    }

    /**
     * Sets the text in the middle of the bottom navigation.
     * If the given text is empty, hides the view.
     *
     * @param text The text to display in the hint view, or {@code null} to hide the view
     */
    public final void setHintText(String text) {
        // beginDelayedTransition needs API 19, and the hint's parent must be a ViewGroup. It
        // animates the visibility change that follows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // for fancier animation
            TransitionManager.beginDelayedTransition((ViewGroup) hintText.getParent());
        }
        // Null and empty text both hide the view and clear the old text.
        if (text == null || "".equals(text)) {
            hintText.setVisibility(View.GONE);
            hintText.setText("");
        } else {
            hintText.setVisibility(View.VISIBLE);
            hintText.setText(text);
        }
    }

    public final void setTitle(final int resId) {
        setTitleRes(resId);
    }

    public final void setTitleText(final CharSequence title) {
        setTitle(title);
    }

    /**
     * Sets the main (action) button and shows the bar with it.
     */
    public final void setActionButton(final String text, final View.OnClickListener listener) {
        showPrimaryButton(text, listener);
        updateNavigation();
    }

    public final void setBottomButton(final String text, final View.OnClickListener listener) {
        setActionButton(text, listener);
    }

    public final void setBottomButtonText(final String text) {
        setPrimaryButtonText(text);
    }

    public final void setActionButtonEnabled(final boolean enabled) {
        setPrimaryButtonEnabled(enabled);
    }

    public final void setActionEnabled(final boolean enabled) {
        setPrimaryButtonEnabled(enabled);
    }

    public final void setBottomButtonEnabled(final boolean enabled) {
        setPrimaryButtonEnabled(enabled);
    }

    public final void setNavigationEnabled(final boolean enabled) {
        setPrimaryButtonEnabled(enabled);
    }

    public final void setEnabled(final boolean enabled) {
        setPrimaryButtonEnabled(enabled);
    }

    public final void showActionButton() {
        primaryButton.setVisibility(View.VISIBLE);
        updateNavigation();
    }

    public final void showBottomButton() {
        showActionButton();
    }

    public final void hideActionButton() {
        hidePrimaryButton();
        updateNavigation();
    }

    public final void hideBottomButton() {
        hideActionButton();
    }

    public final void hideActions() {
        hideActionButton();
    }

    public final void setHint(final String text) {
        setHintText(text);
        updateNavigation();
    }

    /**
     * Back to the plain screen: no main button, no hint.
     */
    public final void reset() {
        hidePrimaryButton();
        setPrimaryButtonEnabled(true);
        setHintText(null);
        updateNavigation();
    }

    public final void resetNavigation() {
        reset();
    }

    public final void resetActions() {
        reset();
    }

    public final void resetForAction() {
        reset();
    }

    public final void clearStack() {
        reset();
    }

    public final void setDefaultNavigation() {
        reset();
    }

    /**
     * Shows the bar only while it has something to show: the main button or a hint.
     */
    public final void updateNavigation() {
        if (primaryButton.getVisibility() == View.VISIBLE || hintText.getVisibility() == View.VISIBLE) {
            showNavigation();
        } else {
            hideNavigation();
        }
    }

    public final void apply() {
        updateNavigation();
    }

    public final void applyNavigation() {
        updateNavigation();
    }

    public final void refresh() {
        updateNavigation();
    }

    public final void refreshNavigationState() {
        updateNavigation();
    }

    public final void restoreNavigation() {
        restoreActionBarElevation();
        updateNavigation();
    }

    public final void updateLeftButton() {
        updateNavigation();
    }

    public final void updateRightButton() {
        updateNavigation();
    }

    /**
     * Tabs sit right below the action bar, so the bar loses its shadow while they are shown.
     */
    public final void enterTabMode() {
        resetActionBarElevation();
    }

    public final void exitTabMode() {
        restoreActionBarElevation();
    }

    public final void showTabs() {
        enterTabMode();
    }

    public final void hideTabs() {
        exitTabMode();
    }

    public final void showToolbarActions() {
        setToolbarActionsVisible(true);
    }

    public final void hideToolbarActions() {
        setToolbarActionsVisible(false);
    }

    private void setToolbarActionsVisible(final boolean visible) {
        final Toolbar toolbar = (Toolbar) activity.findViewById(R.id.rentero_toolbar);
        if (toolbar != null) {
            final Menu menu = toolbar.getMenu();
            for (int i = 0; i < menu.size(); i++) {
                menu.getItem(i).setVisible(visible);
            }
        }
    }

    public final void showActionBar() {
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().show();
        }
    }

    public final void setHomeAsUpEnabled(final boolean enabled) {
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
        }
    }
}
