/*
 * Draws the sections of a connection as a bar graph, handing row widths, row height and drawing to
 * a BarGraphLayout that is built from this view. setConnection builds a new layout, or drops it
 * for null, resets maxIconHeight and applies the row widths. onSizeChanged applies the widths
 * again for the new size, onMeasure takes the height from the first row, and onDraw asks the
 * layout to draw the rows. The package-private fields hold pixel sizes scaled from dp in the
 * constructor, along with label settings and paints.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import de.talnolor.app.ColorMode;
import de.talnolor.data.Connection;
import de.talnolor.utils.BarWidthSource;

/**
 * The bar graph of a connection: one bar per shown section, as wide as its share of the whole
 * duration, with the product icon and, optionally, the destination as label. The rows come from a
 * {@link BarGraphLayout}, drawn by {@link BarGraphProductsItem}s or {@link BarGraphRowRenderer}s.
 */
public class BarGraphProductsView extends View {

    Connection connection;
    /** Draws the rows as product items (bars with stripe) instead of plain lines with labels. */
    boolean useProductItems;
    boolean transparent;
    boolean showLabels = true;
    boolean rightToLeft;
    ColorMode colorMode = ColorMode.MULTICOLOR;

    int iconHeight;
    int maxIconHeight;
    float lineThickness;
    float iconPadding;
    float stripeHeight;
    int textMargin;
    int minDottedLength;
    float dotSpacing;
    float dotRadius;
    int minSegmentWidth;
    int minTotalDuration = 60;

    float labelTextSize;
    Typeface labelTypeface = Typeface.DEFAULT;
    int labelTextColor = Color.DKGRAY;
    int labelPaddingTop;
    int labelPaddingBottom;
    int labelPaddingSide;
    Paint.Align labelAlignment = Paint.Align.LEFT;

    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint barPaint = new Paint();
    final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Nullable
    BarWidthSource widthSource;
    @Nullable
    private BarGraphLayout graphLayout;

    public BarGraphProductsView(Context context) {
        this(context, null);
    }

    public BarGraphProductsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Each size is a dp value times density, so at density 2 the 20 dp icon height becomes 40
        // px; the label size uses scaledDensity so that it follows the user's font scale.
        float density = getResources().getDisplayMetrics().density;
        iconHeight = Math.round(20 * density);
        lineThickness = 4 * density;
        iconPadding = 4 * density;
        stripeHeight = 3 * density;
        textMargin = Math.round(4 * density);
        minDottedLength = Math.round(12 * density);
        dotSpacing = 6 * density;
        dotRadius = 1.5f * density;
        minSegmentWidth = Math.round(8 * density);
        labelTextSize = 12 * getResources().getDisplayMetrics().scaledDensity;
        labelPaddingTop = Math.round(2 * density);
        labelPaddingSide = Math.round(4 * density);
        paint.setStrokeWidth(lineThickness);
        textPaint.setTextSize(labelTextSize);
        textPaint.setColor(labelTextColor);
        // The layout direction is read once, at construction.
        rightToLeft = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Shows the sections of the connection; null shows nothing.
     */
    public void setConnection(@Nullable Connection connection) {
        this.connection = connection;
        // Cleared for each new connection; onMeasure takes the larger of this value and the first
        // row's size.
        maxIconHeight = 0;
        graphLayout = connection != null ? new BarGraphLayout(this) : null;
        // The layout also serves as the width source, so both are null together when there is no
        // connection.
        widthSource = graphLayout;
        if (graphLayout != null) {
            graphLayout.applyRowWidths();
        }
        // The height depends on the rows, so a new layout pass is requested as well as a redraw.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rowHeight = graphLayout != null ? graphLayout.getFirstRowSize() : 0;
        // Without a connection the height is only the padding, e.g. 8 px top and bottom gives 16
        // px, unless the spec forces another size.
        int height = getPaddingTop() + Math.max(rowHeight, maxIconHeight) + getPaddingBottom();
        // The width follows the parent's spec: getDefaultSize takes the spec's size for both
        // AT_MOST and EXACTLY.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (graphLayout != null) {
            // Row widths depend on the view width, so they are recomputed whenever the size
            // changes.
            graphLayout.applyRowWidths();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (graphLayout != null) {
            graphLayout.drawRows(canvas);
        }
    }
}
