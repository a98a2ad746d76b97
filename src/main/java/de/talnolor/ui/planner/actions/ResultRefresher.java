/*
 * Fills the connection details views from the fragment's connection, request, connection set and
 * tariff data. Most steps touch an optional view and skip it when that view is null. With quick
 * actions present, it syncs the favourite, subscription, push and navigation states and registers
 * a NavigationStateListener for later changes. It ends by starting the weather load for the last
 * section's location and toggling the message lists by the header adapter's entry count.
 */
package de.talnolor.ui.planner.actions;

import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;

import de.talnolor.app.AppConfig;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.history.FavoriteManager;
import de.talnolor.navigation.NavigationHelper;
import de.talnolor.navigation.NavigationManagerProvider;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.utils.TextFormatter;
import de.talnolor.utils.TextStyle;

import es.treenovum.desktop_app.ui.R;

class ResultRefresher implements Runnable {
    final ConnectionDetailsFragment owner;

    ResultRefresher(ConnectionDetailsFragment detailsFragment) {
        owner = detailsFragment;
    }

    @Override
    public void run() {
        // The departure time is read up front; it becomes the weather date further down.
        CurrentTime time = owner.getFirstDepartureTime();
        if (owner.connectionRequest != null && owner.connectionRequest.hasOption("preferKnownRoutes")) {
            // This step only makes the button visible and never hides it.
            owner.hoodButton.setVisibility(View.VISIBLE);
        }
        if (owner.sotHint != null) {
            owner.sotHint.setVisible(false);
        }
        if (owner.refreshLayout != null) {
            // Pull-to-refresh is enabled only when it is configured and a map is available.
            owner.refreshLayout.setEnabled(AppConfig.getInstance().isPullToRefreshEnabled() && owner.isMapAvailable());
        }
        // The connection head is filled only when no connection set exists or the set header is
        // switched off.
        if ((owner.connectionSet == null || !AppConfig.getInstance().isConnectionSetHeaderEnabled()) &&
                owner.connectionHead != null) {
            owner.connectionHead.setConnection(owner.connectionRequest, owner.connection, -1, -1, false,
                    true, null, "ConnectionDetailsHeaderInfo", null);
        }
        if (owner.dateText != null) {
            // The same departure date is formatted twice: NORMAL style for the visible text and
            // DESCRIPTION style inside the accessibility description.
            owner.dateText.setText(TextFormatter.formatDateWithStyle(owner.getContext(),
                    owner.connection.getDeparture(), true, TextStyle.NORMAL));
            owner.dateText.setContentDescription(owner.getResources().getString(
                    R.string.haf_descr_details_date,
                    TextFormatter.formatDateWithStyle(owner.getContext(), owner.connection.getDeparture(),
                            true, TextStyle.DESCRIPTION)));
        }
        if (owner.noteText != null) {
            Spanned formattedNotes = TextFormatter.formatNotesWithTariff(owner.getContext(),
                    owner.connection, owner.connectionSet, owner.tariffInfo.getTariffs());
            owner.noteText.setText(formattedNotes);
            // The link movement method is set only when the notes contain links.
            if (TextFormatter.containsLinks(formattedNotes)) {
                owner.noteText.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        if (owner.quickActions != null) {
            owner.quickActions.setSaveButtonState(FavoriteManager.isFavorite(owner.connection));
            owner.updateSubscriptionState(owner.connection, owner.rootView, owner.quickActions);
            // With push hidden for this connection, the push button keeps whatever state it already has.
            if (!owner.isPushHidden()) {
                owner.quickActions.setPushButtonUnavailable(false);
                owner.quickActions.setPushButtonInSections(owner.subscriptionText != null);
                owner.quickActions.setPushButtonState(owner.isReminderSet());
            }
            NavigationManagerProvider.addListener(owner, new NavigationStateListener(this));
            // Navigation counts as available only for a non-null connection the helper does not
            // mark as unsupported. The handler's flag is set before setActionStates reads the
            // handler.
            boolean navigationAvailable = owner.connection != null &&
                    !NavigationHelper.isNavigationUnsupported(owner.connection);
            owner.quickActionHandler.setEnabledFlag(navigationAvailable);
            owner.quickActions.setActionStates(owner.quickActionHandler);
        }
        owner.updateOfflineMessage();
        if (owner.buyTicketEnabled) {
            Button button = owner.rootView.findViewById(R.id.button_show_buy_ticket);
            if (button != null) {
                button.setOnClickListener(new NoOpClickListener(owner));
                button.setVisibility(View.VISIBLE);
            }
        }
        // Weather is requested for the last section's location at the departure time read at the
        // start.
        owner.loadWeather(owner.connection.getLastSection().getLocation(), new java.util.Date(time.getTimeMillis()));
        CustomListView lowerMessageList = owner.rootView.findViewById(R.id.rt_lower_message_list);
        // The lower list is only ever made visible here; it is left as it is when the header
        // adapter is empty.
        if (lowerMessageList != null && owner.headerAdapter.getCount() > 0) {
            lowerMessageList.setVisibility(View.VISIBLE);
        }
        CustomListView upperMessageList = owner.rootView.findViewById(R.id.rt_upper_message_list);
        View divider = owner.rootView.findViewById(R.id.rt_upper_message_list_divider);
        // The upper list and its divider follow the header adapter: visible with one or more
        // entries, gone otherwise. The divider is touched only when the list exists.
        if (upperMessageList != null && owner.headerAdapter.getCount() > 0) {
            upperMessageList.setVisibility(View.VISIBLE);
            if (divider != null) {
                divider.setVisibility(View.VISIBLE);
            }
        } else if (upperMessageList != null) {
            upperMessageList.setVisibility(View.GONE);
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
        }
    }
}
