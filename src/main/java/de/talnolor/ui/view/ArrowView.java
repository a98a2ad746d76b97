/*
 * Draws a filled arrowhead that points up at orientation 0 and is turned about the view centre by
 * the orientation in degrees; the active flag picks dark or light grey. Each setter stores its
 * value and invalidates, so the next draw uses it. The reference point is only stored and read
 * back and plays no part in drawing.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import de.talnolor.data.GeoPoint;

/**
 * An arrow turned by the given orientation (degrees clockwise). An active arrow is drawn dark, an
 * inactive one light.
 */
public class ArrowView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float orientation;
    private boolean active;
    @Nullable
    private GeoPoint referencePoint;

    public ArrowView(Context context) {
        this(context, null);
    }

    public ArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setOrientation(float degrees) {
        this.orientation = degrees;
        invalidate();
    }

    public void setActive(boolean active) {
        this.active = active;
        invalidate();
    }

    /**
     * The location the arrow stands for.
     */
    public void setReferencePoint(@Nullable GeoPoint referencePoint) {
        this.referencePoint = referencePoint;
        invalidate();
    }

    @Nullable
    public GeoPoint getReferencePoint() {
        return referencePoint;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a 16 dp square, e.g. 48 px at density 3, but resolveSize lets an exact or
        // smaller spec win.
        int size = Math.round(16 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        path.reset();
        // The path runs from the top middle to the bottom right, back in to 70 % of the height on
        // the centre line, then to the bottom left, which gives a notched arrowhead; it is rebuilt
        // each draw so it follows the current size.
        path.moveTo(w / 2, 0);
        path.lineTo(w, h);
        path.lineTo(w / 2, h * 0.7f);
        path.lineTo(0, h);
        path.close();
        paint.setColor(active ? Color.DKGRAY : Color.LTGRAY);
        // save and restore keep the rotation from affecting later drawing on the same canvas.
        canvas.save();
        canvas.rotate(orientation, w / 2, h / 2);
        canvas.drawPath(path, paint);
        canvas.restore();
    }
}
