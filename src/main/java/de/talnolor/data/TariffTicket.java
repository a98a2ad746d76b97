package de.talnolor.data;

import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.tariff.TariffEntry;
import de.talnolor.tariff.TariffItem;

public class TariffTicket {
    private String arg0;
    private AttributeValue arg1;
    private String arg2;
    private int type;
    private TariffEntry entry;
    private String text;
    private Location2 location;
    private TariffItem tariffItem;
    private String partName;
    private int request;
    private String label;
    private String id;
    private String title;

    public TariffTicket(String arg0, AttributeValue arg1, String arg2) {
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    public int getType() {
        return type;
    }

    public void setEntry(TariffEntry p0) {
        this.entry = p0;
    }

    public String getText() {
        return text;
    }

    public void setLocation(Location2 p0) {
        this.location = p0;
    }

    public TariffActionType getAction() {
        return null;
    }

    public void setConnection(Connection3 p0, ConnectionRequest p1) {
    }

    public void setTariffItem(TariffItem p0) {
        this.tariffItem = p0;
    }

    public String getPartName() {
        return partName;
    }

    public String getData() {
        return null;
    }

    public Object getEntry() {
        return null;
    }

    public Object getConnection() {
        return null;
    }

    public int getRequest() {
        return request;
    }

    public Object getLocation() {
        return null;
    }

    public Object getTariffItem() {
        return null;
    }

    public String getLabel() {
        return label;
    }

    public Object bind(Connection3 p0, ConnectionRequest p1) {
        return null;
    }

    public String getId() {
        return id;
    }

    public Object prepare(Connection3 p0, ConnectionRequest p1) {
        return null;
    }

    public String getTitle() {
        return title;
    }
}
