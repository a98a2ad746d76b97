/*
 * Click listener for one line status row. On a tap it passes the view and the row's line to the
 * adapter's listener, read at click time, and does nothing while that listener is null.
 */
package de.talnolor.location.info;

import android.view.View;

import de.talnolor.data.linestatus.LineStatusLine;

/**
 * Hands a tapped line status row to the adapter's listener.
 */
class LineClickHandler implements View.OnClickListener {
    final StationInfoLinesAdapter adapter;
    final LineStatusLine line;

    LineClickHandler(StationInfoLinesAdapter adapter, LineStatusLine line) {
        this.adapter = adapter;
        this.line = line;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onProductClick(v, line);
        }
    }
}
