package de.talnolor.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import de.talnolor.app.MainConfig;
import de.talnolor.push.UrlBuilder;

public class DeepLinkParser {


    /**
     * parses vehicle hash value from uri
     * hash (url encoded) has to be sent within VH parameter
     */
    public static String parseVehicleHash(Uri uri) {

        String result = null;

        // The still-encoded query is split, so an encoded "&" inside a value does not split a
        // parameter.
        String parameters = uri.getEncodedQuery();
        String[] params = StringUtils.split(parameters, "&");
        // If VH appears more than once, the last occurrence wins.
        for (int i = 0; i < params.length; i++) {
            if (params[i].startsWith("VH=")) {
                result = params[i].substring(3);
            }
        }

        if (result != null) {
            // A "+" still encoded in the query stands for a space; escaped plus signs are kept.
            result = UrlBuilder.decode(result.replaceAll("\\+", "%20"));
        }

        return result;
    }


    public static void addClientParams(Context context, UrlBuilder url) {
        String microEditionPlatform = System.getProperty("microedition.platform");

        // Client parameters are added only when microedition.platform is set; otherwise the URL
        // stays unchanged.
        if (microEditionPlatform != null) {
            url.addParam("htype", System.getProperty("microedition.platform"));
            if (MainConfig.getInstance().contains("CLIENTLAYOUT")) {
                url.addParam("clientLayout", MainConfig.getInstance().getString("CLIENTLAYOUT"));
            }
            url.addParam("clientType", "ANDROID");
            url.addParam("clientDevice", microEditionPlatform);
            url.addParam("clientSystem", "Android" + Build.VERSION.SDK_INT);
        }
    }
}
