/*
 * Custom view that draws a vertical line with an optional stop marker, delegating all painting to
 * a PerlLineRenderer. Layout attributes set the colors and styles of the upper and lower line
 * parts and of the marker, plus an optional id of a view the marker anchors to. While the view is
 * attached, a global layout listener reports the view's absolute top so the renderer can offset
 * its dashes, and it refreshes the anchor geometry. The progress range values are only forwarded
 * to the renderer.
 */
package de.talnolor.ui.view.perl;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import es.treenovum.desktop_app.ui.R;
import de.talnolor.data.TalnolorDataTypes.LineStyle;

/**
 * The upper line maps to the renderer's left side and the lower line to its right side.
 */
public class PerlView extends View {
    protected final PerlLineRenderer renderer;
    protected int minProgress;
    protected int maxProgress;
    protected int centerProgress;
    protected int progress;
    private final PerlViewLayoutListener layoutListener;
    /**
     * Resource id of the anchor view taken from the attributes. A value of -1 means no anchor is
     * set.
     */
    @IdRes
    private int stopMarkerId;
    /**
     * Replaced on each setAnchorView call. The layout listener reads this field, so it must always
     * point at the anchor the renderer uses.
     */
    PerlAnchor anchorGeometry;

    public PerlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.minProgress = 0;
        this.maxProgress = 100;
        this.centerProgress = 50;
        this.progress = 0;
        // The anchor must exist before the renderer, and the renderer before applyAttributes,
        // because all setters write to the renderer.
        this.layoutListener = new PerlViewLayoutListener(this);
        this.anchorGeometry = PerlAnchor.createAnchor(this, (View) null);
        this.renderer = new PerlLineRenderer(context, this.anchorGeometry);
        this.applyAttributes(attrs);
    }

    public PerlView(Context context) {
        this(context, null, 0);
    }


    public PerlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void applyAttributes(AttributeSet attrs) {
        TypedArray tArray = this.getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PerlView, 0, 0);
        try {
            int colorDefault = ContextCompat.getColor(this.getContext(), R.color.haf_perl_default);
            int colorReplacement = ContextCompat.getColor(this.getContext(), R.color.haf_perl_replacement);
            LineStyle lineStyleDefault = LineStyle.SOLID;
            MarkerStyle markerStyleDefault = MarkerStyle.NONE;
            // Base colors are set first. The per-part colors from the attributes then override
            // them, each falling back to the default color.
            this.setColors(colorDefault, colorReplacement);
            this.setUpperLineColor(tArray.getColor(R.styleable.PerlView_upperLineColor, colorDefault));
            this.setLowerLineColor(tArray.getColor(R.styleable.PerlView_lowerLineColor, colorDefault));
            this.setMarkerColor(tArray.getColor(R.styleable.PerlView_markerColor, colorDefault));
            this.setUpperLineStyle(LineStyle.getLineStyle(tArray.getInteger(R.styleable.PerlView_upperLineStyle, lineStyleDefault.getValue())));
            this.setLowerLineStyle(LineStyle.getLineStyle(tArray.getInteger(R.styleable.PerlView_lowerLineStyle, lineStyleDefault.getValue())));
            // An unknown marker style integer throws here, but finally still recycles the
            // TypedArray.
            this.setMarkerStyle(MarkerStyle.fromValue(tArray.getInteger(R.styleable.PerlView_markerStyle, markerStyleDefault.getValue())));
            this.stopMarkerId = tArray.getResourceId(R.styleable.PerlView_stopMarkerReference, -1);
        } finally {
            tArray.recycle();
        }
    }

    public void setUpperLineStyle(LineStyle lineStyle) {
        this.renderer.setLeftLineStyle(lineStyle);
        // Uses postInvalidate so the setters may also be called off the UI thread.
        this.postInvalidate();
    }

    public void setLowerLineStyle(LineStyle lineStyle) {
        this.renderer.setRightLineStyle(lineStyle);
        this.postInvalidate();
    }

    public void setLineStyle(LineStyle lineStyle) {
        this.renderer.setLeftLineStyle(lineStyle);
        this.renderer.setRightLineStyle(lineStyle);
        this.postInvalidate();
    }

    public void setMarkerStyle(MarkerStyle markerStyle) {
        this.renderer.setStopType(markerStyle);
        this.postInvalidate();
    }

    public void setUpperLineColor(int color) {
        this.renderer.setLeftColor(color);
        this.postInvalidate();
    }

    public void setLowerLineColor(int color) {
        this.renderer.setRightColor(color);
        this.postInvalidate();
    }

    public void setMarkerColor(int color) {
        this.renderer.setStopColor(color);
        this.postInvalidate();
    }

    public void setColor(int color) {
        this.renderer.setLeftColor(color);
        this.renderer.setStopColor(color);
        this.renderer.setRightColor(color);
        this.postInvalidate();
    }

    /**
     * Posts ColorsChangedRunnable so it runs on the UI thread after the renderer has the new
     * colors.
     */
    private void setColors(final int leftColor, final int rightColor) {
        this.renderer.setColors(leftColor, rightColor);
        this.post(new ColorsChangedRunnable(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The anchor can only be resolved once the view has parents, which is why this runs on
        // attach rather than in the constructor.
        this.findAnchorView(this.stopMarkerId);
        this.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the listener registered on attach so the view tree does not keep reporting to a
        // detached view.
        this.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
    }

    /**
     * Searches upward through the ancestors. Each one's subtree is searched with findViewById, the
     * nearest ancestor first, and the first match becomes the anchor. If nothing matches, the
     * current anchor is kept.
     */
    private void findAnchorView(@IdRes int stopViewId) {
        if (stopViewId == -1) {
            return;
        }
        View view;
        for (ViewGroup parent = this.getParent() instanceof ViewGroup ? (ViewGroup) this.getParent() : null; parent != null; parent = parent.getParent() instanceof ViewGroup ? (ViewGroup) parent.getParent() : null) {
            view = parent.findViewById(stopViewId);
            if (view != null) {
                this.setAnchorView(view);
                break;
            }
        }
    }

    public int getMinProgress() {
        return this.minProgress;
    }

    /**
     * The range setters only update the renderer and do not invalidate, so a redraw waits for the
     * next progress change or layout pass.
     */
    public void setMinProgress(int minProgress) {
        this.minProgress = minProgress;
        this.renderer.setRangeMin(minProgress);
    }

    public int getMaxProgress() {
        return this.maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        this.renderer.setRangeMax(maxProgress);
    }

    public int getCenterProgress() {
        return this.centerProgress;
    }

    public void setCenterProgress(int centerProgress) {
        this.centerProgress = centerProgress;
        this.renderer.setMidValue(centerProgress);
    }

    public final void setProgress(int progress) {
        // Returns early on an unchanged value, so repeated calls do not post redundant runnables.
        if (this.progress == progress) {
            return;
        }
        this.progress = progress;
        this.renderer.setProgress(progress);
        this.post(new ProgressChangedRunnable(this));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        this.renderer.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The renderer gets the final measured size, which may differ from the suggested minimums.
        this.renderer.setSize(this.getMeasuredWidth(), this.getMeasuredHeight());
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        // The renderer's compact extent sets the minimum height, and its expanded extent sets the
        // minimum width.
        return Math.max(super.getSuggestedMinimumHeight(), this.renderer.getCompactExtent());
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        return Math.max(super.getSuggestedMinimumWidth(), this.renderer.getExpandedExtent());
    }

    /**
     * Null is accepted and creates an anchor without a view, as the constructor does.
     */
    public void setAnchorView(@Nullable View anchorView) {
        this.anchorGeometry = PerlAnchor.createAnchor(this, anchorView);
        this.renderer.setAnchor(this.anchorGeometry);
    }

    /**
     * Redraws only when the renderer reports that the dash offset actually changed, so a layout
     * pass that does not move the view draws nothing.
     */
    final void onTopChanged(int top) {
        if (this.renderer.setDashOffset(top)) {
            this.postInvalidate();
        }
    }
}
