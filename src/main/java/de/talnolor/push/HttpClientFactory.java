/*
 * Returns the wearable-channel client on wear devices below API level 25 (N_MR1), and
 * HttpRequester everywhere else.
 */
package de.talnolor.push;

import android.content.Context;
import android.os.Build;

import de.talnolor.utils.AppInfo;

public class HttpClientFactory {

    public static HttpClient create(Context c) {
        if (AppInfo.isWear && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return new WearHttpClient(c);
        }
        return new HttpRequester(c);
    }

}
