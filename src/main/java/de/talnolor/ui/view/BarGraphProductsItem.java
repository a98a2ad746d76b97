/*
 * Draws one segment of a products bar graph: a coloured duration bar with a stripe, the product
 * icon at the segment's start edge and an optional destination label beside the icon. bind
 * measures the label once, measure and getHeight size the segment from that width and from the
 * owning view's dimensions, and draw places bar, icon and label around one vertical centre line.
 * When the owning view reports right-to-left, offset marks the segment's right edge instead of its
 * left, and every horizontal position is mirrored.
 */
package de.talnolor.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;

import de.talnolor.app.ColorMode;
import de.talnolor.data.ItinerarySection;
import de.talnolor.utils.BitmapUtils;

import es.treenovum.desktop_app.ui.R;

class BarGraphProductsItem extends BarGraphSegment {

    /**
     * Reused by drawLabel on every draw, so measuring the text bounds allocates nothing.
     */
    private Rect textBounds = new Rect();
    /**
     * Advance width of the destination text, taken in bind; while it is 0, measure leaves out both
     * the text margin and the text.
     */
    private int textWidth;

    final BarGraphProductsView productsView;

    BarGraphProductsItem(BarGraphProductsView productsView) {
        super(productsView);
        this.productsView = productsView;
    }

    @Override
    public void bind(ItinerarySection section) {
        super.bind(section);
        if (this.destination != null && this.destination.length() > 0) {
            this.textWidth = (int) this.productsView.textPaint.measureText(this.destination);
        }
    }

    @Override
    int measure() {
        // Width is the icon plus, when a label was measured, the margin and the label; e.g. icon
        // 24, margin 4 and label 60 give 88.
        int width = this.iconWidth;
        if (this.textWidth > 0) {
            width += this.productsView.textMargin + this.textWidth;
        }
        return width;
    }

    @Override
    int getHeight() {
        return (int) (this.productsView.iconHeight + this.productsView.stripeHeight + this.productsView.iconPadding);
    }

    @Override
    void draw(Canvas canvas) {
        // Vertical centre shared by icon and bar: below the top padding and the stripe, halfway
        // down the icon area; e.g. padding 2, icon 20, icon padding 4 and stripe 3 give 2 + 12 + 3
        // = 17.
        int center = (int) (this.productsView.getPaddingTop() + (this.productsView.iconHeight + this.productsView.iconPadding) / 2 + this.productsView.stripeHeight);
        this.drawBars(canvas, center);
        if (this.icon != null) {
            if (this.productsView.rightToLeft) {
                // In right-to-left the icon ends at offset, so its left edge is offset minus the
                // icon width; its top is center minus half the icon height, which centres it
                // vertically.
                canvas.drawBitmap(this.icon, this.offset - this.iconWidth, center - this.productsView.iconHeight / 2, null);
            } else {
                canvas.drawBitmap(this.icon, this.offset, center - this.productsView.iconHeight / 2, null);
            }
        }

        if (this.destination != null) {
            this.drawLabel(canvas, center);
        }
    }

    private void drawBars(Canvas canvas, int center) {
        // Line-coloured share of the width, in integer arithmetic; width 100, duration 30 and
        // total 10 give 75, and the remaining 25 is drawn in the waiting colour. With
        // totalDuration 0 the whole width gets the line colour and no waiting bar is drawn.
        int segmentWidth = this.totalDuration == 0 ? this.width : this.width * this.duration / (this.duration + this.totalDuration);
        if (this.productsView.rightToLeft) {
            int end = this.offset - segmentWidth;
            // Top is passed as 2; drawSegment adds the view padding to it and mirrors it about
            // center to get the bottom.
            this.drawSegment(canvas, this.productsView.barPaint, end, 2, this.offset, this.lineColor, center);
            if (this.totalDuration == 0) {
                return;
            }
            this.drawSegment(canvas, this.productsView.barPaint, this.offset - this.width, 2, end, ContextCompat.getColor(this.productsView.getContext(), R.color.haf_bargraph_waiting), center);
        } else {
            int end = this.offset + segmentWidth;
            this.drawSegment(canvas, this.productsView.barPaint, this.offset, 2, end, this.lineColor, center);
            if (this.totalDuration == 0) {
                return;
            }
            this.drawSegment(canvas, this.productsView.barPaint, end, 2, this.offset + this.width, ContextCompat.getColor(this.productsView.getContext(), R.color.haf_bargraph_waiting), center);
        }
    }

    private void drawLabel(Canvas canvas, int center) {
        this.productsView.textPaint.getTextBounds(this.destination, 0, this.destination.length(), this.textBounds);
        int textWidth = this.textBounds.width();
        int textHeight = this.textBounds.height();
        // The label is drawn only if it fits strictly in the width left after the icon; otherwise
        // it is dropped, not clipped. These bounds are the tight ink bounds, not the advance width
        // taken in bind.
        if (this.width - this.iconWidth > textWidth) {
            if (this.productsView.rightToLeft) {
                // A baseline at center plus half the text height centres the glyphs vertically; in
                // right-to-left the text ends at the icon's left edge.
                canvas.drawText(this.destination, this.offset - this.iconWidth - textWidth, center + textHeight / 2, this.productsView.textPaint);
            } else {
                canvas.drawText(this.destination, this.offset + this.iconWidth, center + textHeight / 2, this.productsView.textPaint);
            }
        }
    }

    private void drawSegment(Canvas canvas, Paint paint, int left, int top, int right, int color, int center) {
        // In single-colour mode every segment, the waiting part included, uses the default colour
        // and ignores the colour passed in.
        if (this.productsView.colorMode == ColorMode.SINGLECOLOR) {
            paint.setColor(BitmapUtils.shadeColor(ContextCompat.getColor(this.productsView.getContext(), R.color.haf_perl_default)));
        } else {
            paint.setColor(BitmapUtils.shadeColor(color));
        }

        float barLeft = left;
        float barTop = (float) top + this.productsView.getPaddingTop();
        float barRight = right;
        // The bottom mirrors top about center; e.g. center 17 and top 2 give 32.
        float barBottom = center * 2 - top;
        canvas.drawRect(barLeft, barTop, barRight, barBottom, paint);
        // The shared paint is set to the unshaded colour, and the stripe is drawn after the shaded
        // body, so it covers the top of the fill.
        if (this.productsView.colorMode == ColorMode.SINGLECOLOR) {
            paint.setColor(ContextCompat.getColor(this.productsView.getContext(), R.color.haf_perl_default));
        } else {
            paint.setColor(color);
        }

        barTop = (float) top + this.productsView.getPaddingTop();
        barBottom = (float) top + this.productsView.getPaddingTop() + this.productsView.stripeHeight;
        canvas.drawRect(barLeft, barTop, barRight, barBottom, paint);
    }
}
