/*
 * Lists the GIS elements of a walk card's leg as plain text rows, one per element, each labelled
 * with the name of the last point of that element's last result. The count and every row read the
 * card's leg again on each call, so nothing is cached here.
 */
package de.talnolor.navigation.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.talnolor.data.GisElement;
import de.talnolor.data.GisResult;
import de.talnolor.data.GeoLocation;
import de.talnolor.ui.adapter.CustomListAdapter;

import java.util.Vector;

/**
 * The elements of a walk, one row each, in the order of getGisElements (the row click listener
 * relies on it): the place each element leads to.
 */
class WalkStopListAdapter extends CustomListAdapter {

    final WalkCard card;

    WalkStopListAdapter(WalkCard card) {
        this.card = card;
    }

    /**
     * A leg without elements gives an empty vector, so the list shows no rows instead of failing.
     */
    private Vector<GisElement> elements() {
        Vector<GisElement> elements = card.leg.getGisElements();
        return elements != null ? elements : new Vector<>();
    }

    @Override
    public int getCount() {
        return elements().size();
    }

    @Override
    public View getView(int position, ViewGroup parent) {
        TextView view = (TextView) LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        GisElement element = elements().get(position);
        String text = "";
        // Each check covers one gap: no results, no points, a null point or a null name all leave
        // the row empty instead of throwing.
        if (!element.getResults().isEmpty()) {
            GisResult last = element.getResults().get(element.getResults().size() - 1);
            if (!last.getPoints().isEmpty()) {
                GeoLocation target = last.getPoint(last.getPoints().size() - 1);
                if (target != null && target.getName() != null) {
                    text = target.getName();
                }
            }
        }
        view.setText(text);
        return view;
    }
}
