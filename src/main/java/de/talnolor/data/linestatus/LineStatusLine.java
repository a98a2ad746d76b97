package de.talnolor.data.linestatus;

import android.support.annotation.Nullable;

import de.talnolor.data.LineStyle;
import de.talnolor.data.Product;

/**
 * A line at a station with its current status (null while it runs normally), a status label
 * (text and style) and the number of messages about it.
 */
public class LineStatusLine extends de.talnolor.data.line.Line {

    /** The status label of a line: a text drawn in a style. */
    public static class Label {
        private final String text;
        private final LineStyle style;

        public Label(String text, LineStyle style) {
            this.text = text;
            this.style = style;
        }

        public String getText() {
            return text;
        }

        public LineStyle getStyle() {
            return style;
        }
    }

    /** The colours of a load level. */
    public static class Level {
        private final int textColor;
        private final int backgroundColor;

        public Level(int textColor, int backgroundColor) {
            this.textColor = textColor;
            this.backgroundColor = backgroundColor;
        }

        public int getTextColor() {
            return textColor;
        }

        public int getBackgroundColor() {
            return backgroundColor;
        }
    }

    /** The status of a line: a name with its icon, and a load percentage text with its level. */
    public static class Status {
        private final String nameIcon;
        private final String nameText;
        private final Level percentageLevel;
        private final String percentageText;

        public Status(String nameIcon, String nameText, Level percentageLevel, String percentageText) {
            this.nameIcon = nameIcon;
            this.nameText = nameText;
            this.percentageLevel = percentageLevel;
            this.percentageText = percentageText;
        }

        public String getNameIcon() {
            return nameIcon;
        }

        public String getNameText() {
            return nameText;
        }

        public Level getPercentageLevel() {
            return percentageLevel;
        }

        public String getPercentageText() {
            return percentageText;
        }
    }

    private final Product product;
    private Status status;
    private Label label;
    private LineStyle lineStyle;
    private int messageCount;

    public LineStatusLine(Product product) {
        this.product = product;
        this.messageCount = product != null ? product.getMessageCount() : 0;
    }

    public Product getProduct() {
        return product;
    }

    /** The product category, for the line's icon and colour. */
    public Product getCategory() {
        return product != null ? product.getCategory() : null;
    }

    /** The line's status; null while it runs normally. */
    @Nullable
    public Status getStatus() {
        return status;
    }

    public void setStatus(@Nullable Status status, @Nullable Label label, int messageCount) {
        this.status = status;
        this.label = label;
        this.messageCount = messageCount;
    }

    @Nullable
    public Label getLabel() {
        return label;
    }

    @Nullable
    public LineStyle getLineStyle() {
        return lineStyle;
    }

    public void setLineStyle(@Nullable LineStyle lineStyle) {
        this.lineStyle = lineStyle;
    }

    public int getMessageCount() {
        return messageCount;
    }

    /** The line information of the line: itself when it is one, else its product's. */
    public de.talnolor.data.lineinfo.LineInfo getLineInfo() {
        if (this instanceof de.talnolor.data.lineinfo.LineInfo) {
            return (de.talnolor.data.lineinfo.LineInfo) this;
        }
        return product != null ? product.getLineInfo() : null;
    }
}
