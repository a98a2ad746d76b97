/*
 * Shows one section's navigation elements as rows on the right side, loaded lazily through
 * LoadState. Each getRightViews call runs createStopViews. While the section has no navigation
 * yet, that step shows a loading row with its own perl. Once elements exist or loading is reported
 * done, it replaces that row with one row per element. Perls are chained through listener, each
 * after the previous one, starting from the section's perlView. Clicking a row frames that
 * element's polyline slice on a map: the overlay map on tablets, or a newly pushed map screen
 * otherwise.
 */
package de.talnolor.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.Itinerary;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.GisElement;
import de.talnolor.data.IVConSection;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.maps.component.MapOptions;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.ui.view.IVNavigationLineView;
import de.talnolor.ui.view.LoadingLineView;
import de.talnolor.ui.view.perl.PerlView;
import de.talnolor.utils.AppInfo;
import de.talnolor.utils.ChangeRoute;
import de.talnolor.utils.PerlProgressController;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.List;

public class IVNavigationViewProvider extends ConnectionDetailsSection {

    private LoadState state = LoadState.COLLAPSED;
    private PerlView currentPerl;
    private boolean suppressed;

    /**
     * Throws when the section at sectionIndex is not an IVConSection, because the casts to
     * IVConSection in this class depend on that type.
     */
    public IVNavigationViewProvider(TalnolorActivityHost app, Itinerary conn, int sectionIndex, PerlProgressController progressController) {
        super(app, conn, sectionIndex, progressController);

        if (!(conn.getSectionAt(sectionIndex) instanceof IVConSection)) {
            throw new IllegalArgumentException("IVNavigationViewProvider requires IVConSection!");
        }
    }

    /**
     * Navigation rows appear only on the right, so each call returns a new empty list here.
     */
    @Override
    public List<View> getLeftViews(ViewGroup parent) {
        return new ArrayList<>();
    }

    /**
     * Runs the load state machine first and then returns the shared views list itself, so the
     * caller holds the same instance that later calls clear and refill.
     */
    @Override
    public List<View> getRightViews(ViewGroup parent) {
        createStopViews();
        return views;
    }

    /**
     * Unterdrueckt die Darstellung der Navigationszeilen.
     * @param enabled {@code true}, um die Darstellung zu unterdruecken
     */
    public void setSuppressed(boolean enabled) {
        this.suppressed = enabled;
    }

    /**
     * Moves COLLAPSED to LOADING by showing a loading row. It moves to LOADED by swapping in the
     * navigation rows once the section has elements or reports its navigation as loaded. It must
     * be called again after loading for the rows to appear.
     */
    @Override
    protected void createStopViews() {
        if (views == null) {
            views = new ArrayList<>();
        }

        // LOADED is final, and suppression freezes the rows: in both cases views keeps whatever it
        // already holds.
        if (suppressed || state == LoadState.LOADED) {
            return;
        }

        IVConSection section = (IVConSection) this.section;

        if (section.hasNavigationElements() || section.isNavigationLoaded()) {
            // Nicht vorhanden oder bereits geladen
            listener.removePerl(currentPerl);
            // Drops the loading row. If navigation loaded with no elements, views stays empty and
            // only the loading perl is removed.
            views.clear();
            if (section.hasNavigationElements()) {
                addLineViews(views);
            }
            state = LoadState.LOADED;
        } else if (state == LoadState.COLLAPSED) {
            // Start des Ladens
            LoadingLineView loadingView = new LoadingLineView(app.getContext());
            loadingView.setMinimumHeight(app.getContext().getResources().getDimensionPixelSize(R.dimen.haf_min_conn_line_height));

            views.clear();
            views.add(loadingView);

            // Keeps the loading perl so the LOADED branch can remove it later. It takes the
            // section's colour and line style and is chained right after the section's own
            // perlView.
            currentPerl = loadingView.getPerlView();
            currentPerl.setColor(getLineColor());
            currentPerl.setLineStyle(section.getStyle().getLineStyle());
            listener.insertPerlAfter(currentPerl, perlView);
            state = LoadState.LOADING;
        } else {
            // Laden laeuft noch, die Ladezeile bleibt bestehen
            state = LoadState.LOADING;
        }
    }

    /**
     * Adds one IVNavigationLineView per navigation element and chains each row's perl after the
     * previous one, starting from perlView. With three elements, the perls go after perlView, then
     * after row one's perl, then after row two's, so they stay in list order.
     */
    protected void addLineViews(List<View> nextViews) {
        PerlView previousPerl = perlView;
        IVConSection section = (IVConSection) this.section;

        for (int i = 0; i < section.getNavigationElements().size(); i++) {
            // Copies the loop index into a final local so the click listener can capture it.
            final int index = i;
            final IVNavigationLineView navlineView = new IVNavigationLineView(app.getContext());
            navlineView.setShowBottomDivider(context.getResources().getBoolean(R.bool.haf_dividers_enabled));
            ViewUtils.setupView(navlineView);
            navlineView.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View v) {
                                                   // A null path means there is no section, element
                                                   // list or polyline point, and the click then does
                                                   // nothing.
                                                   GeoPoint[] points = getGeoPoints(index);
                                                   if (points != null) {
                                                       GeoPoint target = getTargetGeoPoint(index);
                                                       // Tablets reuse the overlay map, framing the path
                                                       // and showing its start point. Other layouts push a
                                                       // new BasicMapScreen for the whole connection, with
                                                       // the same bounds and focus.
                                                       if (AppInfo.tabletLayout) {
                                                           app.getOverlayManager().setMapOptions(new MapOptions()
                                                                   .setCompass(false)
                                                                   .setBounds(points));
                                                           if (target != null) {
                                                               app.getOverlayManager().showLocation(target);
                                                           }
                                                       } else {
                                                           TalnolorFragment parent =
                                                                   app.getScreenStack().getCurrentFragment(true);
                                                           BasicMapScreen screen
                                                                   = new BasicMapScreen(
                                                                   app, parent);
                                                           screen.setConnection(connection);
                                                           screen.setMapOptions(new MapOptions()
                                                                   .setCompass(false)
                                                                   .setBounds(points));
                                                           if (target != null) {
                                                               screen.setFocusPoint(target);
                                                           }
                                                           app.getScreenStack().push(screen, parent, 7);
                                                       }
                                                   }
                                               }
                                           }
            );
            navlineView.setNavigationElement(section, section.getNavigationElements().get(i),
                    getLineColor());
            nextViews.add(navlineView);

            // Perl je Linie
            listener.insertPerlAfter(navlineView.getPerlView(), previousPerl);
            previousPerl = navlineView.getPerlView();
        }

    }

    /**
     * The known-routes colour is used only when the config enables it and the section is a known
     * route. Otherwise the colour comes from the section's ChangeRoute style.
     */
    private int getLineColor() {
        int col;
        // if route known, set color
        if (AppConfig.getInstance().showKnownRoutes() && section.isKnownRoute()) {
            col = ContextCompat.getColor(context, R.color.haf_perl_known_routes);
        } else {
            col = ChangeRoute.getStyle(context, section).getColor();
        }

        return col;
    }

    /**
     * Returns one element's polyline slice, both ends inclusive and clamped to the last point. A
     * start of -1 means point 0; an end of -1 means the slice holds only the start point. With 10
     * points, start 3 and end 20 give indices 3 to 9, which is seven points. Start -1 and end -1
     * give only point 0.
     */
    private GeoPoint[] getGeoPoints(int idx) {
        if (section != null && ((IVConSection) section).getNavigationElements() != null &&
                section.getPolyline() != null && section.getPolyline().getPoints() != null && section.getPolyline().getPoints().size() != 0) {
            GeoPoint[] path;
            int startIdx, endIdx, size;

            GisElement elem = ((IVConSection) section).getNavigationElements().get(idx);
            size = section.getPolyline().getPoints().size() - 1;
            startIdx = elem.getStartIndex() == -1 ? 0 : Math.min(elem.getStartIndex(), size);
            endIdx = elem.getEndIndex() == -1 ? startIdx : Math.min(elem.getEndIndex(), size);

            path = new GeoPoint[endIdx - startIdx + 1];

            for (int i = startIdx, j = 0; i <= endIdx; i++, j++) {
                path[j] = section.getPolyline().getPoints().get(i);
            }

            return path;
        }

        return null;
    }

    /**
     * Returns the polyline point at the element's start index and treats a negative index as point
     * 0. Unlike getGeoPoints, it does not clamp an index past the last point; it returns null
     * instead, as it does for a null element or missing points.
     */
    private GeoPoint getTargetGeoPoint(int idx) {
        if (section != null && ((IVConSection) section).getNavigationElements() != null &&
                section.getPolyline() != null) {
            GeoPoint targetPoint;
            int targetIdx;
            GisElement elem = ((IVConSection) section).getNavigationElements().get(idx);

            if (elem == null) {
                return null;
            }

            targetIdx = elem.getStartIndex();

            if (targetIdx < 0 && section.getPolyline().getPoints() != null && section.getPolyline().getPoints().size() > 0) {
                targetIdx = 0;
            }
            if (targetIdx >= 0 && section.getPolyline().getPoints() != null && section.getPolyline().getPoints().size() > targetIdx) {
                targetPoint = section.getPolyline().getPoints().get(targetIdx);
                return targetPoint;
            }
        }

        return null;
    }

}
