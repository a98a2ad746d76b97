package de.talnolor.data;

import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.tariff.TariffEntry;
import de.talnolor.tariff.TariffItem;

/**
 * A ticket offer of a tariff: its label, the action that buys or shows it (a shop, a web page, an
 * app link, ...) with the action's data (for example a URL), and what it is for (a connection, a
 * location, a tariff entry).
 */
public class TariffTicket {

    private String label;
    private TariffActionType type = TariffActionType.NONE;
    private String data;
    private String id;
    private String title;
    private String text;
    private String partName;
    private TariffEntry entry;
    private TariffItem tariffItem;
    private GeoLocation location;
    private Itinerary connection;
    private ConnectionRequest request;

    public TariffTicket() {
    }

    public TariffTicket(String label, TariffActionType type, String data) {
        this.label = label;
        this.type = type;
        this.data = data;
        this.title = label;
    }

    public TariffTicket(String label, AttributeValue value, String data) {
        this(label, value != null ? value.getAction() : null, data);
    }

    public TariffActionType getType() {
        return type;
    }

    public TariffActionType getAction() {
        return type;
    }

    /** Sets how the ticket is bought, with the link for it. */
    public void setType(TariffTicketType ticketType, String link) {
        this.type = ticketType == null ? null : TariffActionType.valueOf(ticketType.name());
        this.data = link;
    }

    /** The action's data, for example the shop or web address. */
    public String getData() {
        return data;
    }

    /** A ticket can be handled once it has an action. */
    public boolean isValid() {
        return type != null && type != TariffActionType.NONE;
    }

    public String getLabel() {
        return label;
    }

    public String getId() {
        return id != null ? id : data;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text != null ? text : label;
    }

    /** The booking part the ticket stands for: as set, else its action's data (the booked ticket's name). */
    public String getPartName() {
        return partName != null ? partName : data;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public TariffEntry getEntry() {
        return entry;
    }

    public void setEntry(TariffEntry entry) {
        this.entry = entry;
    }

    public TariffItem getTariffItem() {
        return tariffItem;
    }

    public void setTariffItem(TariffItem tariffItem) {
        this.tariffItem = tariffItem;
    }

    public GeoLocation getLocation() {
        return location;
    }

    public void setLocation(GeoLocation location) {
        this.location = location;
    }

    public Itinerary getConnection() {
        return connection;
    }

    public ConnectionRequest getRequest() {
        return request;
    }

    public void setConnection(Itinerary connection, ConnectionRequest request) {
        this.connection = connection;
        this.request = request;
    }

    public void bind(Itinerary connection, ConnectionRequest request) {
        setConnection(connection, request);
    }

    public void prepare(Itinerary connection, ConnectionRequest request) {
        setConnection(connection, request);
    }
}
