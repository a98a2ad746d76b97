package de.talnolor.ui.planner.actions;

import android.view.View;

import de.talnolor.ui.notification.push.PushMessagesScreen;

/**
 * One listener serves several planner buttons. They are told apart by identity, and a view that
 * matches none of them is ignored.
 */
class PlannerButtonClickListener implements View.OnClickListener {
    final ConnectionOverviewScreen planner;

    PlannerButtonClickListener(ConnectionOverviewScreen planner) {
        this.planner = planner;
    }

    @Override
    public void onClick(View view) {
        if (view == this.planner.pushButton) {
            this.planner.talnolorContext.getViewNavigator().showScreen(new PushMessagesScreen(this.planner.talnolorContext, this.planner, this.planner.viewSettings.getProfile()), this.planner, "postauto.more", 7);
        } else if (view == this.planner.matrixOnButton) {
            this.planner.setMatrixVisible(true);
        } else if (view == this.planner.matrixOffButton) {
            this.planner.setMatrixVisible(false);
        } else if (view == this.planner.moreButton) {
            this.planner.showMore();
        }
    }
}
