package de.talnolor.main;

import de.talnolor.app.MainConfig;

/**
 * Completes the URLs the app calls: a placeholder &lt;KEY&gt; whose KEY is a configuration key is
 * replaced by the configured value.
 */
public class UrlFormatter {

    private static final UrlFormatter INSTANCE = new UrlFormatter();

    public static UrlFormatter getInstance() {
        return INSTANCE;
    }

    public String format(String url) {
        if (url == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(url.length());
        int i = 0;
        while (i < url.length()) {
            int start = url.indexOf('<', i);
            int end = start < 0 ? -1 : url.indexOf('>', start);
            if (end < 0) {
                out.append(url, i, url.length());
                break;
            }
            String key = url.substring(start + 1, end);
            String value = MainConfig.getInstance() != null ? MainConfig.getInstance().getString(key) : null;
            out.append(url, i, start).append(value != null ? value : url.substring(start, end + 1));
            i = end + 1;
        }
        return out.toString();
    }
}
