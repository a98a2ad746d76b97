/*
 * Builds one row for a navigation element: a fixed-width PerlView coloured with the line colour
 * beside a text with the element's path length, plus a thin divider below that stays hidden until
 * setShowBottomDivider(true). setNavigationElement measures the path by summing the distances
 * between consecutive points of each of the element's GIS results and formats the rounded metres.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.GisElement;
import de.talnolor.data.GisResult;
import de.talnolor.data.IVConSection;
import de.talnolor.ui.view.perl.PerlView;
import de.talnolor.utils.TextFormatter;

import java.util.List;

/**
 * One navigation element of an individual transport section (e.g. a walk): the line in the
 * section's colour and the length of the element's path.
 */
public class IVNavigationLineView extends LinearLayout {

    private final PerlView perlView;
    private final TextView textView;
    private final View bottomDivider;

    public IVNavigationLineView(Context context) {
        this(context, null);
    }

    public IVNavigationLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        perlView = new PerlView(context);
        // 24 dp in pixels, e.g. 48 px at density 2.
        int width = Math.round(24 * getResources().getDisplayMetrics().density);
        row.addView(perlView, new LayoutParams(width, LayoutParams.MATCH_PARENT));
        textView = new TextView(context);
        row.addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(row);
        bottomDivider = new View(context);
        bottomDivider.setBackgroundColor(Color.LTGRAY);
        bottomDivider.setVisibility(GONE);
        // The divider is one dp high but never under 1 px: density 0.75 gives 1 px, density 2.625
        // gives 3 px.
        addView(bottomDivider, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, Math.round(getResources().getDisplayMetrics().density))));
    }

    public PerlView getPerlView() {
        return perlView;
    }

    public void setShowBottomDivider(boolean show) {
        bottomDivider.setVisibility(show ? VISIBLE : GONE);
    }

    public void setNavigationElement(@Nullable IVConSection section, @Nullable GisElement element, int lineColor) {
        perlView.setColor(lineColor);
        int meters = element != null ? pathLength(element) : 0;
        // A null element or a path of 0 m clears the text rather than showing a distance.
        textView.setText(meters > 0 ? TextFormatter.formatDistance(getContext(), meters) : null);
    }

    private static int pathLength(GisElement element) {
        double total = 0;
        float[] result = new float[1];
        for (GisResult gis : element.getResults()) {
            List<GeoPoint> points = gis.getPoints();
            // Starting at 1 pairs each point with the one before, so a result with fewer than two
            // points adds nothing.
            for (int i = 1; i < points.size(); i++) {
                GeoPoint a = points.get(i - 1);
                GeoPoint b = points.get(i);
                android.location.Location.distanceBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude(), result);
                total += result[0];
            }
        }
        // Segments of 120.4 m and 80.3 m sum to 200.7 m and give 201.
        return (int) Math.round(total);
    }
}
