/*
 * Base for map overlays that draw routes: subclasses supply the polylines and the route targets,
 * which prepareData stores. On refresh, showLoading hands the targets to a BatchLoader in the
 * background and marks the overlay as loading. The helpers turn itinerary sections or journeys
 * into RoutePolylines, either from GIS segments (defaulted, merged and colored) or from stop
 * coordinates, and build start and stopover marker bitmaps with the paints set up in initPaints.
 */
package de.talnolor.maps.overlay;

import de.talnolor.data.TalnolorDataTypes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import de.talnolor.app.AppConfig;
import de.talnolor.data.ConnectionLoadable;
import de.talnolor.data.ConnectionWalkSection;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.GisResult;
import de.talnolor.data.TalnolorDataTypes.LineStyle;
import de.talnolor.data.Journey;
import de.talnolor.data.JourneyItem;
import de.talnolor.data.RouteTarget;
import de.talnolor.data.ItinerarySection;
import de.talnolor.data.SectionStyle;
import de.talnolor.data.sections.DefaultSection;
import de.talnolor.hci.client.HciConfig;
import de.talnolor.maps.MapEventListener;
import de.talnolor.maps.RoutePolyline;
import de.talnolor.utils.BaseRoute;
import de.talnolor.utils.BitmapUtils;
import de.talnolor.utils.ChangeRoute;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public abstract class RouteOverlay extends MapOverlay {

    /**
     * Read from resources in initPaints; nothing else in this class uses it.
     */
    private int routeBackgroundColor;

    private Paint fillPaint;
    private Paint outlinePaint;
    private Paint bitmapPaint;

    /**
     * Set in initPaints; createStopoverMarker needs it to size the circle, so initPaints must run
     * first.
     */
    private float outlineWidth;

    /**
     * Filled by createRoutes in prepareData and passed to the BatchLoader by showLoading.
     */
    protected Vector<RouteTarget> routes;

    RouteOverlay(Context context, MapEventListener eventListener) {
        super(context, eventListener);
    }

    @Override
    protected void initPaints() {
        super.initPaints();

        routeBackgroundColor = ContextCompat.getColor(context, R.color.haf_map_route_background);

        // fillPaint and outlinePaint draw the stopover circle; outlinePaint's color is changed on
        // each createStopoverMarker call.
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);

        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlineWidth = context.getResources().getDimension(R.dimen.haf_map_marker_stopover_outline);
        outlinePaint.setStrokeWidth(outlineWidth);
        outlinePaint.setStyle(Paint.Style.STROKE);

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void prepareData() {
        // polylines receives the polylines, and routes then feeds showLoading on refresh.
        polylines = createPolylines();
        routes = createRoutes();
    }

    @Override
    protected void refresh() {
        super.refresh();

        // Runs after the parent refresh so that a reload starts on every refresh.
        showLoading();
    }

    protected void showLoading() {
        // Without a map handler or with no routes nothing is loaded and the state stays unchanged.
        if(getMapHandler() != null && routes != null && this.routes.size() > 0) {
            // The state is set to LOADING before the job is handed over, so it is already set when
            // the background work starts.
            setState(OverlayState.LOADING);
            getMapHandler().runInBackground(R.string.haf_map_notification_loading,
                    new BatchLoader(context, this.routes, this));
        }
    }

    protected void addLinePolylines(ItinerarySection section, Vector<RoutePolyline> polylines) {
        de.talnolor.maps.graphics.LineStyle lineStyle = de.talnolor.maps.graphics.LineStyle.SOLID;
        if (section.getDisplayStyle().getLineStyle() == TalnolorDataTypes.LineStyle.DOTTED) {
            lineStyle = de.talnolor.maps.graphics.LineStyle.DOTTED;
        }

        // Defaults have to be filled in first, because addPolylines reads getSection() of each
        // merged segment with no null check.
        applyDefaultColors(ChangeRoute.fromConnectionAlt(context, section), section.getGisRoute().getSegments());

        addPolylines(section.getGisRoute().getSegments(), polylines, lineStyle);
    }

    protected void addSectionPolylines(Journey journey, Vector<RoutePolyline> polylines) {
        applyDefaultColors(ChangeRoute.fromJourney(context, journey), journey.getItem().getGisRoute().getSegments());

        addPolylines(journey.getItem().getGisRoute().getSegments(), polylines, de.talnolor.maps.graphics.LineStyle.SOLID);
    }

    protected void addPolylines(List<GisResult> gisList, Vector<RoutePolyline> polylines, @NonNull de.talnolor.maps.graphics.LineStyle lineStyle) {
        // Works on merged runs, so segments that connect end to start with equal styles become one
        // polyline.
        for (GisResult gis : mergeSegments(gisList)) {
            int foregroundColor = gis.getSection().getForegroundColor();
            int backgroundColor = gis.getSection().getBackgroundColor();

            // Color changes apply only below HCI version 1.24; newer versions use the segment
            // colors unchanged.
            if (HciConfig.getHciVersion() < 1.24) {
                // A foreground of 0 falls back to the product signet text color.
                if (foregroundColor == 0) {
                    foregroundColor = ContextCompat.getColor(context, R.color.haf_product_signet_text);
                }

                // Alpha comes from AppConfig percentages; the default of -1 keeps each color's own
                // alpha.
                foregroundColor = withAlpha(foregroundColor,
                        AppConfig.getInstance().getInt("MAP_POLYLINE_BACKGROUND_ALPHA_PERCENTAGE", -1));
                backgroundColor = withAlpha(backgroundColor,
                        AppConfig.getInstance().getInt("MAP_POLYLINE_FOREGROUND_ALPHA_PERCENTAGE", -1));
            }

            RoutePolyline polyline = new RoutePolyline(gis.getPoints(), foregroundColor, backgroundColor);
            polyline.setStyle(lineStyle);

            polylines.add(polyline);
        }
    }

    /**
     * Joins consecutive segments into one run when a segment starts at the previous segment's last
     * point and has an equal style. Example: A (p1..p3), B (p3..p5) and C (p6..p7), all with style
     * S, give two results: p1..p3,p3..p5 and p6..p7. The shared point appears twice because whole
     * point lists are appended. An empty list gives an empty result, and every segment needs at
     * least one point.
     */
    private List<GisResult> mergeSegments(@NonNull List<GisResult> gisList) {
        List<GisResult> mergedList = new ArrayList<>();
        GeoPoint prevPoint = null;
        SectionStyle prevSection = null;
        Vector<GeoPoint> mergedPoints = null;

        for (int i = 0; i < gisList.size(); i++) {
            GisResult gis = gisList.get(i);

            List<GeoPoint> points = gis.getPoints();
            SectionStyle section = gis.getSection();

            // prevPoint is null on the first pass, so equals fails and the first run always starts
            // here.
            if (!points.get(0).equals(prevPoint) || !SectionStyle.sectionsEqual(section, prevSection)) {
                if (mergedPoints != null) {
                    // Closes the previous run with its own style before the new run begins.
                    mergedList.add(new GisResult(mergedPoints, prevSection));
                }
                mergedPoints = new Vector<>();
            }

            mergedPoints.addAll(points);

            prevPoint = points.get(points.size() - 1);

            // The last run is closed after the loop body, since no later segment would close it.
            if (i == gisList.size() - 1) {
                mergedList.add(new GisResult(mergedPoints, section));
            }

            prevSection = section;
        }

        return mergedList;
    }

    protected void addLinePolyline(ItinerarySection section, Vector<RoutePolyline> polylines) {
        List<GeoPoint> geoPoints = new ArrayList<>();
        geoPoints.add(section.getDeparture().getLocation().getGeoPoint());

        if (section instanceof ConnectionLoadable) {
            ConnectionLoadable cLoadable = (ConnectionLoadable) section;

            // Indices 1 to count-2 skip the first and last stops, which the departure and arrival
            // points already cover; with 5 stops, stops 1, 2 and 3 are added.
            for (int i = 1; i < cLoadable.getStopCount() - 1; i++) {
                geoPoints.add(cLoadable.getStop(i).getLocation().getGeoPoint());
            }
        }

        geoPoints.add(section.getArrival().getLocation().getGeoPoint());

        // When shouldShowLine is false the foreground is transparent, leaving only the background
        // line color.
        RoutePolyline polyline = new RoutePolyline(geoPoints, shouldShowLine(section) ? getLineColorOrNone(section) : Color.TRANSPARENT, getLineColor(section));
        if (section.getDisplayStyle().getLineStyle() == TalnolorDataTypes.LineStyle.DOTTED) {
            polyline.setStyle(de.talnolor.maps.graphics.LineStyle.DOTTED);
        }

        polylines.add(polyline);
    }

    protected void addSectionPolyline(Journey journey, Vector<RoutePolyline> polylines) {
        List<GeoPoint> geoPoints = new ArrayList<>();

        final JourneyItem jItem = journey.getItem();

        // Unlike addLinePolyline, every stop from index 0 to the last is used, with no separate
        // departure or arrival point.
        for (int i = 0; i < jItem.getStopCount(); i++) {
            geoPoints.add(new GeoPoint(jItem.getStop(i).getLocation()));
        }

        RoutePolyline polyline = new RoutePolyline(geoPoints, shouldShowSection(journey) ? getSectionColorOrNone(journey) : Color.TRANSPARENT,
                getSectionColor(journey));

        polylines.add(polyline);
    }

    private void applyDefaultColors(@NonNull BaseRoute baseRoute, @NonNull List<GisResult> gisList) {
        GisResult gis;
        for (int i = 0; i < gisList.size(); i++) {
            gis = gisList.get(i);
            // Only segments without a style get a solid default built from the route; existing
            // styles are kept.
            if (gis.getSection() == null) {
                gis.setSection(new DefaultSection(baseRoute.createStyle(TalnolorDataTypes.LineStyle.SOLID)));
            }
        }
    }

    protected int getLineColor(ItinerarySection section) {
        BaseRoute route = new BaseRoute(context, section);
        int color = route.getCustomColor();

        // A custom color of -1 counts as no custom color, and the route's default color is used.
        if (color == -1) {
            color = route.getDefaultColor();
        }

        return color;
    }

    protected int getSectionColor(@NonNull Journey journey) {
        BaseRoute route = new BaseRoute(context, journey);
        int color = route.getCustomColor();

        if (color == -1) {
            color = route.getDefaultColor();
        }

        return color;
    }

    protected int getLineColorOrNone(ItinerarySection section) {
        BaseRoute route = new BaseRoute(context, section);
        int color = route.getCustomColor();

        if (color != -1) {
            color = route.getDefaultColor();
        }

        return color;
    }

    protected int getSectionColorOrNone(Journey journey) {
        BaseRoute route = new BaseRoute(context, journey);
        int color = route.getCustomColor();

        if (color != -1) {
            color = route.getDefaultColor();
        }

        return color;
    }

    protected boolean hasArrows(ItinerarySection section) {
        // Walking sections get arrows whenever they are directional, even if map arrows are turned
        // off in AppConfig.
        return section.isDirectional()
                && (AppConfig.getInstance().showMapArrows() || section instanceof ConnectionWalkSection);
    }

    protected boolean hasSectionArrows(Journey journey) {
        // Unlike hasArrows there is no walking exception; arrows depend only on direction and
        // AppConfig.
        return journey.getItem().isDirectional()
                && (AppConfig.getInstance().showMapArrows());
    }

    /**
     * Subclasses override this; the base never reports the overlay as enabled.
     */
    protected boolean isOverlayEnabled() {
        return false;
    }

    @NonNull
    protected abstract Vector<RoutePolyline> createPolylines();

    protected Bitmap createStartMarker(int color) {

        // This branch needs both the global product marker setting and a subclass overriding
        // useProductMarker, which the base returns false for.
        if (AppConfig.getInstance().isProductMarkerEnabled() && useProductMarker()) {
            // draw product filter icon in circle.

            int markerSize = context.getResources().getDimensionPixelSize(R.dimen.haf_map_marker_start_diameter);
            int whiteCircleSize = context.getResources().getDimensionPixelSize(R.dimen.haf_map_marker_start_outline);

            // The product marker image is loaded at its own diameter, which can be larger than
            // markerSize; the offsets below center the colored disc inside it.
            Bitmap blanko = BitmapUtils.loadBitmap(context, R.drawable.haf_prod_marker_a,
                    context.getResources().getDimensionPixelSize(R.dimen.haf_map_marker_start_marker_diameter));
            Bitmap colored = BitmapUtils.loadBitmap(context, color, markerSize - whiteCircleSize * 2);

            // Example: a 60 px image, markerSize 40 and outline 4 give offset 10 and a destination
            // rect of (14,14)-(46,46), which matches the 32 px colored disc.
            float offsetX = (blanko.getWidth() - markerSize) / 2.0F;
            float offsetY = (blanko.getHeight() - markerSize) / 2.0F;
            RectF dstRect = new RectF(whiteCircleSize + offsetX, whiteCircleSize + offsetY,
                    blanko.getWidth() - whiteCircleSize - offsetX,
                    blanko.getHeight() - whiteCircleSize - offsetY);

            Bitmap bitmap = Bitmap.createBitmap(blanko.getWidth(), blanko.getHeight(), blanko.getConfig());
            Canvas canvas = new Canvas(bitmap);

            // The colored disc is drawn first and the marker image on top, so the image's
            // see-through area shows the color.
            canvas.drawBitmap(colored, null, dstRect, bitmapPaint);
            canvas.drawBitmap(blanko, 0, 0, null);

            return bitmap;
        }

        // draw location icon in color.
        int markerSize = context.getResources().getDimensionPixelSize(R.dimen.haf_map_marker_start_diameter);
        int whiteCircleSize = context.getResources().getDimensionPixelSize(R.dimen.haf_map_marker_start_outline);

        Bitmap blanko = BitmapUtils.loadBitmap(context, R.drawable.haf_location_start_blanko, markerSize);
        Bitmap colored = BitmapUtils.loadBitmap(context, color, markerSize - whiteCircleSize * 2);

        // The colored disc is inset by the outline width on each side, e.g. size 40 and outline 4
        // give (4,4)-(36,36).
        RectF dstRect = new RectF(whiteCircleSize, whiteCircleSize, blanko.getWidth() - whiteCircleSize,
                blanko.getHeight() - whiteCircleSize);

        Bitmap bitmap = Bitmap.createBitmap(blanko.getWidth(), blanko.getHeight(), blanko.getConfig());
        Canvas canvas = new Canvas(bitmap);

        // Here the order is reversed: the location template goes below and the colored disc on
        // top.
        canvas.drawBitmap(blanko, 0, 0, null);
        canvas.drawBitmap(colored, null, dstRect, bitmapPaint);

        return bitmap;
    }

    /**
     * Subclasses return true to use the product marker branch in createStartMarker.
     */
    protected boolean useProductMarker() {
        return false;
    }

    @NonNull
    protected abstract Vector<RouteTarget> createRoutes();

    protected Bitmap createStopoverMarker(int color) {
        int size = context.getResources().getDimensionPixelSize(R.dimen.haf_map_marker_stopover_diameter);
        // The stopover bitmap is square and transparent outside the circle.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // background
        canvas.drawCircle(size / 2, size / 2, (size - outlineWidth) / 2.0F, fillPaint);

        // outline
        outlinePaint.setColor(color);
        // The radius is (size - outlineWidth) / 2 so that the stroke, centered on the circle,
        // stays inside the bitmap; size 20 and width 4 give radius 8, and the stroke reaches 10.
        canvas.drawCircle(size / 2, size / 2, (size - outlineWidth) / 2.0F, outlinePaint);

        return bitmap;
    }

    /**
     * A negative percentage keeps the color's alpha; otherwise the percentage sets it, e.g. 50
     * gives round(127.5) = 128 and values over 100 are capped at 255. The RGB channels stay
     * unchanged.
     */
    private int withAlpha(int color, int backgroundOpacityPercentage) {
        float backgroundOpacity = 255;

        int alpha = Color.alpha(color);

        if (backgroundOpacityPercentage >= 0) {
            backgroundOpacity = backgroundOpacityPercentage * 255.0F / 100;
            alpha = Math.min(Math.round(backgroundOpacity), 0xff);
        }

        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Hook for subclasses; returning false makes the line's foreground transparent in
     * addLinePolyline.
     */
    protected boolean shouldShowLine(ItinerarySection section) {
        return true;
    }

    protected boolean shouldShowSection(Journey journey) {
        return true;
    }
}
