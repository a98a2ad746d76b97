/*
 * Turns an XML answer into variables of a ParamMap. handle passes the bytes to a ResponseListener,
 * which calls handleUrl for the elements it reads. Only calls with isEnd false write: the element
 * text under its name, and each attribute under "name.attribute".
 */
package de.talnolor.ticketing.favorites;

import de.talnolor.main.ResponseListener;
import de.talnolor.main.UrlActionListener;

import java.util.Hashtable;
import java.util.Map;

/**
 * Reads a plain XML answer: the text of each element goes into the variable of its name, and each
 * attribute into "element.attribute".
 */
public class XmlResponseHandler implements ResponseHandler, UrlActionListener {
    private final ParamMap target;

    public XmlResponseHandler(ParamMap target) {
        this.target = target;
    }

    @Override
    public void handle(byte[] data) throws Exception {
        new ResponseListener(this).parse(data);
    }

    @Override
    public boolean isTicketProcess() {
        return true;
    }

    @Override
    public void onUpdate() {
    }

    @Override
    public boolean handleUrl(String name, Hashtable<String, String> attributes, boolean isEnd, String text) {
        // An empty or null text leaves any earlier value of that name in place, while a repeated
        // element or attribute name overwrites the earlier value.
        if (!isEnd) {
            if (text != null && text.length() > 0) {
                target.put(name, text);
            }
            for (Map.Entry<String, String> attribute : attributes.entrySet()) {
                target.put(name + "." + attribute.getKey(), attribute.getValue());
            }
        }
        return false;
    }

    @Override
    public void onClose() {
    }
}
