/*
 * Provides a base options screen that builds its editors through a subclass adapter and keeps the
 * edits there. On close it either writes them back to the shared ResultHolder, asks for
 * confirmation, or discards them. onAttach sets the title, menu items and dismiss callback before
 * onCreateView lays the adapter's editors into the layout. Both save and dismiss end in
 * closeScreen, which hands navigation back to the parent screen. Subclasses supply the option
 * group and adapter, and may turn on refresh by overriding isRefreshable and refreshOptions.
 */
package de.talnolor.ui.details;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import de.talnolor.app.AppConfig;
import de.talnolor.app.menu.actions.RefreshMenuAction;
import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.ResultHolder;
import de.talnolor.data.request.options.ui.OptionUiGroup;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.ui.adapter.OptionsAdapter;
import de.talnolor.utils.TextFormatter;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

/**
 * Base screen for editing options of a request type RP. Edits stay in the adapter and reach the
 * shared ResultHolder only when applyOptions runs.
 */
public abstract class AbstractOptionsFragment<RP extends BaseRequest> extends TalnolorFragment {

    /**
     * Screen shown again when this one closes; closeScreen passes it to the navigator as the
     * replacement.
     */
    protected TalnolorFragment parentScreen;
    protected ResultHolder<RP> request;
    /**
     * Read once in the constructor and never reassigned, so it stays the reference point for
     * hasChanges even after applyOptions stores a new item in the holder.
     */
    private final RP originalState;

    /**
     * Null until the first onAttach; onCreateView, applyOptions, hasChanges and resetOptions all
     * dereference it, so none of them may run before the fragment is attached.
     */
    private OptionsAdapter<RP> adapter;

    public AbstractOptionsFragment(TalnolorFragment parentScreen, ResultHolder<RP> request) {
        this.parentScreen = parentScreen;
        this.request = request;
        originalState = request.getItem();
    }

    public OptionsAdapter<RP> getOptionsAdapter() {
        return adapter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The group's name id is resolved through TextFormatter, with R.string.haf_options given
        // as the alternative resource.
        setTitleText(TextFormatter.getStringResourceOr(context, getOptionUiGroup(context).getNameId(), R.string.haf_options));

        // The adapter and the reset item are created once per instance, so edits survive the
        // fragment being attached again and the menu holds one reset item.
        if (adapter == null) {
            adapter = createAdapter(context);
            // Info links inside the option editors are routed to OptionsLinkHandler, which opens
            // them as in-app pages.
            adapter.setInfoListener(new OptionsLinkHandler(this));
            if (AppConfig.getInstance().isOptionsResetEnabled()) {
                addMenuItem(R.string.haf_reset, 0, this::resetOptions);
            }
        }

        // Runs on every attach, so a dismiss goes through onCloseRequested rather than closing the
        // screen directly.
        setDismissCallback(this::onCloseRequested);
        // The refresh action appears only when a subclass returns true from isRefreshable() and the config
        // allows it.
        if (isRefreshable() && AppConfig.getInstance().isOptionsRefreshMenuEnabled()) {
            addMenuAction(new RefreshMenuAction(5, this::refreshOptions));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.haf_screen_options, container, false);
        ViewGroup optionsContainer = root.findViewById(R.id.layout_options_container);
        if (optionsContainer != null) {
            // adapter is set in onAttach, which the fragment lifecycle runs before onCreateView,
            // so it is non-null here.
            adapter.buildInto(optionsContainer);
        }
        Button button = root.findViewById(R.id.button_save);
        if (button != null) {
            // The flag defaults to true, which hides the button; the click listener is attached
            // either way.
            if (AppConfig.getInstance().getBoolean("DISABLE_ACCEPT_IN_OPTIONS", true)) {
                button.setVisibility(View.GONE);
            }
            button.setOnClickListener(this::onSaveClicked);
        }
        // findViewById returns null when the layout lacks the view; setupSwipeRefresh checks for
        // that.
        setupSwipeRefresh(root.findViewById(R.id.swipe_refresh));
        return root;
    }

    /**
     * Explicit save: writes the edits to the request and leaves without asking for confirmation.
     */
    private void onSaveClicked(View view) {
        applyOptions();
        closeScreen();
    }

    protected void setupSwipeRefresh(SwipeRefreshLayout swipeLayout) {
        if (swipeLayout != null) {
            ViewUtils.styleSwipeRefresh(swipeLayout);
            // The refresh listener is always set, but it only fires when isRefreshable() and the config
            // both enable swipe.
            swipeLayout.setEnabled(isRefreshable() && AppConfig.getInstance().isOptionsSwipeRefreshEnabled());
            swipeLayout.setOnRefreshListener(this::refreshOptions);
        }
    }

    @Override
    public void applyPendingUi() {
        super.applyPendingUi();
        // requireContext throws if the fragment is not attached; a null tracking key skips the
        // screen event.
        String trackingTitle = getOptionUiGroup(requireContext()).getTrackingKey();
        if (trackingTitle != null) {
            TrackingManager.trackScreen(requireActivity(), trackingTitle);
        }
    }

    /**
     * With DISABLE_ACCEPT_IN_OPTIONS true (the default), closing is the only way to save, so edits
     * are applied every time. Otherwise only the button saves, and closing with pending changes
     * asks before discarding them. For example, a toggled option makes hasChanges true and shows
     * the dialog.
     */
    protected void onCloseRequested() {
        if (AppConfig.getInstance().getBoolean("DISABLE_ACCEPT_IN_OPTIONS", true)) {
            applyOptions();
            closeScreen();
        } else if (hasChanges()) {
            confirmCancel();
        } else {
            closeScreen();
        }
    }

    protected void applyOptions() {
        // Replaces the holder's item with the adapter's current item, so any code holding the same
        // ResultHolder sees the new options.
        request.setItem(adapter.getItem());
    }

    // Compares the edited options with the state taken when the screen was created
    protected boolean hasChanges() {
        // Two items whose hash codes match count as unchanged.
        return adapter.getItem().hashCode() != originalState.hashCode();
    }

    private void confirmCancel() {
        // The negative button passes null, so "No" only closes the dialog and leaves the screen
        // and its edits as they are.
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.haf_options_confirm_cancel)
                .setPositiveButton(R.string.haf_yes, this::onCancelConfirmed)
                .setNegativeButton(R.string.haf_no, null)
                .show()
        ;
    }

    /**
     * Closing here skips applyOptions, so the edits never reach the request.
     */
    private void onCancelConfirmed(DialogInterface dialog, int v) {
        dialog.dismiss();
        closeScreen();
    }

    private void closeScreen() {
        // Swaps this screen for parentScreen on the navigator's stack.
        getViewNavigator().replaceScreen(parentScreen, this, 9);
    }

    @Override
    public boolean isMapScreenOpen() {
        return true;
    }

    protected void resetOptions() {
        // Resets only the adapter's item; the request keeps its item until applyOptions runs.
        adapter.reset();
    }

    protected void refreshOptions() {
        // no-op by default; subclasses may refresh here
    }

    @NonNull
    protected abstract OptionUiGroup getOptionUiGroup(@NonNull Context context);

    protected abstract OptionsAdapter<RP> createAdapter(@NonNull Context context);

    /**
     * Returning false keeps both the refresh menu action and swipe refresh off.
     */
    protected boolean isRefreshable() {
        return false;
    }

}
