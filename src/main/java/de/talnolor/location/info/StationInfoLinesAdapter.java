/*
 * Supplies the child views of an expandable station product row: no left views, and on the right
 * one LineStatusLineView per product. The views are built on the first getRightViews call and
 * returned from the cache after that. Lines that carry messages get a LineClickHandler that holds
 * this adapter and the line.
 */
package de.talnolor.location.info;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.data.Product;
import de.talnolor.data.linestatus.LineStatusLine;
import de.talnolor.ui.view.ChildViewProvider;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.List;

public class StationInfoLinesAdapter implements ChildViewProvider {

    private Context context;
    private ViewGroup container;
    private List<Product> lines;
    private List<android.view.View> cachedViews;

    LineSelectionListener listener;

    public StationInfoLinesAdapter(Context context, ViewGroup container, List<Product> lines) {
        this.context = context;
        this.container = container;
        this.lines = lines;
    }

    @Override
    public ViewGroup findContainer(ViewGroup viewGroup) {
        // Ignores the argument and returns the container passed at construction.
        return container;
    }

    @Override
    public List<android.view.View> getLeftViews(ViewGroup viewGroup) {
        return new ArrayList<>();
    }

    @Override
    public List<android.view.View> getRightViews(ViewGroup viewGroup) {
        // Later calls return the same list even when a different viewGroup is passed, so the
        // product list is read only once.
        if (cachedViews == null) {
            cachedViews = buildViews(viewGroup);
        }
        return cachedViews;
    }

    private List<android.view.View> buildViews(ViewGroup viewGroup) {
        List<android.view.View> views = new ArrayList<>();
        for (Product product : lines) {
            LineStatusLineView view = (LineStatusLineView) LayoutInflater.from(context)
                    .inflate(R.layout.haf_view_stationinfo_line_status, viewGroup, false);
            LineStatusLine lssLine = new LineStatusLine(product);
            view.setProduct(lssLine);
            // Lines without messages stay not clickable.
            if (lssLine.getMessageCount() > 0) {
                view.setOnClickListener(new LineClickHandler(this, lssLine));
            }
            // The next arrow is hidden on every line in this list.
            view.setNextIconVisibility(View.GONE);
            views.add(view);
        }
        return views;
    }

    public void setListener(LineSelectionListener listener) {
        this.listener = listener;
    }
}
