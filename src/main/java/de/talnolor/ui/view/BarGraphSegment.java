/*
 * Holds the state of one bar graph segment and fills it from an itinerary section, while
 * subclasses supply measuring, drawing and height. bind derives the icon, destination code, line
 * style, line colour and text colour from a ChangeRoute and its BaseRoute. It also raises the
 * owning view's maxIconHeight, so the tallest icon is known only after every segment is bound.
 * Segments form a singly linked chain through next, and offset and width are set from outside.
 */
package de.talnolor.ui.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.content.ContextCompat;

import de.talnolor.app.AppConfig;
import de.talnolor.data.ConnectionLoadable;
import de.talnolor.data.TalnolorDataTypes.LineStyle;
import de.talnolor.data.ItinerarySection;
import de.talnolor.data.Stop;
import de.talnolor.utils.BaseRoute;
import de.talnolor.utils.ChangeRoute;

import es.treenovum.desktop_app.ui.R;

/**
 * Segment of the IV bar graph drawn by a {@link BarGraphProductsView}.
 *
 */
abstract class BarGraphSegment {
    /**
     * Owning view; supplies context, icon height, transparency flag and the shared maxIconHeight.
     */
    final BarGraphProductsView view;

    Bitmap icon;
    int iconWidth;
    int offset;

    String destination;
    int duration;
    int totalDuration;

    boolean dotted;
    String lineName;
    int lineColor;
    int lineWidth;
    int signetHeight;
    int textColor;

    int width;
    int spacing;

    /**
     * Following segment in the chain, or null for the last one; set through setNext.
     */
    BarGraphSegment next;

    BarGraphSegment(BarGraphProductsView view) {
        this.view = view;
    }

    public void bind(ItinerarySection section) {
        ChangeRoute changeRoute = ChangeRoute.fromConnection(view.getContext(), section);
        BaseRoute baseRoute = changeRoute.toBaseRoute();

        // set icon
        icon = baseRoute.getBitmap(view.iconHeight);
        // With a null icon, iconWidth keeps its previous value (0 on a new segment) and
        // maxIconHeight is left unchanged.
        if (icon != null) {
            iconWidth = icon.getWidth();
            view.maxIconHeight = Math.max(icon.getHeight(), view.maxIconHeight);
        }

        Stop lastStop = section.getJourney().getLastStop();

        // Destination is set only for ConnectionLoadable sections unless the config flag is true;
        // otherwise it stays null and toString prints "null".
        if (lastStop != null && (section instanceof ConnectionLoadable
                || AppConfig.getInstance().getBoolean("OVERVIEW_BULLET_STYLE_SIGNETS_FOR_IV", false))) {
            destination = lastStop.getCode();
        }

        dotted = changeRoute.getLineStyle() == LineStyle.DOTTED;
        lineColor = changeRoute.getLineColor();

        if (view.transparent) {
            textColor = ContextCompat.getColor(view.getContext(), R.color.haf_transparent_product_signet_text);
        } else {
            // A route text colour of 0 counts as unset and falls back to the default signet text
            // colour resource.
            textColor = baseRoute.getTextColor() != 0 ? baseRoute.getTextColor() : ContextCompat.getColor(view.getContext(), R.color.haf_product_signet_text);
        }

        signetHeight = baseRoute.getBorderColor();
        lineWidth = baseRoute.getBackgroundColor();

        if (lastStop != null) {
            lineName = lastStop.getNote();
        }
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    void setNext(BarGraphSegment next) {
        this.next = next;
    }

    abstract int measure();

    abstract void draw(Canvas canvas);

    abstract int getHeight();

    @Override
    public String toString() {
        return destination + ", dur. " + duration + "/" + totalDuration + ", width " + width;
    }
}
