package de.talnolor.data.takemethere;

import de.talnolor.data.ConnectionSection;
import de.talnolor.data.Journey;
import de.talnolor.data.Product;

import de.talnolor.data.Connection;
import de.talnolor.data.Connection2;
import de.talnolor.data.Connection3;
import de.talnolor.data.CurrentTime;
import de.talnolor.data.Location2;
import de.talnolor.data.Section2;
import de.talnolor.data.TalnolorDataTypes;

/**
 * A found connection shown as the entry of a "take me there" row.
 */
class ConnectionEntry implements Connection {

    private final Connection3 connection;

    ConnectionEntry(Connection3 connection) {
        this.connection = connection;
    }

    @Override
    public String getId() {
        return connection.getId();
    }

    @Override
    public String getName() {
        return connection.getTitle();
    }

    @Override
    public CurrentTime getDate() {
        return connection.getDate();
    }

    @Override
    public CurrentTime getDeparture() {
        return connection.getDeparture();
    }

    @Override
    public Connection2 getFirstSection() {
        return connection.getFirstSection();
    }

    @Override
    public Connection2 getLastSection() {
        return connection.getLastSection();
    }

    @Override
    public Connection2 getStop() {
        return connection.getFirstSection();
    }

    @Override
    public Connection2 getArrival() {
        return connection.getLastSection();
    }

    @Override
    public Location2 getDestination() {
        return connection.getLastSection() != null ? connection.getLastSection().getLocation() : null;
    }

    @Override
    public int getDuration() {
        return connection.getDuration();
    }

    @Override
    public int getChangeCount() {
        return connection.getChanges();
    }

    @Override
    public int getSectionCount() {
        return connection.getSectionCount();
    }

    @Override
    public Section2 getSectionAt(int index) {
        return connection.getSectionAt(index);
    }

    @Override
    public TalnolorDataTypes.ProblemState getProblemState() {
        return connection.getProblemState();
    }

    @Override
    public int getProductClass() {
        return 0;
    }

    @Override
    public int getProductMask() {
        return 0;
    }

    @Override
    public CurrentTime getReferenceDate() {
        return null;
    }

    @Override
    public Connection2 getData() {
        return null;
    }

    @Override
    public String getDepartureTime() {
        return null;
    }

    @Override
    public String getArrivalTime() {
        return null;
    }

    @Override
    public Journey getJourney() {
        return null;
    }

    @Override
    public Product getDetails() {
        return null;
    }

    @Override
    public boolean hasDetails() {
        return false;
    }

    @Override
    public ConnectionSection getSection(int value) {
        return null;
    }

    @Override
    public int getComfort() {
        return 0;
    }

    @Override
    public Connection getSections() {
        return null;
    }
}
