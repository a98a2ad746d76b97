package de.talnolor.main;

import android.util.Xml;

import de.talnolor.app.ServerException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

/**
 * Reads an XML answer and hands its elements to a {@link UrlActionListener}: first onUpdate, then
 * for each element its name, attributes and the text that follows the start tag, and for its end
 * tag the name with a leading "/", then onClose.
 */
public class ResponseListener {

    private final UrlActionListener listener;

    public ResponseListener(UrlActionListener listener) {
        this.listener = listener;
    }

    /**
     * Reads an XML text; a text that is no XML ends in an IllegalArgumentException.
     */
    public void parse(String data) {
        try {
            parse(data.getBytes(StandardCharsets.UTF_8));
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    public void parse(byte[] data) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new ByteArrayInputStream(data), null);
        listener.onUpdate();
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                Hashtable<String, String> attributes = new Hashtable<>();
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                }
                event = parser.next();
                String text = "";
                if (event == XmlPullParser.TEXT) {
                    text = parser.getText().trim();
                    event = parser.next();
                }
                listener.handleUrl(name, attributes, false, text);
                continue;
            } else if (event == XmlPullParser.END_TAG) {
                listener.handleUrl("/" + parser.getName(), new Hashtable<>(), true, "");
            }
            event = parser.next();
        }
        listener.onClose();
    }

    /** Hears that an asynchronous fetch failed (its request or the parse of its answer); does nothing unless overridden. */
    public void onError(ServerException e) {
    }

    /**
     * @return the text with the XML/HTML entities (&amp;amp; &amp;lt; &amp;#39; ...) replaced by their characters
     */
    public static String unescape(String text) {
        if (text == null || text.indexOf('&') < 0) {
            return text;
        }
        StringBuilder out = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            int end = c == '&' ? text.indexOf(';', i) : -1;
            if (end > i && end - i <= 10) {
                String entity = text.substring(i + 1, end);
                String replacement = entity(entity);
                if (replacement != null) {
                    out.append(replacement);
                    i = end + 1;
                    continue;
                }
            }
            out.append(c);
            i++;
        }
        return out.toString();
    }

    private static String entity(String name) {
        switch (name) {
            case "amp":
                return "&";
            case "lt":
                return "<";
            case "gt":
                return ">";
            case "quot":
                return "\"";
            case "apos":
                return "'";
            case "nbsp":
                return "\u00a0";
            default:
                try {
                    if (name.startsWith("#x") || name.startsWith("#X")) {
                        return new String(Character.toChars(Integer.parseInt(name.substring(2), 16)));
                    } else if (name.startsWith("#")) {
                        return new String(Character.toChars(Integer.parseInt(name.substring(1))));
                    }
                } catch (IllegalArgumentException e) {
                    return null;
                }
                return null;
        }
    }
}
