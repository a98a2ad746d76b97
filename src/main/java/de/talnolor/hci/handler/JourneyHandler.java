/*
 * Builds JourneyDetails requests for one or many journey references and reads journey results into
 * the app's HciJourney objects. createDetails fills each service request, both for the
 * single-frame request and for the batch. The batch numbers its frames by their position in the
 * list. The nested Parser walks the result frames in order and reads both JourneyDetails and
 * JourneyMatch results. It holds no state, and getParser and getResultParser each return a fresh
 * instance.
 */
package de.talnolor.hci.handler;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.Journey;
import de.talnolor.data.JourneyItem;
import de.talnolor.data.JourneyReference;
import de.talnolor.data.conversion.HciDataConverter;
import de.talnolor.data.hci.HciJourney;
import de.talnolor.hci.model.HCIJourney;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCIServiceMethod;
import de.talnolor.hci.model.HCIServiceRequestFrame;
import de.talnolor.hci.model.HCIServiceRequest_JourneyDetails;
import de.talnolor.hci.model.HCIServiceResultFrame;
import de.talnolor.hci.model.HCIServiceResult_JourneyDetails;
import de.talnolor.hci.model.HCIServiceResult_JourneyMatch;
import de.talnolor.utils.TextInfo;
import de.talnolor.utils.ViewData;
import de.talnolor.utils.ViewFlags;

import java.util.ArrayList;
import java.util.List;

/**
 * The details of journeys (JourneyDetails, or the trips a JourneyMatch found): their stops with times and platforms.
 */
public class JourneyHandler extends HciRequestBuilder {

    public JourneyHandler(String version, String language, TextInfo auth, ViewFlags features, ViewData client) {
        super(version, language, auth, features, client, null);
    }

    /**
     * The single request and the batch share this method, so both ask for the same details.
     */
    private HCIServiceRequest_JourneyDetails createDetails(JourneyReference reference) {
        HCIServiceRequest_JourneyDetails details = new HCIServiceRequest_JourneyDetails();
        details.setJid(reference.getId());
        CurrentTime date = reference.getTime();
        // Without a time, the date field stays unset.
        if (date != null) {
            details.setDate(HciDataConverter.formatDate(date));
        }
        // The pass list is always requested, because the stops with their times are what the
        // parser reads.
        details.setGetPasslist(true);
        // A missing set of feature flags asks for the polyline. Otherwise the selected flag (POLY)
        // decides.
        details.setGetPolyline(features == null || features.getSelected());
        return details;
    }

    public HCIRequest buildRequest(JourneyReference reference) {
        return buildRequest(HCIServiceMethod.JOURNEY_DETAILS, createDetails(reference));
    }

    /**
     * This does the same as buildRequest(reference).
     */
    public HCIRequest createRequest(JourneyReference reference) {
        return buildRequest(reference);
    }

    /** One details request for each journey, in the order of the list. */
    public HCIRequest createJourneysRequest(List<? extends JourneyReference> references) {
        List<HCIServiceRequestFrame> frames = new ArrayList<>();
        for (JourneyReference reference : references) {
            // Frame ids follow list positions, so three references get ids 0, 1 and 2. An empty
            // list gives a request without frames.
            frames.add(createFrame(HCIServiceMethod.JOURNEY_DETAILS, createDetails(reference), frames.size()));
        }
        return buildRequest(frames);
    }

    public Parser getParser() {
        return new Parser();
    }

    public Parser getResultParser() {
        return new Parser();
    }

    /** Reads journey details into the app's journeys. */
    public static class Parser {

        /** The journey of the first details result; null without one. */
        public JourneyItem parseJourney(HCIResult result) {
            List<Journey> journeys = parseJourneys(result);
            // Every element parseJourneys adds is an HciJourney, so the cast holds.
            return journeys.isEmpty() ? null : (HciJourney) journeys.get(0);
        }

        public JourneyItem parse(HCIResult result) {
            return parseJourney(result);
        }

        /** The journeys of all details results, in their order. */
        public List<Journey> parseJourneys(HCIResult result) {
            List<Journey> journeys = new ArrayList<>();
            if (result == null || result.getSvcResL() == null) {
                return journeys;
            }
            for (HCIServiceResultFrame frame : result.getSvcResL()) {
                if (frame.getRes() instanceof HCIServiceResult_JourneyDetails) {
                    HCIServiceResult_JourneyDetails res = (HCIServiceResult_JourneyDetails) frame.getRes();
                    // A details result without a journey adds nothing. The list can then be
                    // shorter than the request's references, and positions no longer line up with
                    // them.
                    if (res.getJourney() != null) {
                        journeys.add(new HciJourney(res.getJourney(), res.getCommon()));
                    }
                } else if (frame.getRes() instanceof HCIServiceResult_JourneyMatch) {
                    HCIServiceResult_JourneyMatch res = (HCIServiceResult_JourneyMatch) frame.getRes();
                    // A match contributes all its trips, each paired with that frame's common
                    // data.
                    for (HCIJourney jny : res.getJnyL()) {
                        journeys.add(new HciJourney(jny, res.getCommon()));
                    }
                }
            }
            return journeys;
        }
    }
}
