package de.talnolor.ui.planner.weather;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import de.talnolor.app.AppConfig;

/**
 * Loads the hourly weather forecast for a place from the weather service that WEATHER_SERVICE_URL
 * names. The service answers with a JSON object whose "list" holds one entry per hour: "time" in
 * seconds since 1970 and the values "temperature", "humidity", "windSpeed", "cloudiness" and
 * "fog". A failed fetch throws an IllegalStateException.
 */
public class WeatherClient {
    private final String latitude;
    private final String longitude;
    private final String count;
    private final Map<Long, WeatherReport> reports = new HashMap<>();

    public WeatherClient(String latitude, String longitude, String count) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.count = count;
    }

    public void fetch(Context context) {
        String service = AppConfig.getInstance().getString("WEATHER_SERVICE_URL", "");
        if (TextUtils.isEmpty(service)) {
            throw new IllegalStateException("no weather service configured");
        }
        try {
            URL url = new URL(service + "?lat=" + latitude + "&lon=" + longitude + "&cnt=" + count);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                JSONArray list = new JSONObject(out.toString("UTF-8")).getJSONArray("list");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject hour = list.getJSONObject(i);
                    reports.put(hour.getLong("time") * 1000L, new WeatherReport(hour.optString("temperature", null),
                            hour.optString("humidity", null), hour.optString("windSpeed", null),
                            hour.optString("cloudiness", null), hour.optString("fog", null)));
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("weather fetch failed", e);
        }
    }

    /**
     * The forecast for the hour that starts at the given time, or null.
     */
    public WeatherReport getReport(Date hour) {
        return reports.get(hour.getTime());
    }
}
