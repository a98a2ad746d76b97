/*
 * Click handler of the empty my-train screen's button that removes the screen tagged "trainsearch"
 * from the screen stack.
 */
package de.talnolor.ui.details;

import android.view.View;

class TrainSearchClickListener implements View.OnClickListener {

    final MyTrainEmptyFragment owner;

    TrainSearchClickListener(MyTrainEmptyFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.talnolorContext.getScreenStack().removeScreenByTag("trainsearch");
    }
}
