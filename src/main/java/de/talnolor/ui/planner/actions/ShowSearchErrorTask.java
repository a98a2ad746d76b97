/*
 * Replaces the overview's empty list with an error text; PlannerSearchListener posts it when a
 * search fails with no result shown.
 */
package de.talnolor.ui.planner.actions;

import android.view.View;

class ShowSearchErrorTask implements Runnable {
    final PlannerSearchListener parent;
    final String text;

    ShowSearchErrorTask(PlannerSearchListener listener, String text) {
        this.parent = listener;
        this.text = text;
    }

    @Override
    public void run() {

        // The message becomes the list header and, if a matrix view exists, its error text, with
        // the matrix left interactive.
        this.parent.planner.connectionAdapter.setHeader(this.text);
        if (this.parent.planner.matrixView != null) {
            this.parent.planner.matrixView.setInteractive(true);
            this.parent.planner.matrixView.setErrorText(this.text);
        }
        // Hint, progress and note views are hidden when present, and searching is enabled again.
        if (this.parent.planner.hintView != null) {
            this.parent.planner.hintView.setVisibility(View.GONE);
        }
        if (this.parent.planner.loadingProgress != null) {
            this.parent.planner.loadingProgress.setVisibility(View.GONE);
        }
        if (this.parent.planner.noteText != null) {
            this.parent.planner.noteText.setVisibility(View.GONE);
        }
        this.parent.planner.setSearchEnabled(true);
    }
}
