/*
 * Builds the kids navigation texts for boarding a ride: a line from a string resource with the
 * destination's name, an address block with the departure times of the ride and its frequency
 * alternatives, and a row of product signets for the other lines. buildStationPairs puts the ride
 * first and then the first stop of each frequency journey. findBestIndex picks the first pair
 * whose time is not before now, and buildFrequencyText joins all times with that one in bold.
 * formatAddress then names the journey of the chosen pair and adds its platform if it has one.
 */
package de.talnolor.planner.navigate;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.Pair;

import de.talnolor.app.AppConfig;
import de.talnolor.data.SectionStop;
import de.talnolor.data.ConnectionLoadable;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.Frequency;
import de.talnolor.data.Journey;
import de.talnolor.data.JourneyItem;
import de.talnolor.data.Platform;
import de.talnolor.data.Product;
import de.talnolor.format.StationTextProvider;
import de.talnolor.ui.drawable.ProductSignetDrawable;
import de.talnolor.ui.span.ProductSignetSpan;
import de.talnolor.utils.BaseRoute;
import de.talnolor.utils.StopTimeFormatter;
import de.talnolor.utils.TextFormatter;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.List;

public class NavigateStationTexts implements StationTextProvider {

    @NonNull
    private Context context;

    @NonNull
    private StopTimeFormatter formatter;

    public NavigateStationTexts(@NonNull Context context) {
        this.context = context;
        formatter = new StopTimeFormatter(context);
    }

    @Override
    @NonNull
    public CharSequence formatName(ConnectionLoadable destination) {
        return context.getString(R.string.haf_kids_navigate_enter_station_instruction, destination.getName());
    }

    /*
     * Two or three lines
     *
     * Line 1: departure title
     *
     * Line 2: departure times
     *
     * Line 3 (optional): platform
     */
    @Override
    @NonNull
    public CharSequence formatAddress(@Nullable ConnectionLoadable destination) {
        // The result stays empty when the destination is null or no time text was produced, so
        // callers get an empty text, never null.
        SpannableStringBuilder address = new SpannableStringBuilder();

        if (destination != null) {

            List<Pair<Journey, SectionStop>> stationPairs = buildStationPairs(destination);
            // stationPairs holds at least the ride here because the destination is non-null. A
            // negative result, meaning no pair has a positive time not before now, falls back to
            // index 0, the ride itself.
            int bestIndex = findBestIndex(stationPairs, destination.getStopInfo().getIndex());
            if (bestIndex < 0) {
                bestIndex = 0;
            }

            // The chosen index is passed in so that its time is set in bold among all the others.
            CharSequence frequencyText = buildFrequencyText(context, destination, stationPairs, bestIndex);

            // An empty time text means no pair was formatted, and then none of the lines are
            // added.
            if (frequencyText.length() > 0) {
                // line 1
                String title = context.getString(R.string.haf_kids_navigate_enter_station_additional_text_line_1,
                        stationPairs.get(bestIndex).first.getName());
                address.append(title);

                // line 2
                address.append(frequencyText);

                // A third line is added only when the chosen pair's stop has a platform.
                Platform platform = bestIndex < stationPairs.size() ? stationPairs.get(bestIndex).second.getPlatform() : null;

                if (platform != null) {
                    String line3 = context.getString(R.string.haf_kids_navigate_enter_station_additional_text_line_3,
                            TextFormatter.platformLabel(platform, this.context).toLowerCase(), platform.getName());
                    // The lower-cased platform label and the platform name are formatted into the
                    // resource first, and then the whole line is parsed as HTML.
                    address.append(Html.fromHtml(line3));
                }
            }
        }

        return address;
    }

    /*
     * One optional line with the product signets of the other lines of the frequency
     */
    @Override
    @NonNull
    public CharSequence formatDescription(ConnectionLoadable ride) {
        SpannableStringBuilder description = new SpannableStringBuilder();

        // A ride with no frequency, or with a frequency without journeys, gives an empty
        // description.
        Frequency frequency = ride.getFrequency();
        if (frequency != null && frequency.getJourneys() != null) {
            List<Journey> frequentRides = frequency.getJourneys();
            List<String> names = new ArrayList<>();
            names.add(ride.getLine().getName());
            for (Journey f : frequentRides) {
                if (!names.contains(f.getLine().getName())) {
                    names.add(f.getLine().getName());

                    // Signets are separated by a single space, with none before the first.
                    if (description.length() > 0) {
                        description.append(" ");
                    }
                    appendProductSignet(description, f.getLine());
                }
            }
        }

        return description;
    }

    @NonNull
    private List<Pair<Journey, SectionStop>> buildStationPairs(@Nullable ConnectionLoadable ride) {
        List<Pair<Journey, SectionStop>> pairs = new ArrayList<>();
        if (ride != null) {

            // The ride itself is always the first pair, so index 0 in the lookups below stands for
            // the ride.
            pairs.add(new Pair<Journey, SectionStop>(ride.getJourney(), ride.getConnection()));

            Frequency frequency = ride.getFrequency();
            if (frequency != null && frequency.getJourneys() != null) {

                List<Journey> journeys = frequency.getJourneys();
                for (int i = 0; i < journeys.size(); i++) {

                    Journey frequencyJourney = journeys.get(i);
                    JourneyItem item = frequencyJourney.getJourneyItem();
                    // Frequency journeys without a journey item, or with zero stops, are skipped.
                    // Pair indices therefore need not match frequency journey indices.
                    if (item != null && item.getCount() != 0) {
                        pairs.add(new Pair<>(frequencyJourney, item.getConnectionAt(0)));
                    }
                }
            }
        }
        return pairs;
    }

    @NonNull
    private CharSequence buildFrequencyText(@NonNull Context context, @NonNull ConnectionLoadable destination,
            @NonNull List<Pair<Journey, SectionStop>> stationPairs, int bestIndex) {

        SpannableStringBuilder title = new SpannableStringBuilder();

        // Times are joined by the divider resource. For three pairs with bestIndex 1 the result is
        // t0, divider, t1, divider, t2, with only t1 in bold.
        for (int i = 0; i < stationPairs.size(); i++) {
            if (title.length() > 0) {
                title.append(context.getString(R.string.haf_frequency_alternative_divider));
            }

            SectionStop stationConnection = stationPairs.get(i).second;

            int scheduledMinute = stationConnection.getScheduledTime();
            int actualMinute = stationConnection.getActualTime();
            boolean cancelled = stationConnection.isCancelled();
            boolean realtime = stationConnection.isRealtime();

            // Every time is formatted against the same reference offset, the destination's stop
            // info index.
            formatter.setReferenceOffset(destination.getStopInfo().getIndex());

            Spannable stopTimeText = formatter.buildStopTimeText(scheduledMinute, actualMinute, cancelled, realtime,
                    stationConnection.getDelayMinutes());
            if (i == bestIndex) {
                // The bold span covers the whole time text of the chosen pair.
                stopTimeText.setSpan(new StyleSpan(Typeface.BOLD), 0, stopTimeText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            title.append(stopTimeText);
        }
        return title;
    }

    /**
     * Finds the index of the first pair whose time is not before the current time.
     *
     * @return the index found, or -1 if there is none
     */
    private int findBestIndex(@NonNull List<Pair<Journey, SectionStop>> stationPairs, int idx) {
        // The current time and each pair's time are both turned into minute values through
        // CurrentTime, so they can be compared directly.
        int now = new CurrentTime().getMinutes();

        for (int i = 0; i < stationPairs.size(); i++) {
            SectionStop stationConnection = stationPairs.get(i).second;

            // Each pair's minute value comes from the stop info index and the time that
            // ConnectionUtils.pickTime returns for the stop with the flag true.
            int stationMinute = new CurrentTime(idx, ConnectionUtils.pickTime(stationConnection, true)).getMinutes();

            // A pair is taken only if its minute value is positive and not earlier than now. With
            // now at 600 and pairs at 590, 605 and 620, the result is 1; a pair at 0 is always
            // skipped.
            if (stationMinute > 0 && stationMinute >= now) {
                return i;
            }
        }

        return -1;
    }

    private void appendProductSignet(@NonNull SpannableStringBuilder builder, @NonNull Product journeyProduct) {

        // The route built for the product supplies the signet's colors and shape.
        BaseRoute alternativeRoute = new BaseRoute(this.context, journeyProduct);
        String productName = journeyProduct.getLine().getName();

        // Create product signet
        ProductSignetDrawable productSignet = new ProductSignetDrawable(context);
        productSignet.setColors(alternativeRoute.getBackgroundColor(), alternativeRoute.getTextColor(),
                alternativeRoute.getBorderColor());
        productSignet.setShape(alternativeRoute.getShape());
        // Bold signet text follows the PRODUCT_SIGNETS_BOLD_TEXT config flag, which defaults to
        // off.
        productSignet.setBoldText(AppConfig.getInstance().getBoolean("PRODUCT_SIGNETS_BOLD_TEXT", false));
        productSignet.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.haf_mini), 0,
                context.getResources().getDimensionPixelSize(R.dimen.haf_mini));

        ProductSignetSpan productSpan = new ProductSignetSpan(context, productSignet, null);
        // Apply product signet to product name
        int start = builder.length();
        builder.append(productName);
        // The span runs from the length before the append to the new end, so it covers only the
        // appended line name and leaves the earlier signets and spaces untouched.
        builder.setSpan(productSpan, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
