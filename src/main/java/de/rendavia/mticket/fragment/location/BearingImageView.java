/*
 * Shows a drawable turned toward a bearing given in radians and scaled to fit the view. The view
 * always uses matrix scaling, and updateMatrix rebuilds the image matrix from the stored bearing
 * and the current view and drawable sizes. It runs when setBearing is called and when layout
 * reports a changed size, but does nothing until the view has a non-zero width and height.
 */
package de.rendavia.mticket.fragment.location;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Simple image view that can optionally rotate the given drawable towards a bearing.
 */
public class BearingImageView extends AppCompatImageView {

    /**
     * Reused for every update, so changing the bearing allocates no new matrix.
     */
    private Matrix matrix = new Matrix();

    /**
     * Last bearing in radians, kept so a later layout pass can rebuild the matrix without a new
     * setBearing call.
     */
    private float bearing;

    public BearingImageView(final Context context) {
        super(context);
        init();
    }

    public BearingImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BearingImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            updateMatrix();
        }
    }

    /**
     * Converts radians to degrees and shifts into 0 to 360; for example -PI/2 gives -90, then 630,
     * then 270. Java's % keeps the sign, so inputs below -720 degrees stay negative.
     */
    private static float normalizeDegrees(final float v) {
        return ((float) Math.toDegrees(v) + 720f) % 360f;
    }

    /**
     * @param bearing In radians.
     */
    public final void setBearing(final float bearing) {
        this.bearing = bearing;
        updateMatrix();
    }

    private void updateMatrix() {
        final int h = getHeight();
        final int w = getWidth();

        if (w > 0 && h > 0) {
            final Matrix m = this.matrix;
            final Drawable d = getDrawable();
            final int dw = d.getIntrinsicWidth();
            final int dh = d.getIntrinsicHeight();
            // Rotates about the drawable's intrinsic center, which integer division rounds down
            // for odd sizes.
            m.setRotate(normalizeDegrees(bearing), dw / 2, dh / 2);
            // Uniform factor that fits the drawable's larger side into the view's smaller side; a
            // 96x64 drawable in a 48x48 view gives 48/96 = 0.5.
            float f = Math.min((float) w, (float) h) / Math.max((float) dw, (float) dh);
            // Applied after the rotation, so scaling runs about the origin of the already rotated
            // image.
            m.postScale(f, f);
            setImageMatrix(m);
        }
    }

}
