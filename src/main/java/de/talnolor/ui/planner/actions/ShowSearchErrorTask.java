package de.talnolor.ui.planner.actions;

/**
 * Shows a search error when no connection list exists: the text goes into the list header and the
 * matrix, and the other status views are hidden.
 */
class ShowSearchErrorTask implements Runnable {
    final PlannerSearchListener parent;
    final String text;

    ShowSearchErrorTask(PlannerSearchListener listener, String text) {
        this.parent = listener;
        this.text = text;
    }

    @Override
    public void run() {

        this.parent.planner.adapter.setHeader(this.text);
        if (this.parent.planner.matrixView != null) {
            this.parent.planner.matrixView.setInteractive(true);
            this.parent.planner.matrixView.setErrorText(this.text);
        }
        if (this.parent.planner.errorView != null) {
            // 8 is View.GONE.
            this.parent.planner.errorView.setVisibility(8);
        }
        if (this.parent.planner.progressBar != null) {
            this.parent.planner.progressBar.setVisibility(8);
        }
        if (this.parent.planner.emptyView != null) {
            this.parent.planner.emptyView.setVisibility(8);
        }
        // Search is enabled again so the user can retry after the error.
        this.parent.planner.setSearchEnabled(true);
    }
}
