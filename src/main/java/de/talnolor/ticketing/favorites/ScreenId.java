package de.talnolor.ticketing.favorites;

import android.util.Xml;

import de.talnolor.app.AppConfig;
import de.talnolor.app.ServerException;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.push.HttpClient;
import de.talnolor.push.UrlBuilder;
import de.talnolor.storage.PreferenceStore;
import de.talnolor.utils.StringUtils;

import es.treenovum.desktop_app.ui.R;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * The dialog definition of the ticket process: an XML document &lt;dialog id version main update
 * favorite ticket&gt; whose &lt;screen id&gt; elements hold the items and actions of each screen.
 * The app ships one (raw resource haf_ticket_dialog); a newer one that the ticket server announces
 * is loaded from the setting webservice.dialog.url and kept in the "TicketDialog" store.
 * The modes name the screens that the app opens itself.
 */
public class ScreenId {
    public static final int MAIN = 0;
    public static final int TICKET_UPDATE = 1;
    public static final int FAVORITE_SCREEN = 2;
    public static final int TICKET_SCREEN = 3;

    private static final String[] MODE_ATTRIBUTES = {"main", "update", "favorite", "ticket"};

    private final TalnolorActivityHost context;

    public ScreenId(TalnolorActivityHost context) {
        this.context = context;
    }

    /**
     * @return the id of the screen that the mode opens
     */
    public String forMode(int mode) {
        return getScreen(mode);
    }

    public String getScreen(int mode) {
        String id = readRoot(context).get(MODE_ATTRIBUTES[mode]);
        return id != null ? id : MODE_ATTRIBUTES[mode];
    }

    public String getDialogId() {
        String id = readRoot(context).get("id");
        return id != null ? id : "";
    }

    public static String getDialogVersion(TalnolorActivityHost context) {
        String version = readRoot(context).get("version");
        return version != null ? version : "";
    }

    /**
     * Loads the dialog definition of the given version from the dialog URL of the settings.
     *
     * @return true when the new definition was stored
     */
    public static boolean updateDialog(TalnolorActivityHost context, HttpClient client, String version) {
        String url = AppConfig.getInstance().getString("webservice.dialog.url");
        if (url == null || url.trim().length() == 0) {
            return false;
        }
        try {
            url = UrlBuilder.localize(context.getContext(), url.trim());
            String definition = StringUtils.fromBytes(client.fetch(url + (url.indexOf('?') < 0 ? "?" : "&") + "version=" + UrlBuilder.encode(version)));
            readRoot(definition);
            PreferenceStore.getStore("TicketDialog").put("definition", definition);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * @return the stored definition, else the one the app ships
     */
    static String getDefinition(TalnolorActivityHost context) {
        String stored = PreferenceStore.getStore("TicketDialog").getValue("definition");
        if (stored != null && stored.length() > 0) {
            return stored;
        }
        try (InputStream in = context.getContext().getResources().openRawResource(R.raw.haf_ticket_dialog)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return StringUtils.fromBytes(out.toByteArray());
        } catch (Exception e) {
            throw new RuntimeException("no dialog definition: " + e.getMessage());
        }
    }

    private static Hashtable<String, String> readRoot(TalnolorActivityHost context) {
        return readRoot(getDefinition(context));
    }

    private static Hashtable<String, String> readRoot(String definition) {
        try {
            XmlPullParser parser = newParser(definition);
            int event = parser.next();
            while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT) {
                event = parser.next();
            }
            if (event != XmlPullParser.START_TAG || !"dialog".equals(parser.getName())) {
                throw new RuntimeException("no dialog definition");
            }
            return attributes(parser);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * The elements of a screen: for each child of &lt;screen id=screenId&gt; its attributes, with its
     * name under "tag" and its text under "text"; the screen's own attributes come first.
     *
     * @throws RuntimeException when the definition has no such screen
     */
    static List<Hashtable<String, String>> readScreen(TalnolorActivityHost context, String screenId) {
        try {
            XmlPullParser parser = newParser(getDefinition(context));
            List<Hashtable<String, String>> elements = null;
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    if (elements == null) {
                        if ("screen".equals(parser.getName()) && screenId != null && screenId.equals(parser.getAttributeValue(null, "id"))) {
                            elements = new ArrayList<>();
                            elements.add(attributes(parser));
                        }
                    } else {
                        Hashtable<String, String> element = attributes(parser);
                        element.put("tag", parser.getName());
                        element.put("text", parser.nextText().trim());
                        elements.add(element);
                    }
                } else if (event == XmlPullParser.END_TAG && elements != null && "screen".equals(parser.getName())) {
                    return elements;
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
        throw new RuntimeException("unknown screen " + screenId);
    }

    private static XmlPullParser newParser(String definition) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(definition));
        return parser;
    }

    private static Hashtable<String, String> attributes(XmlPullParser parser) {
        Hashtable<String, String> attributes = new Hashtable<>();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        return attributes;
    }
}
