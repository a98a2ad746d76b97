package de.talnolor.hci.handler;

import de.talnolor.data.Journey;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCIServiceMethod;
import de.talnolor.hci.model.HCIServiceRequest_JourneyMatch;
import de.talnolor.utils.TextInfo;
import de.talnolor.utils.ViewData;
import de.talnolor.utils.ViewFlags;

import java.util.List;

/**
 * The journeys that the text of a section names (JourneyMatch).
 */
public class TripHandler extends HciRequestBuilder {

    public TripHandler(String version, String language, TextInfo auth, ViewFlags features, ViewData client) {
        super(version, language, auth, features, client, null);
    }

    public HCIRequest buildRequest(String text) {
        HCIServiceRequest_JourneyMatch match = new HCIServiceRequest_JourneyMatch();
        match.setInput(text);
        return buildRequest(HCIServiceMethod.JOURNEY_MATCH, match);
    }

    public Parser getParser() {
        return new Parser();
    }

    public static class Parser {

        public List<Journey> parseJourneys(HCIResult result) {
            return new JourneyHandler.Parser().parseJourneys(result);
        }
    }
}
