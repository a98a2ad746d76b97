package de.talnolor.ar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.AbsoluteLayout;

import es.treenovum.desktop_app.ui.R;

/**
 * The container of the entry points screen: it draws a line from each entry point item to the
 * head item at the top.
 */
@SuppressWarnings("deprecation")
public class KrakenLayout extends AbsoluteLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Point headPosition = new Point();
    private float[] krakens;

    public KrakenLayout(Context context) {
        this(context, null);
    }

    public KrakenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setColor(ContextCompat.getColor(context, R.color.haf_ar_text));
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Removes the lines.
     */
    public void reset() {
        krakens = null;
    }

    public Point getHeadPosition() {
        return headPosition;
    }

    public void setHeadPosition(int x, int y) {
        headPosition.set(x, y);
    }

    /**
     * Sets the lines to draw, four values (start x, start y, end x, end y) each.
     */
    public void setKrakens(float[] points) {
        krakens = points;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (krakens != null) {
            canvas.drawLines(krakens, paint);
        }
        super.dispatchDraw(canvas);
    }
}
