/*
 * Represents the ridden leg of a connection by pairing the departure and arrival stops built by
 * HciSection with the journey record nested in the section. Product, direction, stop list and
 * cancel state come from that journey through the shared tables. msgL is overridden, so the
 * inherited message count and message lookup read the journey's messages. HciSection.of creates
 * this class only when the section carries a journey.
 */
package de.talnolor.data.hci;

import de.talnolor.data.Frequency;
import de.talnolor.data.LineStyle;
import de.talnolor.data.RangedValueList;
import de.talnolor.data.ItinerarySection;
import de.talnolor.data.listener.JourneyChangeListener;
import de.talnolor.push.HciTaskFactory;

import de.talnolor.data.SectionStop;
import de.talnolor.data.ConnectionLoadable;
import de.talnolor.data.Product;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIConSection;
import de.talnolor.hci.model.HCIJourney;

/**
 * A section of a connection ridden on a line: its journey, product, direction and stops.
 */
class HciJourneySection extends HciSection implements ConnectionLoadable {

    /**
     * Taken from the section in the constructor; it is non-null when the object is built through
     * HciSection.of, which checks getJny().
     */
    private final HCIJourney journey;

    HciJourneySection(HCIConSection section, HCICommon common) {
        super(section, common);
        this.journey = section.getJny();
    }

    @Override
    Product product() {
        Integer prodX = journey.getProdX();
        // Performs the same lookup as HciJourney's, but without a null check on common, so common
        // must be present here.
        if (prodX == null || common.getProdL() == null || prodX >= common.getProdL().size()) return null;
        return new HciProduct(common.getProdL().get(prodX));
    }

    @Override
    public String getName() {
        Product product = product();
        return product != null ? product.getName() : "";
    }

    /** A journey that the server names (jid) can be watched by a push subscription. */
    @Override
    public boolean isSubscribable() {
        return journey.getJid() != null;
    }

    @Override
    public String getProductName() {
        return getName();
    }

    @Override
    public String getDirection() {
        return journey.getDirTxt();
    }

    @Override
    public String getDirectionName() {
        return getDirection();
    }

    @Override
    public Product getLine() {
        return product();
    }

    @Override
    public TalnolorDataTypes.ProblemState getProblemState() {
        return Boolean.TRUE.equals(journey.getIsCncl()) ? TalnolorDataTypes.ProblemState.CANCEL : TalnolorDataTypes.ProblemState.NONE;
    }

    @Override
    public boolean hasJourney() {
        return true;
    }

    @Override
    public boolean hasStops() {
        return journey.getStopL() != null && !journey.getStopL().isEmpty();
    }

    @Override
    public boolean hasIntermediateStops() {
        // More than two stops means at least one lies between the first and the last, e.g. three
        // stops give one intermediate stop.
        return getStopCount() > 2;
    }

    @Override
    public int getStopCount() {
        return journey.getStopL() == null ? 0 : journey.getStopL().size();
    }

    @Override
    public SectionStop getStop(int index) {
        // Each call wraps a new HciStop; the index must be below getStopCount().
        return new HciStop(journey.getStopL().get(index), common);
    }

    @Override
    public SectionStop getStopAt(int index) {
        return getStop(index);
    }

    @Override
    public SectionStop getConnection() {
        // Returns the departure stop built in HciSection's constructor.
        return departure;
    }

    @Override
    public String getFeedbackReference() {
        return journey.getJid();
    }

    /**
     * The ride's day (its index), which the ride's stop times count from.
     */
    @Override
    public LineStyle getStopInfo() {
        // The day is read once, when this method is called, and captured by the returned style,
        // which has no color or priority; getJourney builds a new HciJourney whose date is parsed
        // from the record.
        final int day = getJourney().getDate().getDay();
        return new LineStyle() {
            @Override
            public int getIndex() {
                return day;
            }

            @Override
            public int getColorCode() {
                return 0;
            }

            @Override
            public int getPriority() {
                return 0;
            }
        };
    }

    @Override
    public RangedValueList<String> getDirectionList() {
        return null;
    }

    @Override
    public Frequency getFrequency() {
        return null;
    }

    /** A ride counts its stops as its sections, so the stops it rides are one fewer. */
    @Override
    public int getSectionCount() {
        return getStopCount();
    }

    @Override
    public ItinerarySection getSection(int value) {
        return null;
    }

    @Override
    public int getLoadState() {
        // The load state is always 0, and setLoadState discards its value.
        return 0;
    }

    @Override
    public void setLoadState(int value) {
    }


    /** A ridden section's messages are those of its journey. */
    @Override
    java.util.List<de.talnolor.hci.model.HCIMessage> msgL() {
        return journey.getMsgL();
    }

    @Override
    public de.talnolor.data.Journey getJourney() {
        // Each call wraps the record in a new HciJourney, so a journey item set on one returned
        // object is not seen through later calls.
        return new HciJourney(journey, common);
    }
}
