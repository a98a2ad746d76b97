/*
 * Runs one round of WidgetUpdates for the widget ids in the job's extras on a new thread, because
 * the round blocks while each widget's search answers.
 */
package de.talnolor.widget.services;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.appwidget.AppWidgetManager;
import android.support.annotation.RequiresApi;

import de.talnolor.widget.WidgetUpdates;

/**
 * The job that updates the widgets (Android 6 and later), off the main thread.
 */
@RequiresApi(23)
public class WidgetJobService extends JobService {

    @Override
    public boolean onStartJob(final JobParameters params) {
        final int[] widgetIds = params.getExtras().getIntArray(AppWidgetManager.EXTRA_APPWIDGET_ID);
        new Thread(() -> {
            WidgetUpdates.run(getApplicationContext(), widgetIds);
            jobFinished(params, false);
        }).start();
        // Returning true keeps the job running until jobFinished is called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false means a stopped job is not rescheduled.
        return false;
    }
}
