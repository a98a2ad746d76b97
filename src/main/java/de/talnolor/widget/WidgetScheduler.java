package de.talnolor.widget;

/**
 * Runs the updates of the home screen widgets: at once, and again when the shown data gets old.
 */
interface WidgetScheduler {
    /** Updates all widgets now. */
    void requestUpdate();

    /**
     * @param isForeground whether the user waits for it (the widget was just set up or tapped)
     */
    void scheduleJob(int[] widgetIds, boolean isForeground);

    /** Plans the next update of the widgets that have a request. */
    void scheduleNextUpdate();

    void cancelUpdates();
}
