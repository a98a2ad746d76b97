package de.talnolor.data.linestatus;

import de.talnolor.data.LineStyle;
import de.talnolor.data.Product;

public class LineStatusLine extends de.talnolor.data.line.Line {
    private Product arg0;
    private int status;
    private LineStyle lineStyle;
    private String label;
    private int messageCount;

    public LineStatusLine(Product arg0) {
        this.arg0 = arg0;
    }

    public int getStatus() {
        return status;
    }

    public Object getCategory() {
        return null;
    }

    public LineStyle getLineStyle() {
        return lineStyle;
    }

    public String getLabel() {
        return label;
    }

    public int getMessageCount() {
        return messageCount;
    }
}
