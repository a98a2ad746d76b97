/*
 * Builds the display text and spoken text for one station-board entry, which holds the connections
 * at a stop as either departures or arrivals. setJourneys stores the list, and setSelectedIndex
 * picks the entry behind the single-journey accessors such as platform, icon and station
 * description. buildText renders every connection into one spanned string of times, product or
 * warning icons and separators. One StopTimeFormatter is shared across calls, and setRealtime and
 * each formatDetails call reconfigure it in place. buildAccessibilityDescription reuses buildText,
 * then reads and clears the hasMessages flag that buildText sets.
 */
package de.talnolor.m.journeyinfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;

import de.talnolor.app.DelayDisplayMode;
import de.talnolor.app.MainConfig;
import de.talnolor.app.config.products.ConfigManager;
import es.treenovum.desktop_app.ui.R;
import de.talnolor.data.Connection;
import de.talnolor.data.SectionStop;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.Section;
import de.talnolor.descriptions.ConnectionDescriptions;
import de.talnolor.ui.adapter.BaseLineProvider;
import de.talnolor.utils.BaseRoute;
import de.talnolor.utils.BitmapUtils;
import de.talnolor.utils.ConnectionHelper;
import de.talnolor.utils.LineEndSpan;
import de.talnolor.utils.StopTimeFormatter;
import de.talnolor.utils.TextFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StationBoardJourneyInfo {
    /**
     * Formats stop times and delay icons; setRealtime and formatDetails change its icon mode,
     * delay kind and day offset in place, so it keeps the settings of the last call.
     */
    private final StopTimeFormatter iconHelper;
    private List<Connection> journeys = new ArrayList<Connection>();
    private boolean departure = true;
    /**
     * Set by buildText when any connection contributes product or warning icons, and cleared by
     * buildAccessibilityDescription after it appends the messaging note.
     */
    private boolean hasMessages = false;
    private boolean realtime;
    /**
     * Height limit in pixels for the route bitmap from getIconBitmap; it starts at a dimension
     * resource and setIconMaxHeight can override it.
     */
    private int iconMaxHeight;
    /**
     * Edge length in pixels of each square product or warning icon, and the size passed when
     * building the accessibility span.
     */
    private int iconSize;
    /**
     * Day the board was searched for; getFilterText compares each connection against it.
     */
    private CurrentTime filter;
    private CharSequence footer;
    /**
     * May be out of range: getSelectedJourney then falls back to the first connection, while
     * formatJourney bolds nothing.
     */
    private int selectedIndex;
    private boolean hidden;

    protected final Context context;

    public StationBoardJourneyInfo(@NonNull Context context) {
        this.context = context;
        this.iconMaxHeight = context.getResources().getDimensionPixelSize(R.dimen.haf_stationtable_prodicon_maxheight);
        this.iconSize = ConnectionHelper.getRealtimeIconHeight(context);
        // The formatter is set to show cancellations for every entry this object formats.
        iconHelper = new StopTimeFormatter(context);
        iconHelper.setShowCancelation(true);
    }

    public void setJourneys(@NonNull List<Connection> journeys) {
        // The list is stored as a copy, so later changes to the caller's list do not reach this
        // entry; getJourneys also hands out a copy.
        this.journeys = new ArrayList<>(journeys);
    }

    public List<Connection> getJourneys() {
        return new ArrayList<>(journeys);
    }

    public boolean getDeparture() {
        return this.departure;
    }

    public void setDeparture(boolean departure) {
        this.departure = departure;
    }

    public boolean getRealtime() {
        return realtime;
    }

    public void setRealtime(boolean realtime) {
        // Acts only when the value changes, so passing the current value leaves the formatter
        // untouched; the field starts as false.
        if (this.realtime != realtime) {
            this.realtime = realtime;
            if (realtime) {
                // Realtime forces the real-time icon mode. Otherwise the mode comes from the app
                // config and delays use the station-table kind, and in both cases the delay icon
                // is refreshed from the current selection.
                iconHelper.setIconMode(DelayDisplayMode.REAL_ICON);
            } else {
                iconHelper.setIconMode(MainConfig.getInstance().getDelayDisplayMode());
                iconHelper.setDelayKind("stationtable");
            }

            iconHelper.setDelayIcon(getIconRes());
        }
    }

    @DrawableRes
    public int getIconRes() {
        Connection journey = getSelectedJourney();
        if (journey == null) {
            return 0;
        }

        SectionStop details = journey.getStop();

        // A delay of zero or more gives the real-time icon when realtime is on or the configured
        // mode is REAL_ICON. A negative delay, or having no journey, yields 0, which stands for no
        // icon.
        if ((departure ? details.getDepartureDelay() : details.getArrivalDelay()) >= 0) {
            if (realtime)
                return R.drawable.haf_rt_stboard;

            if (MainConfig.getInstance().getDelayDisplayMode() == DelayDisplayMode.REAL_ICON)
                return R.drawable.haf_rt_stboard;
        }

        return 0;
    }

    @Nullable
    public Connection getSelectedJourney() {
        // For example, with three connections and selectedIndex 5 or -1 the first connection is
        // returned, and with index 2 the third.
        if (journeys.isEmpty()) {
            return null;
        }
        if (!isSelectedValid()) {
            return journeys.get(0);
        }

        return journeys.get(selectedIndex);
    }

    private boolean isSelectedValid() {
        return selectedIndex >= 0 && selectedIndex < journeys.size();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setFilter(CurrentTime filter) {
        this.filter = filter;
    }

    public boolean hasPlatform() {
        String platform = getPlatform();
        return !TextUtils.isEmpty(platform);
    }

    @Nullable
    public String getPlatform() {
        Connection journey = getSelectedJourney();
        if (journey == null) {
            return null;
        }

        SectionStop details = journey.getStop();
        if (details == null) {
            return null;
        }

        // Uses the departure or arrival platform according to the direction, labelled with the
        // platform description string.
        return TextFormatter.formatPlatformWithLabel(context, departure ? details.getDeparturePlatform() : details.getArrivalPlatform(), R.string.haf_descr_platform);
    }

    @ColorInt
    public int getPlatformColor() {
        // A changed platform gets the changed-platform colour; the resource is resolved through
        // ContextCompat to a colour int.
        int color = isPlatformChanged() ? R.color.haf_platform_changed : R.color.haf_text_normal;
        return ContextCompat.getColor(context, color);
    }

    private boolean isPlatformChanged() {
        Connection journey = getSelectedJourney();
        if (journey == null) {
            return false;
        }

        SectionStop details = journey.getStop();
        return departure ? details.isDeparturePlatformChanged() : details.isArrivalPlatformChanged();
    }

    @Nullable
    public CharSequence getInfoText() {
        Connection journey = getSelectedJourney();
        if (journey == null) {
            return null;
        }

        return TextFormatter.formatJourneyInfo(context, journey, departure);
    }

    @NonNull
    public String getArrowText() {
        // Right arrow for departures, left arrow for arrivals.
        return context.getString(departure ? R.string.haf_arrow_right : R.string.haf_arrow_left);
    }

    public boolean getHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    @Nullable
    public String getStationDescription() {
        Connection journey = getSelectedJourney();
        if (journey == null) {
            return null;
        }
        String name = journey.getStop().getStation().getName();

        return context.getResources().getString(departure ? R.string.haf_descr_departure_station : R.string.haf_descr_arrival_station, name);
    }

    public boolean hasIcon() {
        return getIconBitmap() != null;
    }

    @Nullable
    public Bitmap getIconBitmap() {
        Connection journey = getSelectedJourney();
        if (journey == null) {
            return null;
        }

        // A fresh bitmap is built on every call, so hasIcon also renders a full bitmap.
        return new BaseRoute(context, journey).createBitmap(iconMaxHeight);
    }

    @NonNull
    public Spanned buildText() {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // Each connection becomes its formatted time, a space, optional icons, an optional
        // accessibility span and a line-end span; five spaces are added only between connections.
        for (int i = 0; i < journeys.size(); i++) {
            Connection journey = journeys.get(i);

            // Append the journey to the string
            sb.append(formatJourney(journey, i)).append(" ");

            // Create a compound string for the product icons and the messages
            Spannable productsText = buildProductIcons(journey);
            if (productsText != null) {
                sb.append(productsText);

                // This is used to see if a accessibility description is needed
                hasMessages = true;
            }

            Spannable ttsSpan = ConnectionHelper.getAccessibilitySpan(journey.getJourney(), context, iconSize);

            if (ttsSpan != null) {
                sb.append(ttsSpan);
            }

            // Enforce new lines
            sb.setSpan(new LineEndSpan(), sb.length() - 1, sb.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // Append a separator
            if (i < journeys.size() - 1) {
                sb.append("     ");
            }
        }

        return sb;
    }

    @NonNull
    public CharSequence formatJourney(Connection journey, int i) {
        SpannableStringBuilder tmp = new SpannableStringBuilder(formatDetails(journey));

        // Bold is applied only for a valid selected index, so the first-connection fallback of
        // getSelectedJourney is rendered plain.
        if (isSelectedValid() && i == selectedIndex) {
            tmp.setSpan(new StyleSpan(Typeface.BOLD), 0, tmp.length(), 0);
        }

        tmp.append(getFilterText(journey));

        return tmp;
    }

    private CharSequence formatDetails(Connection journey) {
        SectionStop details = journey.getStop();

        // Each value is read from the departure or the arrival side of the stop, according to the
        // departure flag.
        int time = departure ? details.getDepartureTime() : details.getArrivalTime();
        int delay = departure ? details.getDepartureDelay() : details.getArrivalDelay();
        boolean realtimeData = departure ? details.hasDepartureRealtime() : details.hasArrivalRealtime();
        boolean cancl = departure ? details.isDepartureCanceled() : details.isArrivalCanceled();
        int tarif = departure ? details.getDepartureTariff() : details.getArrivalTariff();

        // The day offset is set before formatting because the shared formatter keeps it from the
        // previous connection.
        iconHelper.setReferenceOffset(journey.getReferenceDate().getDayOffset());

        // Realtime mode uses getStopTimeText and otherwise buildStopTimeText, with the same five
        // inputs.
        return realtime ? iconHelper.getStopTimeText(time, delay, realtimeData, cancl, tarif) : iconHelper.buildStopTimeText(time, delay, realtimeData, cancl, tarif);
    }

    @NonNull
    public CharSequence getFilterText(Connection journey) {
        // Empty when the connection falls on the filter day for its departure or arrival;
        // otherwise the search-day note.
        return !ConnectionHelper.isOnDay(journey, filter, departure) ? ConnectionHelper.getSearchDayNote(context) : "";
    }

    @Nullable
    private Spannable buildProductIcons(Connection journey) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        List<Drawable> drawables = getProductIcons(journey);

        if (drawables.isEmpty()) {
            return null;
        }

        // Each icon takes two spaces and the image covers the first one. The first icon spans 0 to
        // 1 in a builder of length 2, and the second spans 2 to 3 once the builder reaches length
        // 4, leaving one space after each image.
        for (Drawable icon : drawables) {
            ImageSpan is = new ImageSpan(icon, ImageSpan.ALIGN_BASELINE);
            builder.append("  ");
            builder.setSpan(is, builder.length() - 2, builder.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return builder;
    }

    @NonNull
    public List<Drawable> getProductIcons(Connection journey) {
        List<Drawable> drawables;

        // Line icons are used when product icons are enabled in the config; otherwise there is one
        // warning icon when the stop has messages, or none. Every drawable is then sized to an
        // iconSize square.
        if (MainConfig.getInstance().isProductIconsEnabled()) {
            drawables = loadProductIcons(journey);
        } else {
            drawables = getWarningIcons(journey);
        }

        for (Drawable d : drawables)
            d.setBounds(0, 0, iconSize, iconSize);

        return drawables;
    }

    private List<Drawable> loadProductIcons(Connection journey) {
        BaseLineProvider adapter = createProductAdapter();
        List<Section> sections = adapter.getLines(journey.getStop());
        List<Drawable> drawables = new ArrayList<>(sections.size());

        for (Section section : sections) {
            drawables.add(BitmapUtils.getDrawable(context, section));
        }

        return drawables;
    }

    @NonNull
    private BaseLineProvider createProductAdapter() {
        // The provider's configuration is looked up by getTypeName, so a subclass that overrides
        // it gets its own product configuration.
        return new BaseLineProvider(context, ConfigManager.getInstance(context).getConfig(getTypeName()));
    }

    @NonNull
    protected String getTypeName() {
        return "StationBoardJourneyInfo";
    }

    private List<Drawable> getWarningIcons(Connection journey) {
        List<Drawable> drawables;
        if (journey.getStop().getMessageCount() > 0) {
            drawables = new ArrayList<>(1);
            drawables.add(ContextCompat.getDrawable(context, R.drawable.haf_ic_rt_warn));
        } else {
            drawables = Collections.emptyList();
        }
        return drawables;
    }

    @Nullable
    public CharSequence buildAccessibilityDescription() {
        String minutes = context.getString(R.string.haf_format_stationlist_minuten);
        String minutesDescription = " " + context.getString(R.string.haf_descr_stationlist_minuten) + " ";

        Connection journey = getSelectedJourney();
        if (journey == null) {
            return null;
        }

        SectionStop details = journey.getStop();

        String product = ConnectionDescriptions.describeProductGroup(context, journey.getStop().getStation(), journey);
        String direction = ConnectionDescriptions.describeSectionArrow(context, journey.getJourney(), departure);

        String platform = "";
        if (hasPlatform()) {
            platform = TextFormatter.formatPlatformBlock(context, details, departure) + " ";
        }

        String warning = "";
        // The warning is added when either the arrival or the departure platform changed, whatever
        // the departure flag.
        if (details.isArrivalPlatformChanged() || details.isDeparturePlatformChanged()) {
            warning = context.getString(R.string.haf_descr_conn_connection_platform_changed);
        }

        String leg = context.getString(departure ? R.string.haf_descr_stationlist_departures : R.string.haf_descr_stationlist_arrivals);

        // Replace the formatted minute strings with their spoken description
        String text = buildText().toString().replaceAll(minutes, minutesDescription);
        // Fills the entry template with, in order, the product, the direction, the platform with
        // its warning, the station description, the departures or arrivals word and the spoken
        // board text.
        String descr = context.getResources().getString(R.string.haf_descr_stationtable_product_entry, product, direction, platform + " " + warning + " ", getStationDescription(), leg, text);

        SpannableStringBuilder builder = new SpannableStringBuilder(descr);

        // If the journey is canceled then add the cancelation warning
        if (details.isDepartureCanceled() || details.isArrivalCanceled()) {
            builder.append(context.getString(R.string.haf_descr_conn_connection_canceled));
        }

        if (footer != null) {
            builder.append(footer);
        }

        // buildText above has just set this flag if any icons were present; clearing it means the
        // note appears again only when a later buildText finds icons.
        if (hasMessages) {
            builder.append(context.getString(R.string.haf_descr_messaging_compact));
            hasMessages = false;
        }

        return builder;
    }

    public void setIconMaxHeight(int iconMaxHeight) {
        this.iconMaxHeight = iconMaxHeight;
    }

    public void setFooter(CharSequence footer) {
        this.footer = footer;
    }

    public StationBoardJourneyInfo copy() {
        // Copies the list, flags, footer, selection, icon height and hidden state; the filter
        // becomes a new CurrentTime made with the copy constructor, or stays null.
        StationBoardJourneyInfo copy = new StationBoardJourneyInfo(context);
        copy.setJourneys(new ArrayList<>(journeys));
        copy.setRealtime(realtime);
        copy.setDeparture(departure);
        copy.setFooter(footer);
        copy.setSelectedIndex(selectedIndex);
        copy.setIconMaxHeight(iconMaxHeight);
        CurrentTime f = filter;
        CurrentTime n = null;
        if (f != null)
            n = new CurrentTime(f);
        copy.setFilter(n);
        copy.setHidden(hidden);

        return copy;
    }

    public int getMaxItems() {
        // No limit on the number of items for this entry; subclasses can report a lower one.
        return Integer.MAX_VALUE;
    }

    @Nullable
    public TextUtils.TruncateAt getEllipsize() {
        // Null requests no ellipsizing.
        return null;
    }
}
