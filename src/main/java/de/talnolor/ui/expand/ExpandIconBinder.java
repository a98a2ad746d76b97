/*
 * Keeps an expand/collapse toggle's icon and accessibility text in step with the expanded state.
 * It also holds the section and host for subclasses such as ExpandDetailsListener, which call this
 * onActionClick before adding their own behaviour.
 */
package de.talnolor.ui.expand;

import android.content.res.Resources;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.ImageView;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.ItinerarySection;
import de.talnolor.ui.view.ExpandView;
import de.talnolor.ui.view.ExpandViewClickListener;

import es.treenovum.desktop_app.ui.R;

public class ExpandIconBinder extends ExpandViewClickListener {

    protected ItinerarySection item;

    protected TalnolorActivityHost app;
    /**
     * These string resources become the content description: the show text while collapsed and the
     * hide text while expanded. setDescriptions replaces both.
     */
    protected @StringRes
    int showDescriptionRes = R.string.haf_descr_details_show;
    protected @StringRes
    int hideDescriptionRes = R.string.haf_descr_details_hide;

    public ExpandIconBinder(ExpandView expandView, ItinerarySection item, TalnolorActivityHost app) {
        super(expandView);
        this.item = item;
        this.app = app;
    }

    public void setDescriptions(@StringRes int onExpand, @StringRes int onCollapse) {
        showDescriptionRes = onExpand;
        hideDescriptionRes = onCollapse;
    }

    @Override
    public void onActionClick(View detailsView, ExpandView expandView, boolean isExpanded) {
        // Only an ImageView toggle is updated; any other details view is left unchanged. For
        // example, isExpanded true sets the collapse icon and the hide description, and false sets
        // the expand icon and the show description.
        if (detailsView instanceof ImageView) {
            ((ImageView) detailsView).setImageResource(isExpanded ? R.drawable.haf_ic_collapse : R.drawable.haf_ic_expand);
            Resources resources = detailsView.getContext().getResources();
            String description = isExpanded
                    ? resources.getString(hideDescriptionRes)
                    : resources.getString(showDescriptionRes);
            detailsView.setContentDescription(description);
        }
    }

}
