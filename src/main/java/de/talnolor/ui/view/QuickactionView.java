package de.talnolor.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import es.treenovum.desktop_app.ui.R;

/**
 * The row of quick action buttons of the connection and journey details: navigate, map, share,
 * calendar, save, alarm, ticket, other tariffs and watch. Which ones show comes from a
 * {@link QuickActionVisibility}; a button without a listener stays hidden.
 */
public class QuickactionView extends LinearLayout {

    private final Button navigateButton;
    private final Button mapButton;
    private final Button shareButton;
    private final Button calendarButton;
    private final Button saveButton;
    private final Button pushButton;
    private final Button ticketButton;
    private final Button extTariffsButton;
    private final Button wearButton;

    @Nullable
    private QuickActionVisibility states;
    private boolean mapButtonEnabled = true;
    private boolean pushEnabled;
    private boolean pushUnavailable;
    private boolean pushInSections;

    public QuickactionView(Context context) {
        this(context, null);
    }

    public QuickactionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBaselineAligned(false);
        navigateButton = addButton(context.getString(R.string.haf_details_navigate));
        mapButton = addButton(context.getString(R.string.haf_show_map));
        shareButton = addButton(context.getString(R.string.haf_details_export));
        calendarButton = addButton(context.getString(R.string.haf_settings_permissions_name_calendar));
        saveButton = addButton(context.getString(R.string.haf_quickaction_save));
        pushButton = addButton(context.getString(R.string.haf_settings_push));
        ticketButton = addButton(context.getString(R.string.haf_nav_title_tariff));
        extTariffsButton = addButton(context.getString(R.string.haf_quickaction_ext_tariffs));
        wearButton = addButton(context.getString(R.string.haf_quickaction_watch));
        updateButtons();
    }

    private Button addButton(String label) {
        Button button = new Button(getContext());
        button.setText(label);
        // up to five share the row: words stay whole
        button.setAllCaps(false);
        button.setTextSize(12);
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setPadding(0, button.getPaddingTop(), 0, button.getPaddingBottom());
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    /**
     * Sets what decides which buttons show, and the label of the ticket button.
     */
    public void setActionStates(@Nullable QuickActionVisibility states) {
        this.states = states;
        updateButtons();
    }

    public void setNavigateListener(@Nullable OnClickListener listener) {
        setListener(navigateButton, listener);
    }

    public void setMapListener(@Nullable OnClickListener listener) {
        setListener(mapButton, listener);
    }

    public void setExportListener(@Nullable OnClickListener listener) {
        setListener(shareButton, listener);
    }

    public void setCalendarListener(@Nullable OnClickListener listener) {
        setListener(calendarButton, listener);
    }

    public void setSaveListener(@Nullable OnClickListener listener) {
        setListener(saveButton, listener);
    }

    public void setPushListener(@Nullable OnClickListener listener) {
        setListener(pushButton, listener);
    }

    public void setTicketListener(@Nullable OnClickListener listener) {
        setListener(ticketButton, listener);
    }

    public void setExtContentTariffsListener(@Nullable OnClickListener listener) {
        setListener(extTariffsButton, listener);
    }

    public void setWearListener(@Nullable OnClickListener listener) {
        setListener(wearButton, listener);
    }

    private void setListener(Button button, @Nullable OnClickListener listener) {
        button.setOnClickListener(listener);
        updateButtons();
    }

    /** Enables the map button; a disabled one stays visible. */
    public void setMapButtonEnabled(boolean enabled) {
        mapButtonEnabled = enabled;
        updateButtons();
    }

    /** Shows the navigate button as on (selected) while this connection is navigated. */
    public void setNavigateButtonState(boolean navigating) {
        navigateButton.setSelected(navigating);
    }

    /** Shows the save button as saved (selected) or not. */
    public void setSaveButtonState(boolean saved) {
        saveButton.setSelected(saved);
        saveButton.setText(saved ? R.string.haf_quickaction_saved : R.string.haf_quickaction_save);
    }

    /** Shows the alarm button as on (an alarm is set) or off. */
    public void setPushButtonState(boolean enabled) {
        pushEnabled = enabled;
        pushButton.setSelected(enabled);
        pushButton.setText(enabled ? R.string.haf_quickaction_push_on : R.string.haf_settings_push);
    }

    public boolean isPushEnabled() {
        return pushEnabled;
    }

    /** Greys out the alarm button while no alarm can be set. */
    public void setPushButtonUnavailable(boolean unavailable) {
        pushUnavailable = unavailable;
        updateButtons();
    }

    /** Hides the alarm button while the alarm is offered in the sections instead. */
    public void setPushButtonInSections(boolean inSections) {
        pushInSections = inSections;
        updateButtons();
    }

    private void updateButtons() {
        QuickActionVisibility s = states;
        show(navigateButton, s == null || s.showNavigate());
        show(mapButton, s == null || s.showMap());
        show(shareButton, s == null || s.showShare());
        show(calendarButton, s == null || s.showCalendar());
        show(saveButton, s == null || s.showSave());
        show(pushButton, (s == null || s.showPush()) && !pushInSections);
        show(ticketButton, s == null || s.showTariff());
        show(extTariffsButton, true);
        show(wearButton, s == null || s.showWatch());
        if (s != null && s.hasTariffTicket() && s.getTariffLabel() != null) {
            ticketButton.setText(s.getTariffLabel());
        }
        mapButton.setEnabled(mapButtonEnabled);
        pushButton.setEnabled(!pushUnavailable);
    }

    private static void show(Button button, boolean visible) {
        button.setVisibility(visible && button.hasOnClickListeners() ? View.VISIBLE : View.GONE);
    }
}
