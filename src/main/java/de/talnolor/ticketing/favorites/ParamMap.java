package de.talnolor.ticketing.favorites;

import java.util.Hashtable;

/**
 * The variables of a ticket dialog. A map looks a name up in its own values first and then in
 * its parent, so each screen gets a copy that adds to its caller's values without changing them.
 * Texts of the dialog definition name variables as {name}.
 */
public class ParamMap {
    private final ParamMap parent;
    private final Hashtable<String, String> values = new Hashtable<>();

    public ParamMap(ParamMap parent) {
        this.parent = parent;
    }

    /**
     * A null name is ignored, a null value removes the name.
     */
    public void put(String name, String value) {
        if (name == null) {
            return;
        }
        if (value == null) {
            values.remove(name);
        } else {
            values.put(name, value);
        }
    }

    public String get(String name) {
        if (name == null) {
            return null;
        }
        String value = values.get(name);
        if (value == null && parent != null) {
            value = parent.get(name);
        }
        return value;
    }

    /**
     * The value of a variable: a set value, else a built-in variable, else the ticket state.
     */
    public String resolveString(String name) {
        String value = values.get(name);
        if (value != null) {
            return value;
        }
        return parent != null ? parent.resolveString(name) : null;
    }

    /**
     * The value of a built-in (underscore) variable, or null.
     */
    public String resolveVariable(String name) {
        return parent != null ? parent.resolveVariable(name) : null;
    }

    public TicketState getState() {
        return parent != null ? parent.getState() : null;
    }

    public void setIter(String s) {
        if (parent != null) {
            parent.setIter(s);
        }
    }

    /**
     * The text with each {name} replaced by the variable's value (unknown names give "").
     */
    public String resolve(String text) {
        return resolve(text, false);
    }

    /**
     * As {@link #resolve}, with the values escaped for XML.
     */
    public String resolveForXml(String text) {
        return resolve(text, true);
    }

    private String resolve(String text, boolean xml) {
        if (text == null || text.indexOf('{') < 0) {
            return text;
        }
        StringBuilder out = new StringBuilder();
        int pos = 0;
        while (pos < text.length()) {
            int start = text.indexOf('{', pos);
            int end = start < 0 ? -1 : text.indexOf('}', start);
            if (end < 0) {
                out.append(text, pos, text.length());
                break;
            }
            out.append(text, pos, start);
            String value = lookup(text.substring(start + 1, end));
            if (value != null) {
                out.append(xml ? escapeXml(value) : value);
            }
            pos = end + 1;
        }
        return out.toString();
    }

    private String lookup(String name) {
        String value = resolveString(name);
        if (value == null && name.startsWith("_")) {
            value = resolveVariable(name);
        }
        return value;
    }

    private static String escapeXml(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
