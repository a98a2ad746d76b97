/*
 * Backs the footer of the station table through data binding: message list, general notes, scroll
 * and later buttons, print buttons, and a legend text. Most setters store a value and raise a
 * property-change notification only when it actually changes, so repeated calls with the same
 * value do not rebind. The countdown, grouped and entry-information setters all funnel into
 * updateLegend, which rebuilds the legend from the four flags. Click handlers forward to the
 * optional listeners given at construction and do nothing when those are null.
 */
package de.talnolor.location.stationtable.entries;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import de.talnolor.app.AppConfig;
import de.talnolor.app.config.message.ConfigManager;
import de.talnolor.data.Departure;
import de.talnolor.proguard.KeepViewModel;
import de.talnolor.ui.adapter.BaseDataAdapter;
import de.talnolor.ui.adapter.JourneySectionAdapter;
import de.talnolor.ui.adapter.MessageTextAdapter;
import de.talnolor.ui.expand.MessageDialogHelper;
import de.talnolor.ui.view.ItemClickListener;
import de.talnolor.utils.ConnectionHelper;
import de.talnolor.utils.TextFormatter;

import es.treenovum.desktop_app.ui.R;

@KeepViewModel
public class FooterViewModel extends BaseObservable {

    @NonNull
    private final MessageDialogHelper messageClickListener;

    private final Context context;

    @Nullable
    private final View.OnClickListener laterClickListener;

    @Nullable
    private final View.OnClickListener print2WebClickListener;

    private boolean scrollButtonVisible;

    private CharSequence scrollButtonText;

    private boolean countdown;

    private boolean showDayOfSearch;

    private boolean showCountdownInfo;

    private CharSequence legendText;

    private BaseDataAdapter messageAdapter;

    private boolean print2WebUpdateVisible;

    private boolean print2WebDownloadVisible;

    private boolean print2WebButtonsEnabled;

    private boolean grouped;

    public FooterViewModel(@NonNull Context context, @Nullable View.OnClickListener laterClickListener, @Nullable View.OnClickListener print2WebClickListener) {
        this.context = context;
        this.laterClickListener = laterClickListener;
        this.print2WebClickListener = print2WebClickListener;
        // Created once per footer and returned as the item click listener for the message list.
        messageClickListener = new MessageDialogHelper(context);
    }

    /**
     * Replaces the message adapter on every call, choosing a JourneySectionAdapter from the
     * "StationBoardFooter" config when configurable messages are enabled, otherwise a
     * MessageTextAdapter. A null station table is passed through to the adapter.
     */
    public void setStationTable(@Nullable Departure stationTable) {
        if (AppConfig.getInstance().isConfigurableMessagesEnabled()) {
            messageAdapter = new JourneySectionAdapter<>(context, ConfigManager.getInstance(context).getConfig("StationBoardFooter"), stationTable);
        }
        else {
            messageAdapter = new MessageTextAdapter<>(context, stationTable);
        }
        notifyPropertyChanged(77);
    }

    public CharSequence getNoteText() {
        // Not bindable and recomputed on every call.
        return TextFormatter.formatGeneralNotes(context);
    }

    @Bindable
    public boolean isScrollButtonVisible() {
        return scrollButtonVisible;
    }

    public void setScrollButtonVisible(boolean scrollButtonVisible) {
        if (this.scrollButtonVisible != scrollButtonVisible) {
            this.scrollButtonVisible = scrollButtonVisible;
            notifyPropertyChanged(31);
        }
    }

    @Bindable
    public CharSequence getScrollButtonText() {
        return scrollButtonText;
    }

    public void setScrollButtonText(CharSequence scrollButtonText) {
        // An unset text always updates and notifies, even if the new value is also null; otherwise
        // equals decides, so setting null over a non-null value still notifies.
        if (this.scrollButtonText == null || !this.scrollButtonText.equals(scrollButtonText)) {
            this.scrollButtonText = scrollButtonText;
            notifyPropertyChanged(73);
        }
    }

    /**
     * Does nothing when no later listener was supplied.
     */
    public void onLaterButtonClick(View view) {
        if (laterClickListener != null) {
            laterClickListener.onClick(view);
        }
    }

    public void setPrint2WebUpdateVisible(boolean print2WebUpdateVisible) {
        if (this.print2WebUpdateVisible != print2WebUpdateVisible) {
            this.print2WebUpdateVisible = print2WebUpdateVisible;
            notifyPropertyChanged(51);
        }
    }

    @Bindable
    public boolean isPrint2WebUpdateVisible() {
        return print2WebUpdateVisible;
    }

    public void setPrint2WebDownloadVisible(boolean print2WebDownloadVisible) {
        if (this.print2WebDownloadVisible != print2WebDownloadVisible) {
            this.print2WebDownloadVisible = print2WebDownloadVisible;
            notifyPropertyChanged(55);
        }
    }

    @Bindable
    public boolean isPrint2WebButtonsEnabled() {
        return print2WebButtonsEnabled;
    }

    public void setPrint2WebButtonsEnabled(boolean print2WebButtonsEnabled) {
        if (this.print2WebButtonsEnabled != print2WebButtonsEnabled) {
            this.print2WebButtonsEnabled = print2WebButtonsEnabled;
            notifyPropertyChanged(9);
        }
    }

    @Bindable
    public boolean isPrint2WebDownloadVisible() {
        return print2WebDownloadVisible;
    }

    /**
     * Does nothing when no print listener was supplied.
     */
    public void onPrint2WebClicked(View view) {
        if (print2WebClickListener != null) {
            print2WebClickListener.onClick(view);
        }
    }

    public void setCountdown(boolean countdown) {
        // The legend is rebuilt only when the flag actually flips.
        if (this.countdown != countdown) {
            this.countdown = countdown;
            updateLegend();
        }
    }

    public void setGrouped(boolean grouped) {
        if (this.grouped != grouped) {
            this.grouped = grouped;
            updateLegend();
        }
    }


    public void setEntryInformation(boolean showDayOfSearch, boolean showCountdownInfo) {
        // Updates both flags together and rebuilds the legend if either one differs.
        if (this.showDayOfSearch != showDayOfSearch || this.showCountdownInfo != showCountdownInfo) {
            this.showDayOfSearch = showDayOfSearch;
            this.showCountdownInfo = showCountdownInfo;
            updateLegend();
        }
    }

    /**
     * Starts from an empty string each time, so stale parts never remain. The day-of-search note
     * appears only if showDayOfSearch and grouped are both set; the realtime legend appears only
     * if showCountdownInfo and countdown are both set. When both appear they are joined by a
     * newline; for example, all four flags true give "note\nlegend", and only the countdown pair
     * true gives just "legend".
     */
    private void updateLegend() {
        legendText = "";
        if (showDayOfSearch && grouped) {
            legendText = ConnectionHelper.getSearchDayNote(context) + context.getString(R.string.haf_note_day_of_search);
        }

        if (showCountdownInfo && countdown) {
            legendText = TextUtils.concat(legendText, TextUtils.isEmpty(legendText) ? "" : "\n", ConnectionHelper.getRealtimeLegend(context));
        }

        // Both notifications are raised after every rebuild, even when the text came out the same.
        notifyPropertyChanged(17);
        notifyPropertyChanged(85);
    }

    @Bindable
    public CharSequence getLegendText() {
        return legendText;
    }

    @Bindable
    public boolean isLegendTextVisible() {
        // Before the first rebuild the text is null, and TextUtils.isEmpty treats that as hidden.
        return !TextUtils.isEmpty(legendText);
    }

    @Bindable
    public BaseDataAdapter getMessageAdapter() {
        return messageAdapter;
    }

    public ItemClickListener getMessageClickListener() {
        return messageClickListener;
    }
}
