/*
 * A background thread that fetches weather for the given coordinates and hands the report for the
 * date, rounded to the next hour, to the main thread through a WeatherUpdateRunnable. A
 * RuntimeException from the fetch is logged and ends the thread, so no update is posted.
 */
package de.talnolor.ui.planner.actions;

import android.util.Log;

import java.util.Date;

import de.talnolor.ui.planner.weather.WeatherClient;
import de.talnolor.ui.planner.weather.WeatherReport;

class WeatherFetchThread extends Thread {
    final ConnectionDetailsFragment owner;
    final double latitude;
    final double longitude;
    final Date date;

    WeatherFetchThread(ConnectionDetailsFragment detailsFragment, double lat, double lon, Date d) {
        owner = detailsFragment;
        latitude = lat;
        longitude = lon;
        date = d;
    }

    @Override
    public void run() {
        String lat = String.valueOf(latitude);
        Log.i("WEATHER-LAT", lat);
        String lon = String.valueOf(longitude);
        Log.i("WEATHER-LON", lon);
        WeatherClient client = new WeatherClient(lat, lon, "20");
        try {
            client.fetch(owner.getContext());
        } catch (RuntimeException e) {
            e.printStackTrace();
            Log.e("WEATHER-ERROR", String.valueOf(e.getMessage()));
            return;
        }
        // The report may be null. It is posted anyway, and WeatherUpdateRunnable then leaves the
        // views unchanged.
        WeatherReport report = client.getReport(ConnectionDetailsFragment.roundToNextHour(date));
        Log.i("WEATHER", report == null ? "null" : report.toString());
        owner.postToMainThread(new WeatherUpdateRunnable(this, report));
    }
}
