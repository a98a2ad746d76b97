package de.talnolor.cloud;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import de.talnolor.app.SettingsBase;
import de.talnolor.cloud.compression.CompressionException;
import de.talnolor.cloud.compression.GzipUtil;
import de.talnolor.cloud.state.CloudState;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

/**
 * The user's cloud account: login at the cloud service (setting URL_CLOUD) gives a token, which
 * is kept until logout.
 */
public class CloudAccount {

    private static SharedPreferences prefs;

    private CloudAccount() {
    }

    public static synchronized boolean isInitialized() {
        return prefs != null;
    }

    /** Restores a login kept from before. */
    public static synchronized void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("cloud_account", Context.MODE_PRIVATE);
        if (getToken() != null) {
            CloudManager.setState(CloudState.LOGGED_IN, false);
        }
    }

    /**
     * Logs in at the cloud service.
     *
     * @return 0 when logged in, else the HTTP status, or -1 when the service could not be reached
     * or none is set up
     */
    public static int login(String username, String password) throws CompressionException {
        String url = getServiceUrl();
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        byte[] body;
        try {
            body = GzipUtil.compress(new JSONObject().put("user", username).put("password", password)
                    .toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException | IllegalStateException e) {
            throw new CompressionException(e);
        }
        try {
            HttpURLConnection con = CloudManager.open(url + "login", "POST");
            con.setDoOutput(true);
            try (OutputStream out = con.getOutputStream()) {
                out.write(body);
            }
            int status = con.getResponseCode();
            if (status != 200) {
                return status;
            }
            String answer = new String(GzipUtil.decompress(CloudManager.readAll(con.getInputStream())), StandardCharsets.UTF_8);
            String token = new JSONObject(answer).getString("token");
            prefs.edit().putString("token", token).putString("user", username).apply();
        } catch (IOException | JSONException e) {
            return -1;
        } catch (IllegalStateException e) {
            throw new CompressionException(e);
        }
        CloudManager.setState(CloudState.LOGGED_IN, true);
        return 0;
    }

    public static void logout() {
        prefs.edit().remove("token").remove("user").apply();
        CloudManager.setState(null, true);
    }

    static synchronized String getToken() {
        return prefs != null ? prefs.getString("token", null) : null;
    }

    /** The URL of the cloud service, ending with "/"; empty when none is set up. */
    static String getServiceUrl() {
        String url = SettingsBase.getInstance().getString("URL_CLOUD", "");
        return url.isEmpty() || url.endsWith("/") ? url : url + "/";
    }
}
