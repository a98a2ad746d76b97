package de.talnolor.fragment;

/**
 * Runs a task at once if the screen is shown, else when it is shown next.
 */
class RunOnResumeTask implements Runnable {

    private final TalnolorFragment fragment;
    private final Runnable task;

    RunOnResumeTask(TalnolorFragment fragment, Runnable task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void run() {
        if (fragment.isReady()) {
            task.run();
        } else {
            fragment.pendingRunnables.add(task);
        }
    }
}
