/*
 * Compound view that shows the status row of one line. Every constructor inflates its own layout,
 * reads a showDetails flag from XML attributes and looks up the child views. setProduct stores a
 * LineStatusLine and, like attaching to a window, hands a LineStatusUpdater to
 * AppInfo.postOnMainThread. The has/get helpers read the stored product without a null check, so
 * they need a product to be set first. showDetails decides whether the product image and the
 * bottom divider are shown.
 */
package de.talnolor.location.info;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.data.linestatus.LineStatusLine;
import de.talnolor.ui.view.ProductSignetView;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

public class LineStatusLineView extends LinearLayout {

    ImageView productImage;
    ProductSignetView signet;
    TextView percentageView;
    TextView himView;
    LineStatusLine product;
    boolean showDetails = true;
    private ImageView nextIcon;

    public LineStatusLineView(Context context) {
        super(context);
        applyAttributes(context, null);
    }

    public LineStatusLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public LineStatusLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs);
    }

    /**
     * All three constructors call this. The layout is inflated with attachToRoot true, so its
     * children become children of this LinearLayout and findViewById works right after. Without
     * attributes, showDetails keeps its default of true.
     */
    private void applyAttributes(Context context, AttributeSet attributeSet) {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.haf_view_line_status_line, this, true);
        if (attributeSet != null) {
            TypedArray attributes = getContext().getTheme()
                    .obtainStyledAttributes(attributeSet, R.styleable.LineStatusLineView,
                            0,
                            0);
            try {
                // Index 0 is the first attribute of the LineStatusLineView styleable, and a
                // missing value gives true. Calling recycle in finally returns the TypedArray even
                // if reading throws.
                showDetails = attributes.getBoolean(0, true);
            } finally {
                attributes.recycle();
            }
        }
        signet = findViewById(R.id.text_line_status_name);
        percentageView = findViewById(R.id.text_line_status_percentage);
        himView = findViewById(R.id.text_line_status_himcount);

        nextIcon = findViewById(R.id.image_line_next);
        productImage = findViewById(R.id.image_location_product);
        if (productImage != null) {
            // With details shown, the product image keeps its space but is hidden (INVISIBLE, not
            // GONE). Without details it is visible.
            productImage.setVisibility(showDetails ? View.INVISIBLE : View.VISIBLE);
        }

        // The bottom divider needs both showDetails and the haf_dividers_enabled resource switch.
        final boolean dividerVisible = showDetails &&
                context.getResources().getBoolean(R.bool.haf_dividers_enabled);
        ViewUtils.setVisible(findViewById(R.id.divider_bottom), dividerVisible);
    }

    /**
     * Does nothing until a product is set, so attaching a view with no product posts no update.
     * The update is handed to AppInfo.postOnMainThread rather than run here.
     */
    private void scheduleUpdate() {
        if (product == null) {
            return;
        }
        LineStatusUpdater runner = new LineStatusUpdater(this);
        AppInfo.postOnMainThread(runner);
    }

    @Override
    protected void onAttachedToWindow() {

        // Posts again on every attach, so a reattached view refreshes from whatever product it
        // holds at that time.
        scheduleUpdate();
        super.onAttachedToWindow();
    }

    /**
     * True only when the status exists and has both a name icon and a non-empty name text. Throws
     * if no product has been set.
     */
    final boolean hasNameText() {
        return product.getStatus() != null && product.getStatus().getNameIcon() != null && product
                .getStatus().getNameText() != null && !product.getStatus().getNameText().isEmpty();
    }

    /**
     * Same pattern for the percentage: needs a percentage level and a non-empty percentage text.
     */
    final boolean hasHimText() {
        return product.getStatus() != null && product.getStatus()
                .getPercentageLevel() != null && product.getStatus().getPercentageText() != null && !product
                .getStatus().getPercentageText().isEmpty();
    }

    /**
     * Falls back to the unknown-percentage string when the status or its text is missing. An empty
     * text is returned as it is, although hasHimText treats empty as absent.
     */
    final String getPercentageText() {
        final String defaultValue = getContext().getString(
                R.string.haf_location_line_percentage_unknown);
        return product.getStatus() == null || product.getStatus().getPercentageText() == null ? defaultValue
                : product.getStatus().getPercentageText();
    }

    final int getPercentageColor() {
        final int defaultColor = ContextCompat.getColor(getContext(),
                R.color.haf_line_status_percentage_unknown);

        // Uses the level's text color, or the unknown color when the status or level is missing.
        return product.getStatus() == null || product.getStatus().getPercentageLevel() == null ? defaultColor
                : product.getStatus().getPercentageLevel().getTextColor();

    }

    final int getHimColor() {
        final int defaultColor = ContextCompat.getColor(getContext(),
                R.color.haf_line_status_percentage_unknown);

        // Same fallback as getPercentageColor, but takes the level's background color.
        return product.getStatus() == null || product.getStatus().getPercentageLevel() == null ? defaultColor
                : product.getStatus().getPercentageLevel().getBackgroundColor();
    }

    public void setProduct(LineStatusLine lineStatusLine) {
        product = lineStatusLine;
        scheduleUpdate();
    }

    /**
     * Accepts any View visibility constant despite the parameter name. Ignored when the layout has
     * no next icon.
     */
    public void setNextIconVisibility(int gone) {
        if (nextIcon != null) {
            nextIcon.setVisibility(gone);
        }
    }
}
