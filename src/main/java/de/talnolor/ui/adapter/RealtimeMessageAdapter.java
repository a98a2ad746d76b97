/*
 * Builds the realtime message views for one itinerary. It counts the messages of the itinerary and
 * of all its sections, lets the base class build its messages, then either adds each section
 * message on its own when there is at most one message in total, or adds a single summary notice
 * when there are more. A cancellation, from any section with a canceled departure or arrival or an
 * itinerary in the CANCEL problem state, hides both the individual messages and the summary, and
 * createCoachCancelMessage supplies a red emphasized cancel notice instead. Itineraries marked as
 * alternatives get an emphasized alternative notice.
 */
package de.talnolor.ui.adapter;

import android.content.Context;
import android.graphics.Color;

import de.talnolor.data.Itinerary;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.RichtInfoSection;
import de.talnolor.data.Section;
import de.talnolor.data.messages.RichtInfoBuilder;

import es.treenovum.desktop_app.ui.R;

/**
 * Creates the list of realtime messages for a connection.
 *
 * @param <T> Connection object type
 */
public class RealtimeMessageAdapter<T extends Itinerary> extends JourneyMessageAdapter<T> {
    private int totalCount;

    public RealtimeMessageAdapter(Context context, T con) {
        super(context, con);
    }

    @Override
    protected void buildMessages() {
        // The total has to be set before super.buildMessages because shouldShowMessage reads it;
        // for example one itinerary message plus two sections with one each gives 3, so only the
        // summary is shown.
        totalCount = data.getMessageCount();
        for (int i = 0; i < data.getSectionCount(); i++) {
            totalCount += data.getSectionAt(i).getMessageCount();
        }
        super.buildMessages();

        // With zero or one message in total, each section message that passes shouldShowMessage is
        // listed on its own.
        if (totalCount <= 1) {
            for (int i = 0; i < data.getSectionCount(); i++) {
                for (int j = 0; j < data.getSectionAt(i).getMessageCount(); j++) {
                    RichtInfoSection m = data.getSectionAt(i).getMessage(j);
                    if (shouldShowMessage(m)) {
                        views.add(createMessageView(m));
                    }
                }
            }
        }

        // summarize the realtime messages if there are several
        if (!hasCancellation() && totalCount > 1) {
            // The summary replaces the individual messages, so the user sees one generic notice
            // rather than a list.
            String text = context.getString(R.string.haf_ov_rt_messages);

            RichtInfoBuilder infoBuilder = new RichtInfoBuilder();

            infoBuilder.setType("generic")
                    .setText(text)
                    .setStyle(1);

            views.add(createMessageView(infoBuilder.build()));
        }
    }

    @Override
    protected boolean shouldShowMessage(Section m) {
        // Before buildMessages runs, totalCount is still 0, so cancellation is the only thing that
        // hides a message.
        return !hasCancellation() && totalCount <= 1;
    }

    @Override
    protected RichtInfoSection createCoachCancelMessage(Itinerary journey) {
        if (hasCancellation()) {
            String text = context.getString(R.string.haf_ov_rt_cancelled);

            RichtInfoBuilder infoBuilder = new RichtInfoBuilder();

            infoBuilder.setType("cancel")
                    .setText(text)
                    .setStyle(1)
                    .setTextColor(Color.RED)
                    .setIconName("cancel")
                    .setEmphasized(true);

            return infoBuilder.build();
        }
        return null;
    }

    @Override
    protected RichtInfoSection createAlternativeMessage(Itinerary journey) {
        // Only itineraries flagged as IS_ALTERNATIVE get this notice; all others return null.
        if (journey.getAlternatives() == TalnolorDataTypes.Alternatives.IS_ALTERNATIVE) {
            String text = context.getString(R.string.haf_cd_rt_alternative);

            RichtInfoBuilder infoBuilder = new RichtInfoBuilder();

            infoBuilder.setType("alternative")
                    .setText(text)
                    .setStyle(1)
                    .setIconName("alternative")
                    .setEmphasized(true);

            return infoBuilder.build();
        }
        return null;
    }

    private boolean hasCancellation() {
        boolean hasCancellation = false;
        for (int i = 0; i < data.getSectionCount(); i++) {
            // The loop checks every section, and one canceled departure or arrival anywhere is
            // enough.
            if (data.getSectionAt(i).getDepartureStop().isDepartureCanceled()
                    || data.getSectionAt(i).getArrivalStop().isArrivalCanceled()) {
                hasCancellation = true;
            }
        }

        // The itinerary's CANCEL problem state counts as a cancellation even when no stop is
        // marked canceled.
        if (hasCancellation || data.getProblemState() == TalnolorDataTypes.ProblemState.CANCEL) {
            hasCancellation = true;
        }
        return hasCancellation;
    }
}
