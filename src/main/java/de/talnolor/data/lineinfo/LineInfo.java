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

    /**
     * The line information for a line of a list: the line itself when it is one, else that of its
     * product; null if there is none.
     */
    public static LineInfo from(de.talnolor.data.line.Line line) {
        if (line instanceof LineInfo) {
            return (LineInfo) line;
        }
        if (line instanceof LineStatusLine) {
            return ((LineStatusLine) line).getLineInfo();
        }
        return null;
    }

    public String getLineNumber() {
        return getProduct() != null ? getProduct().getLineName() : null;
    }

    /** The name of the line: its product's full name (getLineNumber is the short line name). */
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
