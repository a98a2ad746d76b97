/*
 * Keeps a group's expand indicator image in step with its ExpandView: on each expand change, true
 * selects the collapse icon with the "hide" description and false selects the expand icon with the
 * "show" description.
 */
package de.talnolor.tariff;

import android.widget.ImageView;

import de.talnolor.ui.view.ExpandListener;
import de.talnolor.ui.view.ExpandView;

import es.treenovum.desktop_app.ui.R;

class ExpandIndicatorListener implements ExpandListener {
    private ImageView indicator;

    public ExpandIndicatorListener(ImageView indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onExpandChanged(ExpandView sender, boolean changed) {
        indicator.setImageResource(changed ?
                R.drawable.haf_ic_collapse
                : R.drawable.haf_ic_expand);
        indicator.setContentDescription(changed ?
                sender.getContext().getString(R.string.haf_descr_information_hide) :
                sender.getContext().getString(R.string.haf_descr_information_show));
    }
}
