package de.talnolor.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Represents an XML Tag to pack content easily into XML Markup.
 * <p>
 * Fields:
 * <ul>
 * <li>The tag name</li>
 * <li>The list of attributes where the key to value is represented by a map</li>
 * <li>The content parts that are appended inside the tag</li>
 * </ul>
 */
public class XmlTag {

    /**
     * Matched with List.contains, so the tag name must be exactly this upper-case spelling.
     */
    private static final List<String> signetTags = new ArrayList<>();
    private static final List<String> styleAttributes = new ArrayList<>();

    static {
        signetTags.add("SIGNET");
        signetTags.add("HIGHLIGHT");

        styleAttributes.add("BG_COLOR");
        styleAttributes.add("FG_COLOR");
        styleAttributes.add("BG_RESOURCE");
        styleAttributes.add("BORDER_COLOR");
    }

    private Map<String, String> attributes;
    private List<Object> content;

    private String tagName;

    /**
     * Creates a new XML tag with the given name.
     *
     * @param tagName The name of the element.
     */
    public XmlTag(String tagName) {
        this.tagName = tagName;
        this.content = new ArrayList<>();
        this.attributes = new HashMap<>();
    }

    /**
     * Checks if the given tag represents a signet tag.
     *
     * @param tag The HTML element to check
     * @return If the given string is a signet tag or not.
     */
    public static boolean isSignetTag(String tag) {
        // The comparison is exact and case-sensitive.
        return signetTags.contains(tag);
    }

    /**
     * Appends another string to the end of the XML tag.
     *
     * @param element The string to append.
     * @return This XML tag.
     */
    public XmlTag appendContent(String element) {
        // Content is kept in insertion order and concatenated in toString. A nested tag must be
        // added as its string form.
        this.content.add(element);

        return this;
    }

    /**
     * Sets an attribute that is added to this tag.
     *
     * @param name  The name of the attribute.
     * @param value The value of the attribute.
     * @return This XML tag.
     */
    public XmlTag setAttribute(String name, String value) {
        // Setting the same name again replaces the earlier value.
        this.attributes.put(name, value);

        return this;
    }

    /**
     * Represents the string of this tag in memory as the XML markup.
     *
     * @return The memory based XML string containing the name, the attributes and the content.
     */
    @Override
    public String toString() {
        // The total attribute string.
        String attributesString = "";

        for (Map.Entry<String, String> entry : attributes.entrySet()) {
            // Attributes appear in HashMap iteration order, not in the order they were set.
            attributesString += String.format(Locale.getDefault(), " %s=\"%s\"", entry.getKey(), entry.getValue());
        }

        // The total content string when different parts are appended to this.
        String contentString = "";

        for (Object element : content) {
            contentString += element.toString();
        }

        // The tag is never self-closing. For example, XmlTag("SIGNET") with BG_COLOR "1" and no
        // content gives <SIGNET BG_COLOR="1"></SIGNET>.
        return String.format(Locale.getDefault(), "<%s%s>%s</%s>", tagName, attributesString, contentString, tagName);
    }
}
