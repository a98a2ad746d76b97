/*
 * Writes a fetched weather report into the details fragment's five weather text views on the main
 * thread. Temperature gets a °C suffix, humidity %, wind speed mps, cloudiness % and fog %, each
 * with its own label resource.
 */
package de.talnolor.ui.planner.actions;

import es.treenovum.desktop_app.ui.R;

import de.talnolor.ui.planner.weather.WeatherReport;

class WeatherUpdateRunnable implements Runnable {
    final WeatherFetchThread fetchThread;
    final WeatherReport weather;

    WeatherUpdateRunnable(WeatherFetchThread fetchThread, WeatherReport weatherReport) {
        this.fetchThread = fetchThread;
        this.weather = weatherReport;
    }

    @Override
    public void run() {
        // A null report changes nothing, so the views keep whatever they showed before.
        if (weather != null) {
            fetchThread.owner.setLabeledText(fetchThread.owner.temperatureText,
                    R.string.haf_weather_temp, weather.temperature, "°C");
            fetchThread.owner.setLabeledText(fetchThread.owner.humidityText,
                    R.string.haf_weather_humidity, weather.humidity, "%");
            fetchThread.owner.setLabeledText(fetchThread.owner.windSpeedText,
                    R.string.haf_weather_windSpeed, weather.windSpeed, "mps");
            fetchThread.owner.setLabeledText(fetchThread.owner.cloudinessText,
                    R.string.haf_weather_cloudiness, weather.cloudiness, "%");
            fetchThread.owner.setLabeledText(fetchThread.owner.fogText,
                    R.string.haf_weather_fog, weather.fog, "%");
        }
    }
}
