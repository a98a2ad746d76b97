/*
 * Fills a LineStatusLineView's optional child views (product image, signet, percentage badge, name
 * label) from its product and line style. Every child is null-checked, so layouts that leave one
 * out still work. Colours fall back to route defaults or resources when the line style is missing
 * or holds 0. Views without text are hidden instead of being left empty.
 */
package de.talnolor.location.info;

import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.view.View;

import de.talnolor.data.LineStyle;
import de.talnolor.utils.BaseRoute;

import es.treenovum.desktop_app.ui.R;

/**
 * Updates the views of a {@link LineStatusLineView} from its product.
 */
class LineStatusUpdater implements Runnable {

    final LineStatusLineView lineView;

    LineStatusUpdater(LineStatusLineView lineView) {
        this.lineView = lineView;
    }

    @Override
    public void run() {
        BaseRoute route = BaseRoute.forProduct(lineView.getContext(), lineView.product.getCategory());
        // The icon is only set when details are hidden. In details mode the image is made
        // INVISIBLE, so it still takes up its space.
        if (!lineView.showDetails && lineView.productImage != null) {
            lineView.productImage.setImageDrawable(route.getIcon());
        }
        if (lineView.productImage != null) {
            lineView.productImage.setVisibility(lineView.showDetails ? View.INVISIBLE : View.VISIBLE);
        }

        if (lineView.signet != null) {
            LineStyle style = lineView.product.getLineStyle();
            // A fill or text colour of 0 counts as unset. Example: a style with fill 0 and text
            // 0xFF000000 gives the route's default colour as background and black as foreground.
            // With no style at all, the stroke is 0.
            int bgColor = style != null && style.getFillColor() != 0 ? style.getFillColor() : BaseRoute.forProduct(lineView.getContext(), lineView.product.getCategory()).getDefaultColor();
            int fgColor = style != null && style.getTextColor() != 0 ? style.getTextColor() : ContextCompat.getColor(lineView.getContext(), R.color.haf_product_signet_text);
            int strokeColor = style != null ? style.getBorderColor() : 0;
            lineView.signet.setProduct(lineView.product.getProduct());
            lineView.signet.setColors(bgColor, fgColor, strokeColor);
        }
        if (lineView.percentageView != null) {
            if (lineView.hasHimText()) {
                lineView.percentageView.setText(lineView.getPercentageText());
                // SRC_ATOP tints the badge's background drawable with the him colour but keeps the
                // drawable's shape.
                lineView.percentageView.getBackground().setColorFilter(lineView.getHimColor(), PorterDuff.Mode.SRC_ATOP);
                lineView.percentageView.setTextColor(lineView.getPercentageColor());
            } else {
                // Without him text the badge is GONE, so it takes no space.
                lineView.percentageView.setVisibility(View.GONE);
            }
        }

        if (lineView.himView != null) {
            if (lineView.hasNameText()) {
                // The label's own style is optional. Without it, only the text is set and the
                // drawable and text keep their layout colours.
                LineStyle style = lineView.product.getLabel().getStyle();
                if (style != null) {
                    lineView.himView.getBackground().setColorFilter(style.getFillColor(), PorterDuff.Mode.SRC_ATOP);
                    lineView.himView.setTextColor(style.getTextColor());
                }
                lineView.himView.setText(lineView.product.getLabel().getText());
            } else {
                // INVISIBLE rather than GONE keeps the label's space, so the row layout does not
                // move.
                lineView.himView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
