package de.talnolor.ui.planner.weather;

/**
 * The weather forecast for one hour at a place; each value is the text to show, without its unit.
 */
public class WeatherReport {
    public final String temperature;
    public final String humidity;
    public final String windSpeed;
    public final String cloudiness;
    public final String fog;

    public WeatherReport(String temperature, String humidity, String windSpeed, String cloudiness, String fog) {
        this.temperature = temperature;
        this.humidity = humidity;
        this.windSpeed = windSpeed;
        this.cloudiness = cloudiness;
        this.fog = fog;
    }

    @Override
    public String toString() {
        return "WeatherReport{temperature=" + temperature + ", humidity=" + humidity + ", windSpeed=" + windSpeed
                + ", cloudiness=" + cloudiness + ", fog=" + fog + "}";
    }
}
