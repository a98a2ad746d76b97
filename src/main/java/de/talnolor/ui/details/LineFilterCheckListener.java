/*
 * When the radio choice changes, rewrites the option's inclusive flag and keeps its current line
 * list; only the include button makes it inclusive.
 */
package de.talnolor.ui.details;

import android.widget.RadioGroup;

import es.treenovum.desktop_app.ui.R;

class LineFilterCheckListener implements RadioGroup.OnCheckedChangeListener {

    final LineFilterScreen screen;

    LineFilterCheckListener(LineFilterScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        screen.option.setLineFilter(screen.option.getLineFilter(), checkedId == R.id.line_filter_include);
    }
}
