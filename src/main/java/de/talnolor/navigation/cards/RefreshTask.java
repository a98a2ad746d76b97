/*
 * Runs one tick of a card, then schedules the next tick for the start of the following minute, so
 * ticks repeat until onStop cancels them.
 */
package de.talnolor.navigation.cards;

class RefreshTask implements Runnable {

    final SwipeCardFragment fragment;

    RefreshTask(SwipeCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.onTick();
        fragment.scheduleRefresh();
    }
}
