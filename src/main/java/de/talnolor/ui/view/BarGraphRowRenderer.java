/*
 * Draws one bar graph row at its offset along the bar's centre line. It draws the icon at the row
 * start and the ride segment, dotted when long enough, in the line colour or a single fixed
 * colour. Then come a waiting segment in the waiting colour and a decoloured overlay sized from
 * spacing, and finally the destination label below the bar. All lines share the owner's Paint,
 * whose colour is reset before each line. The label renderer is made in bind, so bind must come
 * before setNext, measure, getHeight or draw.
 */
package de.talnolor.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;

import de.talnolor.app.ColorMode;
import de.talnolor.data.ItinerarySection;

import es.treenovum.desktop_app.ui.R;

/**
 * Draws a single section of the bar graph as a bar with its icon and an
 * optional label.
 */
class BarGraphRowRenderer extends BarGraphSegment {

    /**
     * Null until bind runs.
     */
    de.talnolor.ui.drawing.LabelRenderer renderer;
    final BarGraphProductsView owner;

    /**
     * Bounds of the label last drawn.
     */
    RectF labelBounds = new RectF();


    BarGraphRowRenderer(BarGraphProductsView parent) {
        super(parent);
        owner = parent;
    }

    /**
     * Binds a new section to the row and sets up the label renderer.
     */
    @Override
    public void bind(ItinerarySection s) {
        super.bind(s);

        // The line width, colours, signet height and line name come from the fields set by
        // super.bind; text settings come from the owner.
        de.talnolor.ui.drawing.LabelStyle style = new de.talnolor.ui.drawing.LabelStyle(owner.getContext())
                .setLineStyle(this.lineWidth, this.textColor, this.signetHeight)
                .setLineName(this.lineName)
                .setTextSize(owner.labelTextSize)
                .setTypeface(owner.labelTypeface)
                .setTextColor(owner.labelTextColor)
        ;

        renderer = new de.talnolor.ui.drawing.LabelRenderer(owner.getContext(), style);
        renderer.setPadding(0, owner.labelPaddingTop, 0, owner.labelPaddingBottom);
        renderer.setAlignment(owner.labelAlignment);
    }

    /**
     * Links the next section row and adjusts the label padding to the layout
     * direction.
     */
    @Override
    void setNext(BarGraphSegment sleeve) {
        super.setNext(sleeve);

        // The side padding sits on the right in left-to-right mode and on the left in
        // right-to-left mode. It is set only for rows that get a next row, so the last row keeps
        // the zero side padding set in bind.
        int lPx = owner.rightToLeft ? owner.labelPaddingSide : 0;
        int rPx = !owner.rightToLeft ? owner.labelPaddingSide : 0;
        renderer.setPadding(lPx, owner.labelPaddingTop, rPx, owner.labelPaddingBottom);
    }


    @Override
    int measure() {
        // Rows without labels or without a destination report a preferred width of 0.
        if (!owner.showLabels || (
                this.destination == null ||
                        this.destination.length() == 0)) return 0;

        return (int) renderer.measureWidth(this.destination);
    }

    @Override
    int getHeight() {
        final int w = getBarThickness();
        return owner.showLabels ? (int) (w + renderer.getHeight()) : w;
    }

    private int getBarThickness() {
        // The bar is as thick as the larger of icon height and line thickness.
        return (int) Math.max(owner.iconHeight, owner.lineThickness);
    }

    @Override
    void draw(Canvas c) {
        int y = owner.getPaddingTop() + getBarThickness() / 2;

        drawBars(c, y);

        // the icon of this row, placed at the start of the row in layout direction
        if (this.icon != null) {
            // In right-to-left mode the offset is the right edge, so the icon is drawn to end
            // there.
            if (owner.rightToLeft)
                c.drawBitmap(this.icon, this.offset - this.iconWidth, y - owner.iconHeight / 2, null);
            else
                c.drawBitmap(this.icon, this.offset,
                        y - owner.iconHeight / 2, null);
        }

        this.drawLabel(c);
    }

    private void drawBars(Canvas c, int y) {
        int padding = owner.getResources().getDimensionPixelSize(R.dimen.haf_route_diagram_bar_style_icon_padding);

        // The gap at the row start, kept clear for the icon, is the padding dimension but never
        // more than the icon width.
        int gap = Math.min(padding, this.iconWidth);
        int length = this.width;

        if (this.next != null) {
            // The bar reaches into the next row's icon area by up to the padding.
            length += Math.min(padding, this.next.iconWidth);
        }
        if (length < gap) {
            length = gap;
        }

        // the free space is split between the ride and the following waiting time
        int spaceLeft = length - gap;

        // End of the ride part. Example: length 100, gap 10, duration 30, wait 10 gives 10 + 90 *
        // 30 / 40 = 77, so the waiting segment runs from 77 to 100.
        int cp = gap + (this.totalDuration == 0 ? spaceLeft : (spaceLeft * this.duration / (this.duration + this.totalDuration)));

        // optionally override the color used for the whole line by the owner
        if (owner.colorMode == ColorMode.SINGLECOLOR) {
            owner.paint.setColor(ContextCompat.getColor(owner.getContext(), R.color.haf_perl_default));
        } else {
            owner.paint.setColor(this.lineColor);
        }

        // The sign flips the direction for right-to-left, where positions decrease from the
        // offset.
        int left = this.offset + ((owner.rightToLeft ? -1 : 1) * gap);
        int right = this.offset + ((owner.rightToLeft ? -1 : 1) * cp);

        // Dots are drawn only when the span is at least minDottedLength plus the icon width;
        // shorter spans get a solid line.
        if (this.dotted && (Math.abs(right - left) >= (owner.minDottedLength + this.iconWidth))) {
            this.drawDots(c, left, right, y, owner.paint);
        } else {
            c.drawLine(left, y, right, y, owner.paint);
        }

        if (this.totalDuration > 0) {
            owner.paint.setColor(ContextCompat.getColor(owner.getContext(), R.color.haf_bargraph_waiting));
            c.drawLine(this.offset + ((owner.rightToLeft ? -1 : 1) * cp), y,
                    this.offset + ((owner.rightToLeft ? -1 : 1) * length), y, owner.paint);
        }

        // Example: spaceLeft 90, duration plus wait 40, spacing 10 gives 10 + 90 * 30 / 40 = 77;
        // with no time at all the overlay covers the whole free space.
        int decoloredEnd = gap + ((this.duration + this.totalDuration) != 0 ? (spaceLeft * (this.duration + this.totalDuration - this.spacing)
                / (this.duration + this.totalDuration)) : spaceLeft);

        owner.paint.setColor(ContextCompat.getColor(owner.getContext(), R.color.haf_bargraph_decolored));
        c.drawLine(this.offset + ((owner.rightToLeft ? -1 : 1) * gap), y,
                this.offset + ((owner.rightToLeft ? -1 : 1) * decoloredEnd), y, owner.paint);
    }

    private void drawDots(Canvas c, int left, int right, int y, Paint p) {
        // Right-to-left rows pass left greater than right, so the ends are swapped first.
        if (left > right) {
            int t = left;
            left = right;
            right = t;
        }
        // The first dot is snapped to the dotSpacing grid. Example: left 23, spacing 10, radius 2
        // gives 22, which is kept because 22 + 2 is not below 23.
        float pos = left - (left % owner.dotSpacing) + owner.dotRadius;

        if (pos + owner.dotRadius < left) {
            pos += owner.dotSpacing;
        }

        for (; (pos - owner.dotRadius) < right; pos += owner.dotSpacing) {
            c.drawCircle(pos, y, owner.dotRadius, p);
        }
    }

    private void drawLabel(Canvas c) {
        if (!owner.showLabels || this.destination == null
                || "".equals(this.destination)
                || this.measure() > width && this.next != null) {
            return;
        }

        float width = renderer.measureWidth(this.destination);
        float height = renderer.getHeight();

        if (owner.rightToLeft) {
            labelBounds.right = this.offset;
            labelBounds.left = labelBounds.right - width;
            if (labelBounds.left < owner.getPaddingLeft()) {
                return;
            }
        } else {
            labelBounds.left = this.offset;
            labelBounds.right = labelBounds.left + width;
            if (labelBounds.right > owner.getWidth() - owner.getPaddingRight()) {
                return;
            }
        }

        // The label sits directly below the bar.
        labelBounds.top = owner.getPaddingTop() + getBarThickness();
        labelBounds.bottom = labelBounds.top + height;

        renderer.draw(c, this.destination, labelBounds);
    }
}
