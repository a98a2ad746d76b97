package de.talnolor.data.lineinfo;

import de.talnolor.data.CurrentTime;
import de.talnolor.data.Product;
import de.talnolor.data.linestatus.LineStatusLine;

/**
 * A line for which line information (messages) can be requested: its number and name, the server
 * id of the line and the day asked for.
 */
public class LineInfo extends LineStatusLine {

    private final String identifier;
    private final CurrentTime date;

    public LineInfo(Product product, String identifier, CurrentTime date) {
        super(product);
        this.identifier = identifier;
        this.date = date;
    }

    public String getLineNumber() {
        return getProduct() != null ? getProduct().getLineName() : null;
    }

    public String getLineName() {
        return getProduct() != null ? getProduct().getName() : null;
    }

    public String getIdentifier() {
        return identifier;
    }

    public CurrentTime getDate() {
        return date;
    }
}
