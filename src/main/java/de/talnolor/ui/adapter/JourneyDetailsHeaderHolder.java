/*
 * Fills the journey details header from the owning JourneyDetailsAdapter: the upper list, the
 * journey attributes, the quick actions, the error text and the progress indicator. Each bind
 * reapplies the adapter's current fields, so changes made through its setters show at the next
 * bind of this holder.
 */
package de.talnolor.ui.adapter;

import android.view.View;
import android.widget.TextView;

import de.talnolor.ui.view.CustomListView;
import de.talnolor.ui.view.QuickactionView;
import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

/**
 * "header" {@code ViewHolder} in journey detail screen.
 */
class JourneyDetailsHeaderHolder extends BaseJourneyHolder<Void> {
    private final CustomListView upperList;
    private final CustomListView attributesList;
    private final QuickactionView quickActions;
    private final TextView errorView;
    private final View progressView;

    public JourneyDetailsHeaderHolder(JourneyDetailsAdapter owner, View itemView) {
        super(owner, itemView);
        upperList = (CustomListView) itemView.findViewById(R.id.rt_upper_lv);
        attributesList = (CustomListView) itemView.findViewById(R.id.attributes_lv);
        quickActions =
                (QuickactionView) itemView.findViewById(R.id.journey_detail_navigation_quickactions);
        errorView = (TextView) itemView.findViewById(R.id.text_error_message);
        progressView = itemView.findViewById(R.id.progress_load);
    }

    @Override
    public void bind(Void v) {
        // While the upper list is hidden, its adapter is detached as well as the view being
        // hidden.
        upperList.setAdapter(owner.upperVisible ? owner.upperAdapter : null);
        // The attributes list always gets journeyAdapter, whatever the visibility flags say.
        attributesList.setAdapter(owner.journeyAdapter);
        quickActions.setActionStates(owner.quickActions);
        quickActions.setMapButtonEnabled(owner.mapButtonEnabled);
        // The text is set even while the error view is hidden, so it is already in place when
        // errorVisible turns true.
        errorView.setText(owner.messageText);
        ViewUtils.setVisible(upperList, owner.upperVisible);
        ViewUtils.setVisible(errorView, owner.errorVisible);
        ViewUtils.setVisible(progressView, owner.progressVisible);
        quickActions.setPushListener(owner.pushListener);
        // The map action shows only while the menu state allows it.
        quickActions.setMapListener(owner.menuState == null || owner.menuState.isShowMapVisible() ? owner.mapListener : null);
    }
}
