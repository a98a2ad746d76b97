/*
 * Routes clicks from the push-notification controls of the overview screen by comparing view
 * identity. The buttons open the push messages screen, pause today, resume today or open the
 * notification dialog.
 */
package de.talnolor.ui.planner.actions;

import android.view.View;

import de.talnolor.ui.notification.push.PushMessagesScreen;

class PlannerButtonClickListener implements View.OnClickListener {
    final ConnectionOverviewScreen planner;

    PlannerButtonClickListener(ConnectionOverviewScreen planner) {
        this.planner = planner;
    }

    @Override
    public void onClick(View view) {
        if (view == this.planner.pushMessagesButton) {
            // The push messages screen is opened for the id of the planner's current push item.
            this.planner.talnolorContext.getViewNavigator().showScreen(new PushMessagesScreen(this.planner.talnolorContext, this.planner, this.planner.pushItem.getId()), this.planner, "postauto.more", 7);
        } else if (view == this.planner.pushPauseTodayButton) {
            // true pauses push messages for today and false in the next branch resumes them; views
            // matching no button are ignored.
            this.planner.startPushSync(true);
        } else if (view == this.planner.pushResumeTodayButton) {
            this.planner.startPushSync(false);
        } else if (view == this.planner.pushModifyButton) {
            this.planner.showNotificationDialog();
        }
    }
}
