/*
 * Shows a product's line name as centred single-line text on a ProductSignetDrawable, and hides
 * itself while that text is empty. The setProduct overloads reduce a connection, journey or train
 * journey to its Product. That Product then gives colours through a BaseRoute and the text. The
 * ConnectionLoadable overload sets only the text. After each colour change, the view's text colour
 * is read back from the drawable.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionLoadable;
import de.talnolor.data.Journey;
import de.talnolor.data.TrainJourney;
import de.talnolor.data.Product;
import de.talnolor.ui.drawable.ProductSignetDrawable;
import de.talnolor.utils.BaseRoute;

import es.treenovum.desktop_app.ui.R;

/**
 * The line name of a product on a plate in the product's colours. Hidden while there is no name.
 */
public class ProductSignetView extends AppCompatTextView {

    private final ProductSignetDrawable signet;

    public ProductSignetView(Context context) {
        this(context, null);
    }

    public ProductSignetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        signet = new ProductSignetDrawable(context);
        // At first only the text colour comes from resources; background and border are 0, which
        // as an ARGB colour is fully transparent.
        signet.setColors(0, ContextCompat.getColor(context, R.color.haf_product_signet_text), 0);
        setBackground(signet);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        // Reads the text colour back from the drawable, just as setColors does after a change.
        setTextColor(signet.getTextColor());
    }

    /**
     * Shows the line name of the product in its colours; null hides the view.
     */
    public void setProduct(@Nullable Product product) {
        if (product == null) {
            setSignetText(null);
            return;
        }
        setProductResourceProvider(new BaseRoute(getContext(), product));
        // Uses the product name when the line name is null; if the result is empty, setSignetText
        // hides the view.
        setSignetText(product.getLineName() != null ? product.getLineName() : product.getName());
    }

    public void setProduct(@Nullable Connection journey) {
        setProduct(journey != null ? journey.getDetails() : null);
    }

    public void setProduct(@Nullable Journey journey) {
        setProduct(journey != null ? journey.getTrain() : null);
    }

    public void setProduct(@Nullable TrainJourney journey) {
        setProduct(journey != null ? journey.getProduct() : null);
    }

    public void setProduct(@Nullable ConnectionLoadable journey) {
        // No colours are taken here, so the plate keeps those of the previous product or the
        // initial ones.
        setSignetText(journey != null ? journey.getProductName() : null);
    }

    /**
     * Takes the plate and text colours from the provider.
     */
    public void setProductResourceProvider(@Nullable BaseRoute provider) {
        if (provider == null) {
            // A null provider changes nothing and keeps the current colours.
            return;
        }
        setColors(provider.getBackgroundColor(), provider.getTextColor(), provider.getBorderColor());
    }

    /**
     * Draws the plate in the given background, text and border colours.
     */
    public void setColors(int backgroundColor, int textColor, int borderColor) {
        signet.setColors(backgroundColor, textColor, borderColor);
        setTextColor(signet.getTextColor());
        // Redraws so the background drawable shows the new colours.
        invalidate();
    }

    public void setBoldText(boolean bold) {
        signet.setBoldText(bold);
        setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    private void setSignetText(@Nullable CharSequence text) {
        setText(text);
        // GONE for null or empty text, so the hidden signet takes no space in its parent.
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
